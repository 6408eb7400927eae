// Stand-in for Cobblemon's BobberSpawnPokemonEvent: built by the stand-in game and posted to its observable.
package com.cobblemon.mod.common.api.events.fishing;

import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public interface BobberSpawnPokemonEvent {
    class Post {
        private final PokeRodFishingBobberEntity bobber;
        private final PokemonEntity pokemon;

        public Post(PokeRodFishingBobberEntity bobber, PokemonEntity pokemon) {
            this.bobber = bobber;
            this.pokemon = pokemon;
        }

        public PokeRodFishingBobberEntity getBobber() {
            return bobber;
        }

        public PokemonEntity getPokemon() {
            return pokemon;
        }
    }
}
