/*
 * Counts hatched eggs toward missions. The handler that register attaches to the post-hatch event
 * skips events without a player and builds a CobbleSpec of the hatched Pokémon. It sends a debug
 * line with formatted hover text, then calls onHatch. onHatch walks every configured mission,
 * keeps only those active for the player, and gives the spec to each HatchEggTask whose matches
 * accepts it.
 */
package com.lantalin.cobblemissions.events.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.HatchEggEvent;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.lantalin.cobblelibs.util.cobblemon.CobbleHoverFormatter;
import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.commands.DebugManager;
import com.lantalin.cobblemissions.config.MissionConfig;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.HatchEggTask;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;

public class HatchEggListener {

    public static void register() {
        CobblemonEvents.HATCH_EGG_POST.subscribe(Priority.NORMAL, new Function1<HatchEggEvent.Post, Unit>() {
            @Override
            public Unit invoke(HatchEggEvent.Post event) {
                class_3222 player = event.getPlayer();
                // A null player stops the handler before any spec is built or debug text is sent.
                if (player == null) return Unit.INSTANCE;

                Pokemon pokemon = event.getPokemon();
                CobbleSpec hatchedSpec = CobbleSpec.fromPokemon(pokemon);

                String pokemonName = pokemon.getNickname() != null
                        ? pokemon.getNickname().getString()
                        : pokemon.getSpecies().getName();

                // The hover text is built first from the spec and the nickname-or-species name,
                // then attached to the debug message.
                class_2561 hoverText = CobbleHoverFormatter.format(hatchedSpec, pokemonName);
                class_2561 debugMessage = class_2561.method_43470("Hatched Pokémon: §e" + pokemonName)
                        .method_27694(style -> style.method_10949(new class_2568(
                                class_2568.class_5247.field_24342,
                                hoverText
                        )));
                DebugManager.sendDebug(player, debugMessage);

                // Task dispatch comes after the debug message, so the message is sent even when no
                // task matches.
                onHatch(player, hatchedSpec);

                return Unit.INSTANCE;
            }
        });
    }

    /**
     * player must be non-null, which the caller ensures, and tasks receive only the spec, not the
     * Pokemon object.
     */
    private static void onHatch(class_3222 player, CobbleSpec hatchedSpec) {
        List<Mission> missions = MissionConfig.getMissions();
        for (Mission m : missions) {
            if (!PlayerMissionData.getActiveMissions(player).contains(m.getId())) {
                continue;
            }
            for (MissionTask t : m.getTasks()) {
                if (t instanceof HatchEggTask ht) {
                    // matches gates onEvent, so a hatch that fails a task's spec leaves that task
                    // untouched, while every matching HatchEggTask in a mission advances.
                    if (ht.matches(hatchedSpec)) {
                        ht.onEvent(player, hatchedSpec, m.getId());
                    }
                }
            }
        }
    }
}
