/*
 * Counts Pokémon scans toward one mission task for each player. onEvent accepts a scanned
 * CobbleSpec and filters it through matches. It stops once the stored count reaches amount.
 * Otherwise it increments the counter, refreshes the mission HUD, completes the mission if every
 * task is done, and adds one unit of global progress for global missions.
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

public class ScanningTask extends MissionTask {

    private final CobbleSpec spec;  // Pokemon spec
    private final int amount;       // how many scans required
    private final String mode;      // lower-case mode, "specific" by default; "any" matches every scan
    private final int missionId;    // mission id
    private final int taskId;       // task id within mission

    public ScanningTask(String specString, int amount, int missionId, String mode, int taskId) {
        super("scanning", taskId);
        this.spec = (specString != null && !specString.isBlank())
                ? CobbleSpec.fromString(specString)
                : CobbleSpec.empty();
        this.amount = amount;
        this.missionId = missionId;
        this.taskId = taskId;
        // Lower-casing makes "ANY" and "any" behave alike, and the lower-cased value is what
        // enters the progress key. A null mode becomes "specific".
        this.mode = mode == null ? "specific" : mode.toLowerCase();
    }

    @Override
    public int getTaskId() { return taskId; }
    public CobbleSpec getSpec() { return spec; }
    @Override
    public int getAmount() { return amount; }
    public String getMode() { return mode; }

    /** Whether a scanned Pokémon spec matches this task. */
    public boolean matches(@NotNull CobbleSpec scannedSpec) {
        // In "any" mode the spec is never consulted, so every scan counts, even when a spec was
        // configured.
        if ("any".equals(mode)) return true;
        // Every other mode relies on the spec to describe the wanted Pokémon
        return spec.matches(scannedSpec);
    }

    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        // The key combines mission, task, lower-cased mode and spec text, with "any" standing in
        // for an empty spec. It must stay identical to the keys in getCurrentProgress and onEvent.
        String key = PlayerMissionData.taskKey(missionId, taskId, "scanning", mode, spec.isEmpty() ? "any" : spec.toString());
        return PlayerMissionData.getTaskProgress(player, key) >= amount;
    }

    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "scanning", mode, spec.isEmpty() ? "any" : spec.toString());
        return PlayerMissionData.getTaskProgress(player, key);
    }

    @Override
    public void onEvent(class_3222 player, Object data, int missionId) {
        if (!(data instanceof CobbleSpec scannedSpec)) return;
        if (!matches(scannedSpec)) return;
        // Returning once complete caps the count at amount. With amount 5 and 5 scans stored, a
        // sixth scan changes nothing and sends no global progress.
        if (isComplete(player, missionId)) return;

        String key = PlayerMissionData.taskKey(missionId, taskId, "scanning", mode, spec.isEmpty() ? "any" : spec.toString());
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
