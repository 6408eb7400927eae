// Stand-in for Cobblemon's Evolution.
package com.cobblemon.mod.common.api.pokemon.evolution;

public interface Evolution {
}
