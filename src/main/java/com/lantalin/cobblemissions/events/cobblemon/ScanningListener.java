/*
 * Advances missions when a player scans a Pokémon and, unlike the other listeners here, completes
 * them on the spot. The handler that register attaches takes the scanning player and the scanned
 * entity data, builds a CobbleSpec, sends a debug line, and then walks a copy of the player's
 * active mission ids, resolving each through MissionLoader. Each ScanningTask whose matches
 * accepts the spec gets onEvent. Straight after that call, the mission is checked and, if
 * complete, rewarded and recorded.
 */
package com.lantalin.cobblemissions.events.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokedex.scanning.PokemonScannedEvent;
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData;
import com.lantalin.cobblelibs.util.cobblemon.CobbleHoverFormatter;
import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.commands.DebugManager;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.ScanningTask;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;

public class ScanningListener {
    public static void register() {
        CobblemonEvents.POKEMON_SCANNED.subscribe(Priority.NORMAL, new Function1<PokemonScannedEvent, Unit>() {
            @Override
            public Unit invoke(PokemonScannedEvent event) {
                class_3222 player = event.getPlayer();
                // A scan without a player ends the handler.
                if (player == null) return Unit.INSTANCE;

                PokedexEntityData entityData = event.getScannedPokemonEntityData();
                // The spec comes from the Pokemon held inside the scanned entity data.
                CobbleSpec scannedSpec = CobbleSpec.fromPokemon(entityData.getPokemon());

                String pokemonName = entityData.getPokemon().getNickname() != null
                        ? entityData.getPokemon().getNickname().getString()
                        : entityData.getPokemon().getSpecies().getName();

                class_2561 hoverText = CobbleHoverFormatter.format(scannedSpec, pokemonName);
                class_2561 debugMessage = class_2561.method_43470("Pokémon scanned: §e" + pokemonName)
                        .method_27694(style -> style.method_10949(new class_2568(
                                class_2568.class_5247.field_24342,
                                hoverText
                        )));
                DebugManager.sendDebug(player, debugMessage);

                // Looping over a new ArrayList means that task updates or completeMission changing
                // the player's active list cannot disturb this loop.
                for (int missionId : new ArrayList<>(PlayerMissionData.getActiveMissions(player))) {
                    Mission mission = MissionLoader.getMissionById(missionId);
                    // Ids with no loaded mission are skipped.
                    if (mission == null) continue;

                    for (MissionTask task : mission.getTasks()) {
                        if (task instanceof ScanningTask st && st.matches(scannedSpec)) {
                            st.onEvent(player, scannedSpec, missionId);

                            // complete the mission once all its tasks are done
                            if(mission.isCompleteFor(player)
                            && !PlayerMissionData.isMissionCompleted(player, missionId)) {
                                // Rewards are given before completeMission records the mission as
                                // completed.
                                mission.giveRewards(player);
                                PlayerMissionData.completeMission(player, missionId);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }
}
