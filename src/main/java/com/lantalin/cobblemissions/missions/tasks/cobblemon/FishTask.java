/*
 * Tracks how many matching Pokémon a player has fished for one mission task. onEvent accepts only
 * a CobbleSpec and checks it with matches, returning once the per-player count in
 * PlayerMissionData has reached amount. Otherwise it increments the count, resends the mission
 * HUD, finishes the mission if every one of its tasks is now complete, and records one unit for
 * global missions. isComplete and getCurrentProgress derive the same key as onEvent.
 */
package com.lantalin.cobblemissions.missions.tasks.cobblemon;

import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;

import net.minecraft.class_3222;

import org.jetbrains.annotations.NotNull;

public class FishTask extends MissionTask {
    private final CobbleSpec spec;
    private final int amount;
    private final String mode; // "specific" or "any"
    private final int missionId;
    private final int taskId;

    public FishTask(String specString, int amount, int missionId, String mode, int taskId) {
        super("fish", taskId);
        // For an empty spec the key uses "any" instead, so null and blank spec strings share one
        // progress entry for the same mission, task and mode.
        this.spec = (specString == null || specString.isBlank()) ? CobbleSpec.empty() : CobbleSpec.fromString(specString);
        this.amount = amount;
        this.missionId = missionId;
        this.taskId = taskId;
        this.mode = (mode == null) ? "specific" : mode.toLowerCase();
    }

    @Override
    public int getTaskId() { return taskId; }
    public CobbleSpec getSpec() { return spec; }
    @Override
    public int getAmount() { return amount; }
    public String getMode() { return mode; }

    // Called by cobblemon trigger when a pokemon is fished
    public boolean matches(@NotNull CobbleSpec fishedSpec) {
        // In "any" mode the spec is never consulted, so every fished Pokémon passed to onEvent
        // counts.
        if ("any".equals(mode)) return true;    // any fished pokemon counts
        return spec.matches(fishedSpec);
    }

    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "fish", mode, spec.isEmpty() ? "any" : spec.toString());
        return PlayerMissionData.getTaskProgress(player, key) >= amount;
    }

    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "fish", mode, spec.isEmpty() ? "any" : spec.toString());
        return PlayerMissionData.getTaskProgress(player, key);
    }

    @Override
    public void onEvent(class_3222 player, Object data, int missionId) {
        if (!(data instanceof CobbleSpec)) return;

        CobbleSpec fishedSpec = (CobbleSpec) data;
        if (!matches(fishedSpec)) return;
        // Stops progress at amount: with amount 3, the third counted catch makes isComplete true,
        // and later catches return here.
        if (isComplete(player, missionId)) return;

        String key = PlayerMissionData.taskKey(missionId, taskId, "fish", mode, spec.isEmpty() ? "any" : spec.toString());
        PlayerMissionData.incrementTaskProgress(player, key);

        Mission mission = MissionLoader.getMissionById(missionId);
        if (mission != null) {
            PlayerMissionData.sendMissionHUD(player, mission);

            // Completion is attempted after every increment, but the isMissionCompleted check
            // keeps a mission from being completed twice.
            if (mission.isCompleteFor(player) && !PlayerMissionData.isMissionCompleted(player, missionId)) {
                PlayerMissionData.completeMission(player, missionId);
            }
        }

        if (GlobalMissionManager.isMissionGlobal(missionId)) {
            GlobalMissionManager.recordProgress(player, taskId, 1);
        }
    }
}
