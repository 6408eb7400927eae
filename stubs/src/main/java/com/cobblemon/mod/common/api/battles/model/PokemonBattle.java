// Stand-in for Cobblemon's PokemonBattle: the sides of a battle.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import java.util.List;

public class PokemonBattle {
    private final List<BattleActor> actors;

    public PokemonBattle(List<BattleActor> actors) {
        this.actors = actors;
    }

    public List<BattleActor> getActors() {
        return actors;
    }
}
