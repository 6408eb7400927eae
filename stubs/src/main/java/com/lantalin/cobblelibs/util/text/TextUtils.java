// Working replacement of the helper library's TextUtils: "&#RRGGBB" hex colours and "§x"/"&x" codes become the style of the text parts.
package com.lantalin.cobblelibs.util.text;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

public final class TextUtils {
    private static final String CODES = "0123456789abcdefklmnor";
    private static final int[] COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    public static class_2561 parseColoredFancyText(String input) {
        class_5250 result = class_2561.method_43473();
        class_2583 style = class_2583.field_24360;
        StringBuilder part = new StringBuilder();
        int i = 0;
        while (i < input.length()) {
            char c = input.charAt(i);
            if (c == '&' && i + 8 <= input.length() && input.charAt(i + 1) == '#' && input.substring(i + 2, i + 8).matches("[0-9a-fA-F]{6}")) {
                flush(result, part, style);
                style = class_2583.field_24360.method_36139(Integer.parseInt(input.substring(i + 2, i + 8), 16));
                i += 8;
            } else if ((c == '§' || c == '&') && i + 1 < input.length() && CODES.indexOf(Character.toLowerCase(input.charAt(i + 1))) >= 0) {
                flush(result, part, style);
                style = apply(style, CODES.indexOf(Character.toLowerCase(input.charAt(i + 1))));
                i += 2;
            } else {
                part.append(c);
                i++;
            }
        }
        flush(result, part, style);
        return result;
    }

    private static class_2583 apply(class_2583 style, int code) {
        if (code < 16) return class_2583.field_24360.method_36139(COLORS[code]);
        return switch (CODES.charAt(code)) {
            case 'k' -> style.method_36141(true);
            case 'l' -> style.method_10982(true);
            case 'm' -> style.method_36140(true);
            case 'n' -> style.method_30938(true);
            case 'o' -> style.method_10978(true);
            default -> class_2583.field_24360;
        };
    }

    private static void flush(class_5250 result, StringBuilder part, class_2583 style) {
        if (part.length() == 0) return;
        result.method_10852(class_2561.method_43470(part.toString()).method_10862(style));
        part.setLength(0);
    }
}
