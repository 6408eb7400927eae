/*
 * Forwards each Pokémon a player gains to that player's GainedTasks. register subscribes a lambda
 * that turns the event's player id into a player object and calls onPokemonGained only when that
 * lookup finds one, so gains for players who are not found are dropped. onPokemonGained builds a
 * spec for the debug message, then passes the whole event to the tasks.
 */
package com.lantalin.cobblemissions.events.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonGainedEvent;
import com.lantalin.cobblelibs.util.cobblemon.CobbleHoverFormatter;
import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.CobbleMissionsMod;
import com.lantalin.cobblemissions.commands.DebugManager;
import com.lantalin.cobblemissions.config.MissionConfig;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.GainedTask;

import java.util.List;
import java.util.UUID;

import kotlin.Unit;

import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class GainedListener {

    /**
     * The player is looked up on the running server because the event carries only a player id,
     * not a player object.
     */
    public static void register(MinecraftServer server) {
        CobblemonEvents.POKEMON_GAINED.subscribe(Priority.NORMAL, (PokemonGainedEvent event) -> {
            UUID playerId = event.getPlayerId();
            // The id is resolved with method_14602 on the server's method_3760, reached through
            // CobbleMissionsMod.getServer(); a null result skips the event entirely.
            class_3222 player = CobbleMissionsMod.getServer().method_3760().method_14602(playerId);
            if (player != null) {
                onPokemonGained(player, event);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * player is never null here because register checks it first; the debug line is sent before
     * any task runs.
     */
    private static void onPokemonGained(class_3222 player, PokemonGainedEvent event) {
        CobbleSpec spec = CobbleSpec.fromPokemon(event.getPokemon());

        String pokemonName = event.getPokemon().getNickname() != null
                ? event.getPokemon().getNickname().getString()
                : event.getPokemon().getSpecies().getName();

        // The hover text is formatted from the spec and the nickname-or-species name.
        class_2561 debugMessage = class_2561.method_43470("Gained Pokémon: §e" + pokemonName)
                .method_27694(style -> style.method_10949(new class_2568(
                        class_2568.class_5247.field_24342,
                        CobbleHoverFormatter.format(spec, pokemonName)
                )));
        DebugManager.sendDebug(player, debugMessage);

        List<Mission> missions = MissionConfig.getMissions();

        // All configured missions from MissionConfig are walked, and each is tested against a
        // fresh getActiveMissions result.
        for (Mission m : missions) {
            // only consider active missions
            if (!PlayerMissionData.getActiveMissions(player).contains(m.getId())) {
                continue;
            }

            // pass the whole event to every gained task of the mission
            for (MissionTask t : m.getTasks()) {
                // No spec match is made at this level, so whether a gain counts is left to
                // GainedTask.onEvent, which receives the event's Pokémon and player id.
                if (t instanceof GainedTask gt) {
                    gt.onEvent(player, event, m.getId());
                }
            }
        }
    }
}
