/*
 * Credits fossil revivals to missions. The handler that register attaches to the fossil-revived
 * event takes the reviving player and builds a CobbleSpec of the new Pokémon. It sends a debug
 * message whose hover text comes from CobbleHoverFormatter, then hands the revived Pokémon itself
 * to every FossilReviveTask of the player's active missions. No matches check is made here, so
 * each such task is called for every revival.
 */
package com.lantalin.cobblemissions.events.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.FossilRevivedEvent;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.lantalin.cobblelibs.util.cobblemon.CobbleHoverFormatter;
import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.commands.DebugManager;
import com.lantalin.cobblemissions.config.MissionConfig;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.FossilReviveTask;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;

public class FossilReviveListener {

    public static void register() {
        CobblemonEvents.FOSSIL_REVIVED.subscribe(Priority.NORMAL, new Function1<FossilRevivedEvent, Unit>() {
            @Override
            public Unit invoke(FossilRevivedEvent event) {
                class_3222 player = event.getPlayer();
                // A revival with no player ends here, since both the debug message and the task
                // calls need one.
                if (player == null) return Unit.INSTANCE;

                Pokemon revived = event.getPokemon();
                CobbleSpec revivedSpec = CobbleSpec.fromPokemon(revived);

                // The nickname, when set, takes precedence over the species name in the debug text
                // and hover.
                String pokemonName = revived.getNickname() != null
                        ? revived.getNickname().getString()
                        : revived.getSpecies().getName();

                class_2561 hoverText = CobbleHoverFormatter.format(revivedSpec, pokemonName);
                class_2561 debugMessage = class_2561.method_43470("Revived Pokémon: §e" + pokemonName)
                        .method_27694(style -> style.method_10949(new class_2568(
                                class_2568.class_5247.field_24342,
                                hoverText
                        )));
                DebugManager.sendDebug(player,debugMessage);

                // Every configured mission is walked and the inactive ones are skipped; the
                // player's active list is fetched again for each mission.
                List<Mission> missions = MissionConfig.getMissions();
                for (Mission m : missions) {
                    if (!PlayerMissionData.getActiveMissions(player).contains(m.getId())) {
                        continue;
                    }
                    for (MissionTask t : m.getTasks()) {
                        if (t instanceof FossilReviveTask frt) {
                            // The Pokemon object, not the spec built above, is what the task
                            // receives.
                            t.onEvent(player, revived, m.getId());
                        }
                    }
                }

                return Unit.INSTANCE;
            }
        });
    }
}
