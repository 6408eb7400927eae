// Stand-in for Cobblemon's NPCBattleActor: an NPC's side of a battle.
package com.cobblemon.mod.common.entity.npc;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

import java.util.List;

public class NPCBattleActor extends BattleActor {
    private final NPCEntity npc;

    public NPCBattleActor(NPCEntity npc) {
        super(ActorType.NPC, npc.method_5477().getString(), List.of());
        this.npc = npc;
    }

    public NPCEntity getNpc() {
        return npc;
    }
}
