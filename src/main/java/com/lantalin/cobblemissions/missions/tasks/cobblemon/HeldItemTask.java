package com.lantalin.cobblemissions.missions.tasks.cobblemon;

import com.lantalin.cobblelibs.util.cobblemon.MaterialResolver;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Counts events whose data is a held item stack matching the configured item. Mode "any" skips the
 * item check.
 */
public class HeldItemTask extends MissionTask {
    // the item to hold
    private final String item;
    // modes - "any" accepts any held item, otherwise the held item must match the configured item
    private final String mode;
    // amount of successful required item holdings
    private final int amount;
    // the mission id of the associated mission
    private final int missionId;
    private final int taskId;

    public String getItem() { return item; }
    public String getMode() { return mode; }
    @Override
    public int getAmount() { return amount; }

    public HeldItemTask(String item, int amount, int missionId, String mode, int taskId) {
        super("held_item", taskId);
        // A blank item becomes the string "any", and that string stays in the key. Only mode makes
        // every stack match.
        this.item = (item == null || item.isBlank()) ? "any" : item;
        this.amount = amount;
        this.missionId = missionId;
        this.taskId = taskId;
        this.mode = (mode == null) ? "specific" : mode.toLowerCase();
    }

    @Override
    public int getTaskId() { return taskId; }

    /**
     * Checks whether the given item stack matches this task's configured item;
     * in "any" mode every item stack matches.
     */
    public boolean matches(class_1799 stack) {
        if ("any".equals(mode)) return true;
        // The item is resolved again on every call, with count 1. If the configured item does not
        // resolve, no stack matches in "specific" mode.
        class_1799 resolved = MaterialResolver.resolveMaterial(item, 1);
        if (resolved == null) return false;

        // Both checks below must pass for a match.
        if (!stack.method_31574(resolved.method_7909())) return false;
        if (!class_1799.method_7973(stack, resolved)) return false;

        return true;
    }

    /**
     * Checks whether the given player has matched with the item requirements. returns true if the
     * player is matching item requirements.
     *
     * @param player the server player instance to check against
     * @param missionId the registered mission id
     */
    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        // getCurrentProgress and onEvent must build this same key. It uses item exactly as
        // configured.
        String key = PlayerMissionData.taskKey(missionId, taskId, "held_item", mode, item);
        return PlayerMissionData.getTaskProgress(player, key) >= amount;
    }

    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "held_item", mode, item);
        return PlayerMissionData.getTaskProgress(player, key);
    }



    @Override
    public void onEvent(class_3222 player, Object data, int missionId) {
        if (!(data instanceof class_1799)) return;

        class_1799 stack = (class_1799) data;
        if (!matches(stack)) return;

        // Matching runs first. Once amount is reached, further matching stacks are ignored.
        if (isComplete(player, missionId)) return;

        String key = PlayerMissionData.taskKey(missionId, taskId, "held_item", mode, item);
        PlayerMissionData.incrementTaskProgress(player, key);

        Mission mission = MissionLoader.getMissionById(missionId);
        if (mission != null) {
            PlayerMissionData.sendMissionHUD(player, mission);

            if (mission.isCompleteFor(player) && !PlayerMissionData.isMissionCompleted(player, missionId)) {
                // The guard keeps completeMission from running twice for one mission.
                PlayerMissionData.completeMission(player, missionId);
            }
        }

        // Recorded even when the mission lookup returned null. Each counted stack adds one.
        if (GlobalMissionManager.isMissionGlobal(missionId)) {
            GlobalMissionManager.recordProgress(player, taskId, 1);
        }
    }
}
