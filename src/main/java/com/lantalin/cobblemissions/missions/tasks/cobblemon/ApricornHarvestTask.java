package com.lantalin.cobblemissions.missions.tasks.cobblemon;

import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;

import net.minecraft.class_3222;

/**
 * Represents a task that requires the player to harvest a certain amount of specific or any apricorns.
 */
public class ApricornHarvestTask extends MissionTask {
    private final String apricornName; // e.g. "black_apricorn" or "any"
    private final int amount;
    private final int missionId;
    private final int taskId;

    public String getApricornName() {
        return apricornName;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    /**
     * Represents a task to be completed for a mission.
     * @param apricornName The name of the apricorn to be harvested. Can be "any".
     * @param amount The amount of apricorns to collect.
     * @param missionId The id of the mission this task belongs to.
     * @param taskId The id of the task.
     */
    public ApricornHarvestTask(String apricornName, int amount, int missionId, int taskId) {
        super("apricorn_harvest", taskId);
        // Null or blank means "any"; lowercasing makes "ANY" act as the wildcard too and gives one
        // progress key whatever case the config uses.
        this.apricornName = (apricornName == null || apricornName.isBlank()) ? "any" : apricornName.toLowerCase();
        this.amount = amount;
        this.missionId = missionId;
        this.taskId = taskId;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    /**
     * Checks if the given harvested apricorn matches the task.
     * @param harvestedApricorn The name of the apricorn that was harvested.
     * @return True if the harvested apricorn matches the task, False otherwise.
     */
    public boolean matches(String harvestedApricorn) {
        if ("any".equals(apricornName)) {
            return true;
        }
        // A null harvested name never matches a specific apricorn.
        return apricornName.equalsIgnoreCase(harvestedApricorn);
    }

    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        // Progress is kept per mission, task and lowercased apricorn name.
        String key = PlayerMissionData.taskKey(missionId, taskId, "apricorn", apricornName);
        return PlayerMissionData.getTaskProgress(player, key) >= amount;
    }

    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "apricorn", apricornName);
        return PlayerMissionData.getTaskProgress(player, key);
    }

    @Override
    public void onEvent(class_3222 player, Object data, int missionId) {
        // Events carrying anything other than an apricorn name are ignored.
        if (!(data instanceof String)) {
            return;
        }

        String harvestedApricorn = (String) data;
        if (!matches(harvestedApricorn)) {
            return;
        }
        // Don't count anymore if it's already done
        if (isComplete(player, missionId)) {
            return;
        }

        // Because the complete check runs first, progress stops at amount; with amount 5, a sixth
        // harvest adds nothing.
        String key = PlayerMissionData.taskKey(missionId, taskId, "apricorn", apricornName);
        PlayerMissionData.incrementTaskProgress(player, key);

        Mission mission = MissionLoader.getMissionById(missionId);
        if (mission != null) {
            PlayerMissionData.sendMissionHUD(player, mission);
            // The completed check keeps completeMission from running twice for the same player.
            if (mission.isCompleteFor(player) && !PlayerMissionData.isMissionCompleted(player, missionId)) {
                PlayerMissionData.completeMission(player, missionId);
            }
        }

        // Global missions also record this task's progress in the global manager
        if (GlobalMissionManager.isMissionGlobal(missionId)) {
            // One global unit per counted harvest, recorded even when the mission lookup returned
            // null.
            GlobalMissionManager.recordProgress(player, taskId, 1);
        }
    }
}
