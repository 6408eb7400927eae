/*
 * Turns apricorn harvests into progress on apricorn harvest tasks. Each harvest event gives the
 * player and the apricorn's enum name in lowercase. A debug message shows that name and whether
 * any active mission holds an apricorn task. The handler then calls onEvent on every apricorn task
 * in the player's active missions whose matches accepts the name. Mission ids come from
 * PlayerMissionData and are resolved through MissionLoader, and ids that resolve to null are
 * skipped.
 */
package com.lantalin.cobblemissions.events.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.farming.ApricornHarvestEvent;
import com.lantalin.cobblemissions.commands.DebugManager;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.ApricornHarvestTask;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;

public class ApricornListener {

    public static void register() {
        CobblemonEvents.APRICORN_HARVESTED.subscribe(Priority.NORMAL, new Function1<>() {
            @Override
            public Unit invoke(ApricornHarvestEvent event) {
                class_3222 player = event.getPlayer();
                // Harvests with no player are ignored, so nothing is sent or credited.
                if (player == null) return Unit.INSTANCE;

                // The enum constant name is lowercased before matching, so a constant named RED
                // reaches the tasks as red.
                String apricornName = event.getApricorn().name().toLowerCase();

                // Check if the player has any active mission with ApricornHarvestTask
                boolean hasActiveMission = PlayerMissionData.getActiveMissions(player).stream()
                        .map(MissionLoader::getMissionById)
                        .filter(m -> m != null)
                        .flatMap(m -> m.getTasks().stream())
                        .anyMatch(t -> t instanceof ApricornHarvestTask);

                // hasActiveMission only feeds the hover of this debug message; whether progress
                // happens is decided below, task by task.
                class_2561 debugMessage = class_2561.method_43470("Apricorn harvested: §e" + apricornName)
                        .method_27694(style -> style.method_10949(
                                new class_2568(class_2568.class_5247.field_24342,
                                        class_2561.method_43470("Active Apricorn mission: §e" + hasActiveMission)
                                )
                        ));

                DebugManager.sendDebug(player, debugMessage);

                // Check each active mission for a matching ApricornHarvestTask
                for (int missionId : new ArrayList<>(PlayerMissionData.getActiveMissions(player))) {
                    Mission mission = MissionLoader.getMissionById(missionId);
                    if (mission == null) continue;

                    for (MissionTask task : mission.getTasks()) {
                        // Every matching apricorn task is credited, so a mission with two such
                        // tasks advances both on one harvest.
                        if (task instanceof ApricornHarvestTask aht && aht.matches(apricornName)) {
                            aht.onEvent(player, apricornName, missionId);
                        }
                    }
                }

                return Unit.INSTANCE;
            }
        });
    }
}
