// Stand-in for Cobblemon's PlayerBattleActor: a player's side of a battle.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

import java.util.List;
import java.util.UUID;

public class PlayerBattleActor extends BattleActor {
    public PlayerBattleActor(String name, UUID uuid) {
        super(ActorType.PLAYER, name, List.of(uuid));
    }
}
