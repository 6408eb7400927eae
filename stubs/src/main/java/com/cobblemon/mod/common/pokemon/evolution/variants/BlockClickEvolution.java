// Stand-in for Cobblemon's BlockClickEvolution.
package com.cobblemon.mod.common.pokemon.evolution.variants;

import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;

/**
 * Empty here, unlike Cobblemon's, which carries the evolution's result and requirements.
 */
public class BlockClickEvolution implements Evolution {
}
