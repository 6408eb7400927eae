// Stand-in for Cobblemon's LevelUpEvent: built by the stand-in game and posted to its observable.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class LevelUpEvent {
    private final Pokemon pokemon;
    private final int newLevel;

    public LevelUpEvent(Pokemon pokemon, int newLevel) {
        this.pokemon = pokemon;
        this.newLevel = newLevel;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public int getNewLevel() {
        return newLevel;
    }
}
