// Stand-in for Cobblemon's PokemonScannedEvent: built by the stand-in game and posted to its observable.
package com.cobblemon.mod.common.api.events.pokedex.scanning;

import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData;
import net.minecraft.class_3222;

public class PokemonScannedEvent {
    private final class_3222 player;
    private final PokedexEntityData scannedPokemonEntityData;

    public PokemonScannedEvent(class_3222 player, PokedexEntityData scannedPokemonEntityData) {
        this.player = player;
        this.scannedPokemonEntityData = scannedPokemonEntityData;
    }

    public class_3222 getPlayer() {
        return player;
    }

    public PokedexEntityData getScannedPokemonEntityData() {
        return scannedPokemonEntityData;
    }
}
