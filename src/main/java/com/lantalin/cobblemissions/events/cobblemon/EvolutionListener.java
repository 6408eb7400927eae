/*
 * Sends completed evolutions to evolution tasks. The credited player is the evolved Pokémon's
 * owner. A debug message names the evolution kind and the Pokémon, with a CobbleSpec hover. Then
 * every evolution task in the owner's active missions receives the whole event. No matches check
 * is made here, so any filtering by species or kind happens, if at all, inside onEvent.
 */
package com.lantalin.cobblemissions.events.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.lantalin.cobblelibs.util.cobblemon.CobbleHoverFormatter;
import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.commands.DebugManager;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.EvolutionTask;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;

public class EvolutionListener {

    public static void register() {
        CobblemonEvents.EVOLUTION_COMPLETE.subscribe(Priority.NORMAL, new Function1<>() {
            @Override
            public Unit invoke(EvolutionCompleteEvent event) {
                class_3222 player = event.getPokemon().getOwnerPlayer();
                // When getOwnerPlayer gives null, the evolution is ignored, so nothing is sent or
                // credited.
                if (player == null) return Unit.INSTANCE;

                Pokemon evolvedPokemon = event.getPokemon();
                // The spec describes the Pokémon as it is after evolving. It is used only for the
                // debug hover, since tasks receive the event.
                CobbleSpec evolvedSpec = CobbleSpec.fromPokemon(evolvedPokemon);

                String pokemonName = evolvedPokemon.getNickname() != null
                        ? evolvedPokemon.getNickname().getString()
                        : evolvedPokemon.getSpecies().getName();

                // The kind comes from the simple name of the evolution object's runtime class,
                // with Evolution removed and the rest uppercased. A class named LevelUpEvolution
                // would therefore show as LEVELUP.
                String typeName = event.getEvolution().getClass().getSimpleName()
                        .replace("Evolution", "").toUpperCase();

                class_2561 hoverText = CobbleHoverFormatter.format(evolvedSpec, pokemonName);

                class_2561 debugMessage = class_2561.method_43470("Evolution Type: §e" + typeName + " §7| Pokémon: §e" + pokemonName)
                        .method_27694(style -> style.method_10949(
                                new class_2568(class_2568.class_5247.field_24342,
                                        hoverText
                                )
                        ));


                DebugManager.sendDebug(player, debugMessage);

                // The copy keeps the loop stable if a task's onEvent changes the owner's active
                // missions.
                List<Integer> activeMissions = new ArrayList<>(PlayerMissionData.getActiveMissions(player));

                for (int missionId : activeMissions) {
                    Mission mission = MissionLoader.getMissionById(missionId);
                    if (mission == null) continue;

                    for (MissionTask task : mission.getTasks()) {
                        if (task instanceof EvolutionTask et) {
                            // Every evolution task in each active mission gets the event, so one
                            // evolution can reach several tasks at once.
                            et.onEvent(player, event, missionId);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }
}
