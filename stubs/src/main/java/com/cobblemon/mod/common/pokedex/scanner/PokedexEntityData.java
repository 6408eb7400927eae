// Stand-in for Cobblemon's PokedexEntityData: what the Pokédex scanned.
package com.cobblemon.mod.common.pokedex.scanner;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class PokedexEntityData {
    private final Pokemon pokemon;

    public PokedexEntityData(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }
}
