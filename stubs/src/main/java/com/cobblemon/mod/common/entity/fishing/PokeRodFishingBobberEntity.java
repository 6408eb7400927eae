// Stand-in for Cobblemon's PokeRodFishingBobberEntity.
package com.cobblemon.mod.common.entity.fishing;

import net.minecraft.class_1297;
import net.minecraft.class_1536;

public class PokeRodFishingBobberEntity extends class_1536 {
    public PokeRodFishingBobberEntity(class_1297 owner) {
        super(owner);
    }
}
