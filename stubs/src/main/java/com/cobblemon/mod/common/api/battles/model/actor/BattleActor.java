// Stand-in for Cobblemon's BattleActor: one side of a battle.
package com.cobblemon.mod.common.api.battles.model.actor;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Type, name and UUIDs are stored from the constructor here, while Cobblemon's subclasses supply
 * each themselves.
 */
public abstract class BattleActor {
    private final ActorType type;
    private final class_5250 name;
    private final List<UUID> playerUUIDs;

    protected BattleActor(ActorType type, String name, List<UUID> playerUUIDs) {
        this.type = type;
        this.name = class_2561.method_43470(name);
        this.playerUUIDs = playerUUIDs;
    }

    public ActorType getType() {
        return type;
    }

    public class_5250 getName() {
        return name;
    }

    public Iterable<UUID> getPlayerUUIDs() {
        return playerUUIDs;
    }
}
