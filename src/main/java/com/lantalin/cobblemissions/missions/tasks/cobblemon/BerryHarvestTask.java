package com.lantalin.cobblemissions.missions.tasks.cobblemon;

import com.cobblemon.mod.common.api.berry.Berry;
import com.cobblemon.mod.common.api.events.berry.BerryHarvestEvent;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;

import net.minecraft.class_3222;

/**
 * Represents a task that requires the player to harvest a certain amount of specific or any berries.
 */
public class BerryHarvestTask extends MissionTask {
    private final String berryId; // e.g. "cobblemon:aguav_berry" or "any"
    private final int amount;
    private final int missionId;
    private final int taskId;

    public String getBerryId() {
        return berryId;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    /**
     * Represents a task to harvest berries.
     * @param berryId ID of the berry to harvest. Can be "any" to harvest any kind of berry.
     * @param amount The number of berries to harvest.
     * @param missionId ID of the mission the task belongs to.
     * @param taskId ID of this task.
     */
    public BerryHarvestTask(String berryId, int amount, int missionId, int taskId) {
        super("berry_harvest", taskId);
        // Null or blank means "any"; other IDs keep their case, so the progress key depends on how
        // the config spells them.
        this.berryId = (berryId == null || berryId.isBlank()) ? "any" : berryId;
        this.amount = amount;
        this.missionId = missionId;
        this.taskId = taskId;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    /**
     * Checks if the given berry matches the task.
     * @param berry The berry to check.
     * @return True if the berry matches the task, false otherwise.
     */
    public boolean matches(Berry berry) {
        // The wildcard check ignores case, so "ANY" also matches every berry.
        if ("any".equalsIgnoreCase(berryId)) {
            return true;
        }
        // Full identifier, namespace included, e.g. "cobblemon:oran_berry".
        String targetId = berry.getIdentifier().toString();
        // Accepts both "cobblemon:aguav_berry" and "aguav_berry"
        return matchesIds(berryId, targetId);
    }

    private boolean matchesIds(String input, String target) {
        // Compare full and short forms
        String normalizedInput = normalizeId(input);
        String normalizedTarget = normalizeId(target);
        // "cobblemon:oran_berry" and "oran_berry" both normalize to "oran", so they match.
        return normalizedInput.equals(normalizedTarget);
    }

    /**
     * Only the "cobblemon:" namespace is stripped; IDs in other namespaces keep theirs. "_block"
     * is removed before "_berry", so "aguav_berry_block" loses both; the reverse order would leave
     * "aguav_berry".
     */
    private String normalizeId(String id) {
        // Lowercase and strip namespace for comparison
        // Converts "cobblemon:aguav_berry" or "aguav_berry_block" or "cobblemon:aguav_berry_block" to just "aguav"
        return id.toLowerCase()
                .replaceAll("^cobblemon:", "")
                .replaceAll("_block$", "")
                .replaceAll("_berry$", "");
    }

    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "berry", berryId);
        return PlayerMissionData.getTaskProgress(player, key) >= amount;
    }

    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "berry", berryId);
        return PlayerMissionData.getTaskProgress(player, key);
    }

    @Override
    public void onEvent(class_3222 player, Object data, int missionId) {
        // Other event types are ignored; progress rises by one per harvest event.
        if (!(data instanceof BerryHarvestEvent)) {
            return;
        }

        BerryHarvestEvent event = (BerryHarvestEvent) data;
        Berry berry = event.getBerry();
        if (!matches(berry)) {
            return;
        }

        // Checked after matching, so progress stops at amount.
        if (isComplete(player, missionId)) {
            return;
        }

        String key = PlayerMissionData.taskKey(missionId, taskId, "berry", berryId);
        PlayerMissionData.incrementTaskProgress(player, key);
        Mission mission = MissionLoader.getMissionById(missionId);
        if (mission != null) {
            PlayerMissionData.sendMissionHUD(player, mission);
            if (mission.isCompleteFor(player) && !PlayerMissionData.isMissionCompleted(player, missionId)) {
                // The completed check keeps completeMission from running twice for the same
                // player.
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
