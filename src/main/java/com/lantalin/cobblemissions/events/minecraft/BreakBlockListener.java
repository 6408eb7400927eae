/*
 * Lets block breaking go ahead and reports the broken block type to that player's break-block
 * tasks in their active missions. The callback returns true on both paths, so no break is ever
 * cancelled here. Players that are not server players are ignored.
 */
package com.lantalin.cobblemissions.events.minecraft;

import com.lantalin.cobblemissions.config.MissionConfig;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.minecraft.BreakBlockTask;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_2248;
import net.minecraft.class_3222;

public class BreakBlockListener {
    public static void register() {
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, entity) -> {
            // Only server players have mission data to update; any other player falls through and
            // the break still goes ahead.
            if (player instanceof class_3222 serverPlayer) {
                class_2248 brokenBlock = state.method_26204();
                onBlockBroken(serverPlayer, brokenBlock);
                return true; // allow block breaking to continue
            }
            return true;
        });
    }

    private static void onBlockBroken(class_3222 player, class_2248 brokenBlock) {
        // Walks every configured mission and skips those not in the player's active id set, so the
        // active set is looked up once per configured mission.
        for (Mission mission : MissionConfig.getMissions()) {
            if (!PlayerMissionData.getActiveMissions(player).contains(mission.getId())) continue;

            for (MissionTask task : mission.getTasks()) {
                // A mission with several break-block tasks that match the same block has each of
                // them notified for a single break.
                if (task instanceof BreakBlockTask breakTask && breakTask.matches(brokenBlock)) {
                    // onEvent completes the mission once all of its tasks are done.
                    task.onEvent(player, brokenBlock, mission.getId());
                }
            }
        }
    }
}
