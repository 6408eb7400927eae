/*
 * Counts broken blocks of one configured type toward a mission task for each player. The block
 * name is turned into blockId once, in the constructor. onEvent compares the identifier looked up
 * for each broken block with blockId and stops once the stored count reaches amount. Otherwise it
 * increments the counter, updates the HUD, completes the mission when all its tasks are done, and
 * reports global progress for global missions.
 */
package com.lantalin.cobblemissions.missions.tasks.minecraft;

import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;

import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class BreakBlockTask extends MissionTask {

    private final class_2960 blockId;
    private final int amount;
    private final int missionId;
    private final int taskId;

    public class_2960 getBlockId() { return blockId; }

    public BreakBlockTask(String blockName, int amount, int missionId, int taskId) {
        super("break_block", taskId);
        // Converting the name once here lets matches compare identifiers with equals instead of
        // re-reading blockName on each event.
        this.blockId = class_2960.method_60654(blockName);
        this.amount = amount;
        this.missionId = missionId;
        this.taskId = taskId;
    }

    @Override
    public int getTaskId() { return taskId; }

    /** Whether a broken block matches this task. */
    public boolean matches(class_2248 block) {
        return class_7923.field_41175.method_10221(block).equals(blockId);
    }

    @Override public int getAmount() { return amount; }

    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        // The key uses blockId's string form. isComplete and onEvent must build it the same way so
        // all three methods use one counter.
        String key = PlayerMissionData.taskKey(missionId, taskId, "break_block", blockId.toString());
        return PlayerMissionData.getTaskProgress(player, key);
    }

    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "break_block", blockId.toString());
        return PlayerMissionData.getTaskProgress(player, key) >= amount;
    }

    @Override
    public void onEvent(class_3222 player, Object data, int missionId) {
        if (!(data instanceof class_2248 block)) return;
        if (!matches(block)) return;
        // Events after the count reaches amount are dropped, so progress never passes amount and
        // no global progress is reported for them.
        if (isComplete(player, missionId)) return;

        String key = PlayerMissionData.taskKey(missionId, taskId, "break_block", blockId.toString());
        PlayerMissionData.incrementTaskProgress(player, key);
        Mission mission = MissionLoader.getMissionById(missionId);
        if (mission != null) {
            PlayerMissionData.sendMissionHUD(player, mission);
            if (mission.isCompleteFor(player) && !PlayerMissionData.isMissionCompleted(player, missionId)) {
                PlayerMissionData.completeMission(player, missionId);
            }
        }

        if (GlobalMissionManager.isMissionGlobal(missionId)) {
            GlobalMissionManager.recordProgress(player, taskId, 1);
        }
    }
}
