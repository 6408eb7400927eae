/*
 * Counts fossil revivals toward one mission task, matching the revived Pokémon by species name
 * rather than by a CobbleSpec. onEvent receives the revived Pokemon, applies matches and skips
 * when the stored count already reaches amount. It then increments the per-player progress in
 * PlayerMissionData, refreshes the HUD, completes the mission once all its tasks are done, and
 * forwards one unit to global mission progress. isComplete and getCurrentProgress read progress
 * through the same key.
 */
package com.lantalin.cobblemissions.missions.tasks.cobblemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;

import net.minecraft.class_3222;

public class FossilReviveTask extends MissionTask {
    // which type of pokemon should be revived
    private final String spec;
    private final String mode;
    // amount of required sucessfull revives
    private final int amount;
    // id of the mission
    private final int missionId;
    private final int taskId;

    public String getSpec() { return spec; }
    public String getMode() { return mode; }
    @Override
    public int getAmount() { return amount; }

    /**
     * Construct a revival task with spec and mode.
     *
     * @param spec          which type of pokemon should be revived
     * @param amount        amount of sucessfull required revive actions
     * @param missionId     the associated mission id
     * @param mode          modes - "any" allows to revive any valid fossil
     */
    public FossilReviveTask(String spec, int amount, int missionId, String mode, int taskId) {
        super("fossil_revive", taskId);
        // Kept as the raw configured text, not lowercased; null or blank becomes "any", and this
        // string is used both for name matching and inside the progress key.
        this.spec = (spec == null || spec.isBlank()) ? "any" : spec;
        this.amount = amount;
        this.missionId = missionId;
        this.taskId = taskId;
        this.mode = (mode == null) ? "specific" : mode.toLowerCase();
    }

    public boolean matches(Pokemon revived) {
        if ("any".equals(mode)) return true;
        // The comparison ignores case, so a spec of "KABUTO" matches a revived Pokémon whose
        // species name is "Kabuto".
        return revived.getSpecies().getName().equalsIgnoreCase(spec);
    }
    @Override
    public int getTaskId() { return taskId; }
    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        // Must match the keys built in getCurrentProgress and onEvent exactly, otherwise counted
        // revivals would not show up as progress.
        String key = PlayerMissionData.taskKey(missionId, taskId, "fossil_revive", mode, spec);
        return PlayerMissionData.getTaskProgress(player, key) >= amount;
    }

    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "fossil_revive", mode, spec);
        return PlayerMissionData.getTaskProgress(player, key);
    }

    @Override
    public void onEvent(class_3222 player, Object data, int missionId) {
        if (!(data instanceof Pokemon)) return;

        Pokemon revived = (Pokemon) data;
        if (!matches(revived)) return;
        // Sits after matching and before incrementing, so once the count reaches amount, further
        // revivals are not counted.
        if (isComplete(player, missionId)) return;

        String key = PlayerMissionData.taskKey(missionId, taskId, "fossil_revive", mode, spec);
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
