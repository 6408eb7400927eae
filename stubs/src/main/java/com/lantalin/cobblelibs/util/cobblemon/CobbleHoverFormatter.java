// Working replacement of the helper library's CobbleHoverFormatter: a name, then one line per spec property.
package com.lantalin.cobblelibs.util.cobblemon;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public final class CobbleHoverFormatter {
    public static class_2561 format(CobbleSpec spec, String name) {
        class_5250 text = class_2561.method_43470("§e" + name);
        spec.getProperties().forEach((key, value) -> text.method_10852(class_2561.method_43470("\n§7" + key + ": §f" + value)));
        return text;
    }
}
