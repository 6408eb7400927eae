/*
 * Counts Pokémon level-ups toward one mission task and keeps a running count per player. onEvent
 * takes a LevelUpData and checks it with matches. It stops once the stored count reaches
 * requiredCount. Otherwise it increments the count, refreshes the mission HUD, completes the
 * mission when every task is done, and reports one unit of global progress for global missions.
 */
package com.lantalin.cobblemissions.missions.tasks.cobblemon;

import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;

import net.minecraft.class_3222;

public class LevelUpTask extends MissionTask {
    public CobbleSpec getSpec() { return spec; }
    public int getRequiredLevel() { return requiredLevel; }

    private final CobbleSpec spec;
    private final int requiredLevel;
    private final int requiredCount;
    private final int missionId;
    private final int taskId;

    public LevelUpTask(String specString, int requiredLevel, int requiredCount, int missionId, int taskId) {
        super("level_up", taskId);
        // A null or blank spec string becomes an empty spec, which matches treats as any Pokémon.
        this.spec = (specString != null && !specString.isBlank())
                ? CobbleSpec.fromString(specString)
                : CobbleSpec.empty();
        this.requiredLevel = requiredLevel;
        this.requiredCount = requiredCount;
        this.missionId = missionId;
        this.taskId = taskId;
    }

    @Override
    public int getTaskId() { return taskId; }

    /** Whether a level-up event matches this task's spec and level threshold. */
    public boolean matches(CobbleSpec pokemonSpec, int newLevel) {
        // With an empty spec only the level counts. For requiredLevel 30, a level-up to 29 is
        // rejected and one to 30 or above is accepted.
        if (spec.isEmpty()) return newLevel >= requiredLevel;
        return spec.matches(pokemonSpec) && newLevel >= requiredLevel;
    }

    @Override public int getAmount() { return requiredCount; }

    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        // The key comes from the missionId argument, not the field, and uses "any" for an empty
        // spec. getCurrentProgress and onEvent must build the same key, or progress would be
        // written under one key and read from another.
        String key = PlayerMissionData.taskKey(missionId, taskId, "level_up",
                spec.isEmpty() ? "any" : spec.toString());
        return PlayerMissionData.getTaskProgress(player, key) >= requiredCount;
    }

    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "level_up",
                spec.isEmpty() ? "any" : spec.toString());
        return PlayerMissionData.getTaskProgress(player, key);
    }

    @Override
    public void onEvent(class_3222 player, Object data, int missionId) {
        if (!(data instanceof LevelUpData info)) return;
        if (!matches(info.spec, info.newLevel)) return;
        // This check caps progress at requiredCount. With requiredCount 3 and a stored count of 3,
        // further level-ups neither increment the count nor report global progress.
        if (isComplete(player, missionId)) return;

        String key = PlayerMissionData.taskKey(missionId, taskId, "level_up",
                spec.isEmpty() ? "any" : spec.toString());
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

    /** Event data for a Pokémon reaching a new level. */
    public static class LevelUpData {
        public final CobbleSpec spec;
        public final int newLevel;

        public LevelUpData(CobbleSpec spec, int newLevel) {
            this.spec     = spec;
            this.newLevel = newLevel;
        }
    }
}
