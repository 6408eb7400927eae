// Stand-in for Cobblemon's NPCEntity: a named NPC.
package com.cobblemon.mod.common.entity.npc;

import java.util.UUID;

import net.minecraft.class_1297;

public class NPCEntity extends class_1297 {
    public NPCEntity(String name) {
        super(UUID.randomUUID(), name);
    }
}
