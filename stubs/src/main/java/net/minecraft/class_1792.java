// Stand-in for Minecraft's Item (class_1792): an item known by its id in the item registry.
package net.minecraft;

public class class_1792 implements class_1935 {
    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_2561 method_7848() {
        return class_2561.method_43470(String.valueOf(class_7923.field_41178.method_10221(this)));
    }
}
