/*
 * Credits candy use tasks after an experience candy has been used. The handler takes the candy
 * item's registry path and display name for a debug message. It scans the configured missions for
 * an active candy task to report in the hover. Then onCandyUsed hands the event to every active
 * candy task whose matches accepts it. Both the scan and the crediting go through MissionConfig's
 * mission list, checked against the player's active ids.
 */
package com.lantalin.cobblemissions.events.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.interaction.ExperienceCandyUseEvent;
import com.lantalin.cobblemissions.commands.DebugManager;
import com.lantalin.cobblemissions.config.MissionConfig;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.CandyUseTask;

import kotlin.Unit;

import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class CandyUseListener {

    public static void register() {
        CobblemonEvents.EXPERIENCE_CANDY_USE_POST.subscribe(Priority.NORMAL, (ExperienceCandyUseEvent.Post event) -> {
            class_3222 player = event.getPlayer();
            // Events with no player are ignored, so nothing is sent or credited.
            if (player == null) return Unit.INSTANCE;

            // Registry identifier path of the candy item
            String itemId = class_7923.field_41178
                    .method_10221(event.getItem())
                    .method_12832();

            String displayName = event.getItem().method_7848().getString(); // optional, for debugging

            // The inner break and the outer break stop the scan at the first active mission that
            // holds any candy task.
            boolean hasActiveMissionFlag = false;
            for (Mission m : MissionConfig.getMissions()) {
                if (!PlayerMissionData.getActiveMissions(player).contains(m.getId())) continue;

                for (MissionTask t : m.getTasks()) {
                    if (t instanceof CandyUseTask) {
                        hasActiveMissionFlag = true;
                        break;
                    }
                }
                if (hasActiveMissionFlag) break;
            }
            // The flag is copied into a local that is never reassigned, because the lambda in the
            // hover text below may only capture effectively final locals.
            boolean hasActiveMission = hasActiveMissionFlag;

            class_2561 debugMessage = class_2561.method_43470("Candy used: §e" + itemId)
                    .method_27694(style -> style.method_10949(
                            new class_2568(class_2568.class_5247.field_24342,
                                    class_2561.method_43470("Display name: " + displayName +
                                            "\nRegistry ID: " + itemId +
                                            "\nActive CandyUse mission: §e" + hasActiveMission)
                            )
                    ));

            DebugManager.sendDebug(player, debugMessage);
            onCandyUsed(player, event);
            return Unit.INSTANCE;
        });
    }

    /**
     * Missions are visited in MissionConfig order. The player's active list is read for each
     * mission and is not copied, and active ids with no configured mission are never credited.
     */
    private static void onCandyUsed(class_3222 player, ExperienceCandyUseEvent.Post event) {
        for (Mission m : MissionConfig.getMissions()) {
            if (!PlayerMissionData.getActiveMissions(player).contains(m.getId())) continue;

            for (MissionTask t : m.getTasks()) {
                // Every matching candy task is credited for the same use, whether the tasks sit in
                // one mission or in several.
                if (t instanceof CandyUseTask ct && ct.matches(event)) {
                    t.onEvent(player, event, m.getId());
                }
            }
        }
    }
}
