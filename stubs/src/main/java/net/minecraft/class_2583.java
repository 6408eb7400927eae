// Stand-in for Minecraft's Style (class_2583): colour, formats and hover event of a text part.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, false, false, false, false, false);

    private final class_2568 hoverEvent;
    private final Integer color;
    private final boolean bold, italic, underlined, strikethrough, obfuscated;

    private class_2583(class_2568 hoverEvent, Integer color, boolean bold, boolean italic,
                       boolean underlined, boolean strikethrough, boolean obfuscated) {
        this.hoverEvent = hoverEvent;
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    public class_2583 method_10949(class_2568 hoverEvent) {
        return new class_2583(hoverEvent, color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(hoverEvent, rgb, bold, italic, underlined, strikethrough, obfuscated);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(hoverEvent, color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(hoverEvent, color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public class_2583 method_30938(Boolean underlined) {
        return new class_2583(hoverEvent, color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public class_2583 method_36140(Boolean strikethrough) {
        return new class_2583(hoverEvent, color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public class_2583 method_36141(Boolean obfuscated) {
        return new class_2583(hoverEvent, color, bold, italic, underlined, strikethrough, obfuscated);
    }
}
