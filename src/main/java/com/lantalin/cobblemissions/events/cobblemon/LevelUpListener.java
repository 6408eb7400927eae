/*
 * Reports Pokémon level-ups to missions. The handler that register attaches to the level-up event
 * finds the owner player of the Pokémon, builds its CobbleSpec and reads the new level. It sends a
 * debug line with the name and level plus formatted hover text, then calls handleLevelUp.
 * handleLevelUp wraps the spec and level in a LevelUpTask.LevelUpData for each LevelUpTask of each
 * active mission, so a task can judge both which Pokémon rose and to what level.
 */
package com.lantalin.cobblemissions.events.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.LevelUpEvent;
import com.lantalin.cobblelibs.util.cobblemon.CobbleHoverFormatter;
import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.commands.DebugManager;
import com.lantalin.cobblemissions.config.MissionConfig;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.LevelUpTask;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;

public class LevelUpListener {

    public static void register() {
        CobblemonEvents.LEVEL_UP_EVENT.subscribe(Priority.NORMAL, new Function1<LevelUpEvent, Unit>() {
            @Override
            public Unit invoke(LevelUpEvent event) {
                class_3222 player = event.getPokemon().getOwnerPlayer();
                // A Pokémon with no owner player yields null, and its level-up is ignored.
                if (player == null) return Unit.INSTANCE;

                CobbleSpec spec = CobbleSpec.fromPokemon(event.getPokemon());
                // The same newLevel value goes into the debug text and into every LevelUpData, so
                // tasks see the number the player is shown.
                int newLevel = event.getNewLevel();

                String pokemonName = event.getPokemon().getNickname() != null
                        ? event.getPokemon().getNickname().getString()
                        : event.getPokemon().getSpecies().getName();

                class_2561 debugMessage = class_2561.method_43470("Pokémon leveled up: §e" + pokemonName + " §7to level §e" + newLevel)
                        .method_27694(style -> style.method_10949(new class_2568(
                                class_2568.class_5247.field_24342,
                                CobbleHoverFormatter.format(spec, pokemonName)
                        )));
                DebugManager.sendDebug(player,debugMessage);

                handleLevelUp(player, spec, newLevel);

                return Unit.INSTANCE;
            }
        });
    }

    private static void handleLevelUp(class_3222 player, CobbleSpec spec, int newLevel) {

        // All configured missions are walked, and each is filtered against the player's active
        // ids.
        List<Mission> missions = MissionConfig.getMissions();

        for (Mission mission : missions) {
            if(!PlayerMissionData.getActiveMissions(player).contains(mission.getId())) continue;

            for (MissionTask task : mission.getTasks()) {
                if (task instanceof LevelUpTask levelUpTask) {
                    // A new LevelUpData is built for each task, so no data object is shared
                    // between tasks.
                    levelUpTask.onEvent(
                            player,
                            new LevelUpTask.LevelUpData(spec, newLevel),
                            mission.getId()
                    );
                }
            }
        }
    }
}
