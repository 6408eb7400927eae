// Stand-in for Minecraft's Style (class_2583): the hover event of a text part.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null);

    private final class_2568 hoverEvent;

    private class_2583(class_2568 hoverEvent) {
        this.hoverEvent = hoverEvent;
    }

    public class_2583 method_10949(class_2568 hoverEvent) {
        return new class_2583(hoverEvent);
    }
}
