/*
 * Sends berry harvest events to berry harvest tasks. The berry's name is taken from the path of
 * its identifier. A debug message shows that name and whether any active mission holds a berry
 * task. Then every berry harvest task in the player's active missions receives the whole event.
 * Unlike the apricorn listener, no matches check is made here, so any filtering by berry happens,
 * if at all, inside the task's onEvent.
 */
package com.lantalin.cobblemissions.events.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.berry.BerryHarvestEvent;
import com.lantalin.cobblemissions.commands.DebugManager;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.BerryHarvestTask;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;

public class BerryHarvestListener {

    public static void register() {
        CobblemonEvents.BERRY_HARVEST.subscribe(Priority.NORMAL, new Function1<>() {
            @Override
            public Unit invoke(BerryHarvestEvent event) {
                class_3222 player = event.getPlayer();
                // Harvests with no player are ignored, so nothing is sent or credited.
                if (player == null) return Unit.INSTANCE;

                // Berry type from its identifier path
                String berryName = event.getBerry().getIdentifier().method_12832();

                // Active mission check
                boolean hasActiveMission = PlayerMissionData.getActiveMissions(player).stream()
                        .map(MissionLoader::getMissionById)
                        .filter(m -> m != null)
                        .flatMap(m -> m.getTasks().stream())
                        .anyMatch(t -> t instanceof BerryHarvestTask);

                class_2561 debugMessage = class_2561.method_43470("Berry harvested: §e" + berryName)
                        .method_27694(style -> style.method_10949(
                                new class_2568(class_2568.class_5247.field_24342,
                                        class_2561.method_43470("Active Berry mission: §e" + hasActiveMission)
                                )
                        ));

                DebugManager.sendDebug(player, debugMessage);

                // Check each active mission for a matching BerryHarvestTask
                List<Integer> activeMissionsCopy = new ArrayList<>(PlayerMissionData.getActiveMissions(player));

                for (int missionId : activeMissionsCopy) {
                    Mission mission = MissionLoader.getMissionById(missionId);
                    if (mission == null) continue;

                    for (MissionTask task : mission.getTasks()) {
                        if (task instanceof BerryHarvestTask bht) {
                            // The task gets the event, not berryName, so berryName in this
                            // listener only serves the debug message.
                            bht.onEvent(player, event, missionId);
                        }
                    }
                }

                return Unit.INSTANCE;
            }
        });
    }
}
