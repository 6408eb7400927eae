/*
 * Counts eggs a player hatches for one mission task. A trigger passes the hatched Pokémon's
 * CobbleSpec to onEvent, which checks it with matches and stops once the stored count reaches
 * amount. Otherwise it increments the per-player progress entry in PlayerMissionData, resends the
 * mission HUD, and completes the mission when all of its tasks are complete. It also adds one unit
 * to global progress when the mission is global.
 */
package com.lantalin.cobblemissions.missions.tasks.cobblemon;

import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;

import net.minecraft.class_3222;

public class HatchEggTask extends MissionTask {
    private final CobbleSpec spec;
    private final int amount;
    private final String mode; // "specific" or "any"
    private final int missionId;
    private final int taskId;

    public HatchEggTask(String specString, int amount, int missionId, String mode, int taskId) {
        super("hatch", taskId);

        this.spec = (specString == null || specString.isBlank()) ? CobbleSpec.empty() : CobbleSpec.fromString(specString);
        this.amount = amount;
        this.missionId = missionId;
        this.taskId = taskId;
        // Only null is defaulted to "specific"; any given value is lowercased, so "Any" still
        // selects the match-everything branch.
        this.mode = (mode == null) ? "specific" : mode.toLowerCase();
    }

    @Override
    public int getTaskId() { return taskId; }
    public CobbleSpec getSpec() { return spec; }
    public String getMode() { return mode; }
    @Override
    public int getAmount() { return amount; }

    // Called by cobblemon trigger when a pokemon is hatched
    public boolean matches(CobbleSpec hatchedSpec) {
        if ("any".equals(mode)) return true;    // any hatched pokemon counts
        return spec.matches(hatchedSpec);
    }

    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        // Substituting "any" for an empty spec keeps the key stable; this expression must stay
        // identical in getCurrentProgress and onEvent.
        String key = PlayerMissionData.taskKey(missionId, taskId, "hatch", mode, spec.isEmpty() ? "any" : spec.toString());
        return PlayerMissionData.getTaskProgress(player, key) >= amount;
    }

    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "hatch", mode, spec.isEmpty() ? "any" : spec.toString());
        return PlayerMissionData.getTaskProgress(player, key);
    }

    @Override
    public void onEvent(class_3222 player, Object data, int missionId) {
        if (!(data instanceof CobbleSpec)) return;

        CobbleSpec hatchedSpec = (CobbleSpec) data;
        if (!matches(hatchedSpec)) return;
        // With amount 2 and progress 2, the hatch returns here, so neither the HUD nor global
        // progress is touched.
        if (isComplete(player, missionId)) return;

        String key = PlayerMissionData.taskKey(missionId, taskId, "hatch", mode, spec.isEmpty() ? "any" : spec.toString());
        PlayerMissionData.incrementTaskProgress(player, key);

        Mission mission = MissionLoader.getMissionById(missionId);
        if (mission != null) {
            PlayerMissionData.sendMissionHUD(player, mission);

            // isMissionCompleted guards completeMission, so a mission finished earlier is not
            // completed again by another counted hatch.
            if (mission.isCompleteFor(player) && !PlayerMissionData.isMissionCompleted(player, missionId)) {
                PlayerMissionData.completeMission(player, missionId);
            }
        }

        // Runs whether or not MissionLoader found the mission.
        if (GlobalMissionManager.isMissionGlobal(missionId)) {
            GlobalMissionManager.recordProgress(player, taskId, 1);
        }
    }
}
