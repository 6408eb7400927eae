// Stand-in for Cobblemon's TradeEvolution.
package com.cobblemon.mod.common.pokemon.evolution.variants;

import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;

/**
 * Empty here, unlike Cobblemon's, which carries the evolution's result and requirements.
 */
public class TradeEvolution implements Evolution {
}
