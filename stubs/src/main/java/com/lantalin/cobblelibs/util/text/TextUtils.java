// Working replacement of the helper library's TextUtils: "&#RRGGBB" hex colours and "§x"/"&x" codes are taken out, as the stand-in's text is plain.
package com.lantalin.cobblelibs.util.text;

import net.minecraft.class_2561;

public final class TextUtils {

    public static class_2561 parseColoredFancyText(String input) {
        return class_2561.method_43470(input.replaceAll("&#[0-9a-fA-F]{6}|[§&][0-9a-fk-orA-FK-OR]", ""));
    }
}
