// Working replacement of the helper library's MaterialResolver: an item stack from an item name.
package com.lantalin.cobblelibs.util.cobblemon;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class MaterialResolver {
    /** "minecraft:diamond", "cobblemon:poke_ball" or a bare name in any case such as "STONE"; null for a blank name. */
    public static class_1799 resolveMaterial(String material, int amount) {
        if (material == null || material.isBlank()) return null;
        class_2960 id = class_2960.method_60654(material.trim().toLowerCase());
        return new class_1799(class_7923.field_41178.method_10223(id), amount);
    }
}
