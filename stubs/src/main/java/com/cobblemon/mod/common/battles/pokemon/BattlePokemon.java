// Stand-in for Cobblemon's BattlePokemon: a Pokémon in a battle.
package com.cobblemon.mod.common.battles.pokemon;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.pokemon.Pokemon;

public class BattlePokemon {
    private final Pokemon effectedPokemon;
    private final BattleActor actor;

    public BattlePokemon(Pokemon effectedPokemon, BattleActor actor) {
        this.effectedPokemon = effectedPokemon;
        this.actor = actor;
    }

    /** The actor whose side this Pokémon fights on. */
    public BattleActor getActor() {
        return actor;
    }

    public Pokemon getEffectedPokemon() {
        return effectedPokemon;
    }
}
