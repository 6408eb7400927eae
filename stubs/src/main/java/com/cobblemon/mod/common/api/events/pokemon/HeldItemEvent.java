// Stand-in for Cobblemon's HeldItemEvent: built by the stand-in game and posted to its observable.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.class_1799;

public interface HeldItemEvent {
    class Pre {
        private final Pokemon pokemon;
        private final class_1799 receiving;

        public Pre(Pokemon pokemon, class_1799 receiving) {
            this.pokemon = pokemon;
            this.receiving = receiving;
        }

        public Pokemon getPokemon() {
            return pokemon;
        }

        public class_1799 getReceiving() {
            return receiving;
        }
    }
}
