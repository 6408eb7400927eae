// Stand-in for Cobblemon's ActorType.
package com.cobblemon.mod.common.api.battles.model.actor;

public enum ActorType {
    PLAYER, NPC, WILD
}
