/*
 * Turns each Pokémon capture into progress on capture tasks. The captured Pokémon is converted
 * once into a CobbleSpec. That spec feeds the debug hover, built by CobbleHoverFormatter, and also
 * the task matching. onPokemonCaptured then offers the spec to every capture task in the player's
 * active missions that matches it. Missions are taken from MissionConfig in its order.
 */
package com.lantalin.cobblemissions.events.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.lantalin.cobblelibs.util.cobblemon.CobbleHoverFormatter;
import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.commands.DebugManager;
import com.lantalin.cobblemissions.config.MissionConfig;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.CaptureTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;

public class CaptureListener {

    public static void register() {
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL, new Function1<>() {
            @Override
            public Unit invoke(PokemonCapturedEvent event) {
                class_3222 player = event.getPlayer();
                Pokemon pokemon = event.getPokemon();

                // Build CobbleSpec from captured Pokémon
                CobbleSpec caughtSpec = CobbleSpec.fromPokemon(pokemon);


                // Debug output
                // Use nickname if present, else species name
                String pokemonName = pokemon.getNickname() != null
                        ? pokemon.getNickname().getString()
                        : pokemon.getSpecies().getName();

                // The hover lists the spec's details under the chosen name, so a debugging player
                // can check what capture tasks were compared against.
                class_2561 hoverText = CobbleHoverFormatter.format(caughtSpec, pokemonName);

                class_2561 debugMessage = class_2561.method_43470("Captured Pokémon: §e" + pokemonName)
                        .method_27694(style -> style.method_10949(
                                new class_2568(class_2568.class_5247.field_24342,
                                        hoverText
                                )
                        ));

                DebugManager.sendDebug(player, debugMessage);

                // Check missions
                onPokemonCaptured(player, caughtSpec);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * This loops over configured missions rather than over the player's ids, so the active list is
     * read again for each mission. A mission missing from MissionConfig is never credited.
     */
    private static void onPokemonCaptured(class_3222 player, CobbleSpec caughtSpec) {
        for (Mission m : MissionConfig.getMissions()) {
            if (!PlayerMissionData.getActiveMissions(player).contains(m.getId()))
                continue;

            for (MissionTask t : m.getTasks()) {
                // Every matching capture task is credited, so one capture can advance several
                // tasks in several missions.
                if (t instanceof CaptureTask ct && ct.matches(caughtSpec)) {
                    t.onEvent(player, caughtSpec, m.getId());
                }
            }
        }
    }
}
