package com.lantalin.cobblemissions.missions.tasks.cobblemon;

import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;

import net.minecraft.class_3222;

/**
 * Represents a task that requires the player to capture a certain number of Pokémon that match a given spec.
 */
public class CaptureTask extends MissionTask {
    private final CobbleSpec spec;
    private final int amount;
    private final String mode;
    private final int missionId;
    private final int taskId;

    public String getMode() {
        return mode;
    }

    public CobbleSpec getSpec() {
        return spec;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        // Key joins mode and spec text; mode "any" with an empty spec gives "any_any".
        String specKey = mode + "_" + (spec.isEmpty() ? "any" : spec.toString());
        String key = PlayerMissionData.taskKey(missionId, taskId, specKey);
        return PlayerMissionData.getTaskProgress(player, key);
    }

    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        return getCurrentProgress(player, missionId) >= amount;
    }

    /**
     * Represents a task that requires the player to capture a certain number of Pokémon.
     *
     * @param specString  the spec string of the Pokémon (e.g. "Pikachu")
     * @param amount      the amount of Pokémon to capture
     * @param missionId   the id of the mission
     * @param mode        the mode of the task (e.g. "specific", "any", etc.)
     * @param taskId      the id of the task
     */
    public CaptureTask(String specString, int amount, int missionId, String mode, int taskId) {
        super("capture", taskId);
        // A null or blank spec becomes an empty spec, which appears in progress keys as "any".
        this.spec = (specString == null || specString.isBlank())
                ? CobbleSpec.empty()
                : CobbleSpec.fromString(specString);
        this.amount = amount;
        this.missionId = missionId;
        this.taskId = taskId;
        // Lowercased so that "ANY" also works as the wildcard; null means "specific".
        this.mode = (mode == null) ? "specific" : mode.toLowerCase();
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    /**
     * Checks if the given CobbleSpec matches this task's specification
     * @param caughtSpec the CobbleSpec to check against this task's specification
     * @return true if the caughtSpec matches this task's specification, false otherwise
     */
    public boolean matches(CobbleSpec caughtSpec) {
        // "any" mode accepts every capture regardless of spec; every other mode defers to
        // spec.matches.
        if ("any".equals(mode)) {
            return true;
        }
        return spec.matches(caughtSpec);
    }

    @Override
    public void onEvent(class_3222 player, Object data, int missionId) {
        // Events carrying anything other than a CobbleSpec are ignored.
        if (!(data instanceof CobbleSpec)) {
            return;
        }

        CobbleSpec caughtSpec = (CobbleSpec) data;
        if (!matches(caughtSpec)) {
            return;
        }

        // Don't count anymore if it's already done
        if (isComplete(player, missionId)) {
            return;
        }

        // Same mode-and-spec text as in getCurrentProgress, passed through
        // PlayerMissionData.normalize before building the key.
        String specKey = PlayerMissionData.normalize(mode + "_" + (spec.isEmpty() ? "any" : spec.toString()));
        String progressKey = PlayerMissionData.taskKey(missionId, taskId, specKey);
        PlayerMissionData.incrementTaskProgress(player, progressKey);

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
            // One global unit per counted capture, recorded even when the mission lookup returned
            // null.
            GlobalMissionManager.recordProgress(player, taskId, 1);
        }
    }
}
