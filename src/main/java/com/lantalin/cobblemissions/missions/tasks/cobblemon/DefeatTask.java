/*
 * Counts a player's Pokémon defeats for one mission task. A trigger hands onEvent the defeated
 * Pokémon's CobbleSpec, which is filtered by matches and ignored once stored progress reaches
 * amount. Otherwise it is counted in PlayerMissionData, the mission HUD is resent, the mission is
 * completed when all its tasks report done, and a global mission gets one unit of shared progress.
 * getCurrentProgress and isComplete read the same per-player key that onEvent writes.
 */
package com.lantalin.cobblemissions.missions.tasks.cobblemon;

import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;

import net.minecraft.class_3222;

public class DefeatTask extends MissionTask {
    private final CobbleSpec spec;
    private final int amount;
    private final String mode; // "specific" or "any"
    private final int missionId;
    private final int taskId;

    public DefeatTask(String specString, int amount, int missionId, String mode, int taskId) {
        super("defeat", taskId);
        // A null or blank spec string gives an empty spec, for which the progress key uses the
        // text "any" instead of the spec's string form.
        this.spec = (specString == null || specString.isBlank()) ? CobbleSpec.empty() : CobbleSpec.fromString(specString);
        this.amount = amount;
        this.missionId = missionId;
        this.taskId = taskId;
        // A null mode defaults to "specific"; other values are lowercased, so "ANY" from config
        // still takes the match-everything branch in matches.
        this.mode = (mode == null) ? "specific" : mode.toLowerCase();
    }

    @Override
    public int getTaskId() { return taskId; }
    public CobbleSpec getSpec() { return spec; }
    @Override
    public int getAmount() { return amount; }
    public String getMode() { return mode; }

    // Called by cobblemon trigger when a pokemon is defeated
    public boolean matches(CobbleSpec defeatedSpec) {
        if ("any".equals(mode)) return true;    // any defeat counts
        return spec.matches(defeatedSpec);
    }

    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        // The same key expression appears in isComplete and onEvent; a change must be made in all
        // three, or progress would be written to one entry and read from another.
        String key = PlayerMissionData.taskKey(missionId, taskId, "defeat", mode, spec.isEmpty() ? "any" : spec.toString());
        return PlayerMissionData.getTaskProgress(player, key);
    }

    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "defeat", mode, spec.isEmpty() ? "any" : spec.toString());
        return PlayerMissionData.getTaskProgress(player, key) >= amount;
    }

    @Override
    public void onEvent(class_3222 player, Object data, int missionId) {
        if (!(data instanceof CobbleSpec)) return;

        CobbleSpec defeatedSpec = (CobbleSpec) data;
        if (!matches(defeatedSpec)) return;
        // Checked before incrementing, so counting stops at amount: with amount 5 and stored
        // progress 5, a further matching defeat returns here and adds nothing to global progress
        // either.
        if (isComplete(player, missionId)) return;

        String key = PlayerMissionData.taskKey(missionId, taskId, "defeat", mode, spec.isEmpty() ? "any" : spec.toString());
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
