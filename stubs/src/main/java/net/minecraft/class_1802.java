// Stand-in for Minecraft's Items (class_1802): the vanilla items the menus use.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8077 = item("barrier");
    public static final class_1792 field_8131 = item("lime_dye");
    public static final class_1792 field_8298 = item("gray_dye");
    public static final class_1792 field_8251 = item("compass");

    private static class_1792 item(String path) {
        return class_7923.field_41178.method_10223(class_2960.method_60654(path));
    }
}
