/*
 * Credits Pokémon caught by fishing to missions. The handler that register attaches to the
 * bobber-spawn post event resolves the player who owns the bobber and builds a CobbleSpec of the
 * caught Pokémon. It sends that player a debug line with the spec on hover, then offers the spec
 * to the FishTasks of the player's active missions. Missions are found by id through MissionLoader
 * rather than by scanning the whole configured list, and a task advances only when its matches
 * accepts the spec.
 */
package com.lantalin.cobblemissions.events.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.fishing.BobberSpawnPokemonEvent;
import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.commands.DebugManager;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.FishTask;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;

public class FishListener {

    public static void register() {
        // The handler is a Kotlin Function1, so every exit path returns Unit.INSTANCE instead of
        // falling off the end of a void method.
        CobblemonEvents.BOBBER_SPAWN_POKEMON_POST.subscribe(Priority.NORMAL, new Function1<BobberSpawnPokemonEvent.Post, Unit>() {
            @Override
            public Unit invoke(BobberSpawnPokemonEvent.Post event) {
                PokeRodFishingBobberEntity bobber = event.getBobber();

                // Only proceed if the bobber has a player attached
                if (bobber.method_24921() == null || !(bobber.method_24921() instanceof class_3222 player)) {
                    return Unit.INSTANCE;
                }

                // Get the spawned Pokémon
                PokemonEntity pokemonEntity = event.getPokemon();
                // A missing Pokémon entity also ends the handler, before any spec is built from
                // it.
                if (pokemonEntity == null) return Unit.INSTANCE;

                // Build the fished Pokémon spec
                CobbleSpec fishedSpec = CobbleSpec.fromPokemon(pokemonEntity.getPokemon());

                // Debug output
                String pokemonName = pokemonEntity.getPokemon().getNickname() != null
                        ? pokemonEntity.getPokemon().getNickname().getString()
                        : pokemonEntity.getPokemon().getSpecies().getName();

                // The shown name is the nickname when one is set, else the species name; the hover
                // carries the raw fishedSpec.toString() rather than CobbleHoverFormatter output.
                class_2561 debugMessage = class_2561.method_43470("Fished Pokémon: §e" + pokemonName)
                        .method_27694(style -> style.method_10949(new class_2568(
                                class_2568.class_5247.field_24342,
                                class_2561.method_43470(fishedSpec.toString())
                        )));
                DebugManager.sendDebug(player, debugMessage);

                // Fire matching fish tasks on a copy of the active missions
                List<Integer> activeMissions = new ArrayList<>(PlayerMissionData.getActiveMissions(player));
                // Each active id is resolved through MissionLoader, and ids with no loaded mission
                // return null and are skipped.
                for (int missionId : activeMissions) {
                    Mission mission = MissionLoader.getMissionById(missionId);
                    if (mission == null) continue;

                    for (MissionTask task : mission.getTasks()) {
                        // Tasks of other types, and FishTasks whose matches rejects the spec, are
                        // passed over; a mission with two matching FishTasks advances both of them
                        // for one fish.
                        if (task instanceof FishTask ft && ft.matches(fishedSpec)) {
                            ft.onEvent(player, fishedSpec, missionId);
                        }
                    }
                }

                return Unit.INSTANCE;
            }
        });
    }
}
