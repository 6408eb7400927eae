/*
 * Counts Pokémon a player gains for one mission task, optionally limited to a single species.
 * onEvent takes a PokemonGainedEvent and returns early when progress already meets amount. It then
 * compares the lowercased species text with the configured spec; on a match it increments
 * per-player progress, refreshes the HUD, completes the mission if all its tasks are done, and
 * records one unit of global progress.
 */
package com.lantalin.cobblemissions.missions.tasks.cobblemon;

import com.cobblemon.mod.common.api.events.pokemon.PokemonGainedEvent;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;

import net.minecraft.class_3222;

public class GainedTask extends MissionTask {
    private final String spec;
    private final int amount;
    private final int missionId;
    private final int taskId;

    public GainedTask(int amount, int missionId, String spec, int taskId) {
        super("gained", taskId);
        this.amount = amount;
        this.missionId = missionId;
        this.taskId = taskId;
        // Lowercased here because onEvent compares it with exact equals against a lowercased
        // species string; null or blank becomes "any", which accepts every species.
        this.spec = (spec == null || spec.isBlank()) ? "any" : spec.toLowerCase();
    }

    @Override
    public int getTaskId() { return taskId; }
    @Override
    public int getAmount() { return amount; }
    public String getSpec() { return spec; }

    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        // The key holds only the mission id, task id, type and spec, as this task has no mode.
        String key = PlayerMissionData.taskKey(missionId, taskId, "gained", spec);
        return PlayerMissionData.getTaskProgress(player, key) >= amount;
    }

    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "gained", spec);
        return PlayerMissionData.getTaskProgress(player, key);
    }

    @Override
    public void onEvent(class_3222 player, Object eventData, int missionId) {
        if (!(eventData instanceof PokemonGainedEvent)) return;

        // Completion is tested before the species filter, so a finished task returns without
        // reading the event's Pokémon.
        if (isComplete(player, missionId)) return;

        PokemonGainedEvent event = (PokemonGainedEvent) eventData;
        String caughtSpec = event.getPokemon().getSpecies().toString().toLowerCase();

        // With spec "pikachu", the event counts only when the species' lowercased toString equals
        // "pikachu" exactly.
        if (!"any".equals(spec) && !spec.equals(caughtSpec)) return;

        String key = PlayerMissionData.taskKey(missionId, taskId, "gained", spec);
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
