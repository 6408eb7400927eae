// Stand-in for Cobblemon's EvolutionCompleteEvent: built by the stand-in game and posted to its observable.
package com.cobblemon.mod.common.api.events.pokemon.evolution;

import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.pokemon.Pokemon;

public class EvolutionCompleteEvent {
    private final Pokemon pokemon;
    private final Evolution evolution;

    public EvolutionCompleteEvent(Pokemon pokemon, Evolution evolution) {
        this.pokemon = pokemon;
        this.evolution = evolution;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public Evolution getEvolution() {
        return evolution;
    }
}
