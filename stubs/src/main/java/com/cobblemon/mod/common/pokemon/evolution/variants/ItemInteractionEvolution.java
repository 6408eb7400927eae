// Stand-in for Cobblemon's ItemInteractionEvolution.
package com.cobblemon.mod.common.pokemon.evolution.variants;

import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;

/**
 * Empty here, unlike Cobblemon's, which carries the evolution's result and requirements.
 */
public class ItemInteractionEvolution implements Evolution {
}
