package com.lantalin.cobblemissions.missions.tasks.cobblemon;

import com.cobblemon.mod.common.api.events.pokemon.interaction.ExperienceCandyUseEvent;
import com.cobblemon.mod.common.item.interactive.CandyItem;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;

import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Represents a task that requires the player to use a certain amount of specific or any candy items.
 */
public class CandyUseTask extends MissionTask {
    /**
     * Always "any", or a lowercased ID without the "cobblemon:" prefix.
     */
    private final String candyId;
    private final int amount;
    private final int missionId;
    private final int taskId;

    public String getCandyId() {
        return candyId;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    /**
     * Represents a task that requires the player to use a certain amount of specific or any candy items.
     *
     * @param candyId   The name of the candy item to use. Can be "any" to use any candy item.
     * @param amount    The amount of candy items to use.
     * @param missionId The ID of the mission this task is associated with.
     * @param taskId    The ID of the task.
     */
    public CandyUseTask(String candyId, int amount, int missionId, int taskId) {
        super("candy_use", taskId);
        this.candyId = normalizeId(candyId);
        this.amount = amount;
        this.missionId = missionId;
        this.taskId = taskId;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    private String normalizeId(String id) {
        // strip optional namespace and lower case; fallback to "any" if empty
        if (id == null || id.isBlank() || "any".equalsIgnoreCase(id)) {
            return "any";
        }
        // The prefix is removed wherever it appears; "Cobblemon:Rare_Candy" becomes "rare_candy".
        return id.toLowerCase().replace("cobblemon:", "").trim();
    }

    /**
     * Checks if the given candy use event matches the specified candy ID.
     *
     * @param event The candy use event to check.
     * @return True if the event matches the candy ID, false otherwise.
     */
    public boolean matches(ExperienceCandyUseEvent.Post event) {
        if ("any".equals(candyId)) {
            return true;
        }

        // CandyItem is already a CobblemonItem (which is an Item)
        CandyItem item = event.getItem();
        // Only the registry path is compared, so the item's namespace never affects matching.
        String itemId = class_7923.field_41178.method_10221(item).method_12832(); // path only

        return itemId.equalsIgnoreCase(candyId);
    }

    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "candy", candyId);
        return PlayerMissionData.getTaskProgress(player, key) >= amount;
    }

    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "candy", candyId);
        return PlayerMissionData.getTaskProgress(player, key);
    }

    @Override
    public void onEvent(class_3222 player, Object data, int missionId) {
        // Only the Post event counts, adding one unit per event.
        if (!(data instanceof ExperienceCandyUseEvent.Post)) {
            return;
        }

        ExperienceCandyUseEvent.Post event = (ExperienceCandyUseEvent.Post) data;
        if (!matches(event)) {
            return;
        }

        // Checked after matching, so progress stops at amount.
        if (isComplete(player, missionId)) {
            return;
        }

        String key = PlayerMissionData.taskKey(missionId, taskId, "candy", candyId);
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
            // One global unit per counted candy use, recorded even when the mission lookup
            // returned null.
            GlobalMissionManager.recordProgress(player, taskId, 1);
        }
    }
}
