// Stand-in for Cobblemon's CobblemonEvents: the game events the mod's listeners subscribe to.
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.events.berry.BerryHarvestEvent;
import com.cobblemon.mod.common.api.events.farming.ApricornHarvestEvent;
import com.cobblemon.mod.common.api.events.fishing.BobberSpawnPokemonEvent;
import com.cobblemon.mod.common.api.events.pokedex.scanning.PokemonScannedEvent;
import com.cobblemon.mod.common.api.events.pokemon.FossilRevivedEvent;
import com.cobblemon.mod.common.api.events.pokemon.HatchEggEvent;
import com.cobblemon.mod.common.api.events.pokemon.HeldItemEvent;
import com.cobblemon.mod.common.api.events.pokemon.LevelUpEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonGainedEvent;
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent;
import com.cobblemon.mod.common.api.events.pokemon.interaction.ExperienceCandyUseEvent;
import com.cobblemon.mod.common.api.reactive.CancelableObservable;
import com.cobblemon.mod.common.api.reactive.EventObservable;

public final class CobblemonEvents {
    public static final EventObservable<PokemonCapturedEvent> POKEMON_CAPTURED = new EventObservable<>();
    public static final EventObservable<BattleFaintedEvent> BATTLE_FAINTED = new EventObservable<>();
    public static final EventObservable<BattleVictoryEvent> BATTLE_VICTORY = new EventObservable<>();
    public static final EventObservable<BobberSpawnPokemonEvent.Post> BOBBER_SPAWN_POKEMON_POST = new EventObservable<>();
    public static final EventObservable<PokemonScannedEvent> POKEMON_SCANNED = new EventObservable<>();
    public static final EventObservable<ApricornHarvestEvent> APRICORN_HARVESTED = new EventObservable<>();
    public static final EventObservable<BerryHarvestEvent> BERRY_HARVEST = new EventObservable<>();
    public static final EventObservable<EvolutionCompleteEvent> EVOLUTION_COMPLETE = new EventObservable<>();
    public static final EventObservable<FossilRevivedEvent> FOSSIL_REVIVED = new EventObservable<>();
    /**
     * The cancelable observable adds nothing to a plain one in this stub, and HeldItemEvent.Pre
     * has no cancel call, so no handler can stop the held item change as it can in Cobblemon.
     */
    public static final CancelableObservable<HeldItemEvent.Pre> HELD_ITEM_PRE = new CancelableObservable<>();
    public static final EventObservable<ExperienceCandyUseEvent.Post> EXPERIENCE_CANDY_USE_POST = new EventObservable<>();
    public static final EventObservable<HatchEggEvent.Post> HATCH_EGG_POST = new EventObservable<>();
    public static final EventObservable<LevelUpEvent> LEVEL_UP_EVENT = new EventObservable<>();
    public static final EventObservable<PokemonGainedEvent> POKEMON_GAINED = new EventObservable<>();
}
