package com.lantalin.cobblemissions.missions.tasks.cobblemon;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.entity.npc.NPCBattleActor;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;

import net.minecraft.class_3222;

/**
 * Represents a task to be completed for a mission.
 */
public class BattleTask extends MissionTask {
    private final String battleType;
    private final String mode;
    private final String actor;
    private final String spec;
    private final int amount;
    private final int missionId;
    private final int taskId;

    public String getActor() {
        return actor;
    }

    public String getSpec() {
        return spec;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Constructs a new battle task
     * @param battleType The type of battle (e.g. "wild", "trainer", etc.)
     * @param actor The type of actor required (e.g. "player", "npc", "pokemon", etc.)
     * @param spec The specific actor name to match
     * @param amount The number of battles this task requires
     */
    public BattleTask(String battleType, String mode, String actor, String spec, int amount, int missionId, int taskId) {
        super("battle", taskId);
        this.battleType = battleType;
        // A null mode defaults to "specific"; actor and spec are kept exactly as given.
        this.mode = (mode == null) ? "specific" : mode;
        this.actor = actor;
        this.spec = spec;
        this.amount = amount;
        this.missionId = missionId;
        this.taskId = taskId;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    public String getBattleType() {
        return battleType;
    }

    /**
     * Checks if the given battle actor matches the specified actor and spec. If the mode is "any",
     * the check is passed as true.
     * @param target The actor to check against
     * @return true if the actor matches the specified actor and spec, false otherwise
     */
    public boolean matches(BattleActor target) {
        // "any" mode skips both the opponent type check and the name check.
        if ("any".equalsIgnoreCase(mode)) return true;

        ActorType type = target.getType();

        // An "npc" actor needs an NPC opponent and "pokemon" a wild one; any other actor value
        // passes this step for every opponent type.
        if (actor.equalsIgnoreCase("npc") && type != ActorType.NPC) return false;
        if (actor.equalsIgnoreCase("pokemon") && type != ActorType.WILD) return false;

        // Outside "specific" mode, only the type check above applies.
        if ("specific".equalsIgnoreCase(mode)) {
            if ("npc".equalsIgnoreCase(actor)) {
                if (target instanceof NPCBattleActor npcActor) {
                    String npcName = npcActor.getNpc().method_5477().getString().trim();
                    // Both names are trimmed before the case-insensitive compare, so " Rival "
                    // matches "rival".
                    // A null spec is stored under "any" and matches every NPC.
                    return spec == null || npcName.equalsIgnoreCase(spec.trim());
                }
                // An NPC-typed opponent that is not an NPCBattleActor can never match by name.
                return false;
            } else if ("pokemon".equalsIgnoreCase(actor)) {
                // Match against the actor name, NOT the species identifier
                String pokemonName = target.getName().getString(); // e.g. "Pikachu"
                return pokemonName.equalsIgnoreCase(spec); // e.g. "Pikachu" == "Pikachu"
            }
        }

        // For actor = player or any catch-all fallback
        return true;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        // A null or blank spec is stored under "any"; mode is not part of the key, only battle
        // type, actor and spec.
        String key = PlayerMissionData.taskKey(missionId, taskId, "battle", battleType, actor, (spec == null || spec.isBlank()) ? "any" : spec);
        return PlayerMissionData.getTaskProgress(player, key) >= amount;
    }

    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "battle", battleType, actor, (spec == null || spec.isBlank()) ? "any" : spec);
        return PlayerMissionData.getTaskProgress(player, key);
    }

    @Override
    public void onEvent(class_3222 player, Object data, int missionId) {
        // Unlike the other tasks, completeness is checked before the event type, which also stops
        // progress at amount.
        if (isComplete(player, missionId)) {
            return;
        }

        if (!(data instanceof BattleActor)) {
            return;
        }

        BattleActor target = (BattleActor) data;

        // If matching "player" and spec is given, the opponent's name must match it (case-insensitive)
        if ("player".equalsIgnoreCase(actor) &&
                "specific".equalsIgnoreCase(mode) &&
                spec != null && !spec.isBlank()) {
            if (!target.getName().getString().equalsIgnoreCase(spec)) {
                return;
            }
        }

        if (!matches(target)) {
            return;
        }

        String key = PlayerMissionData.taskKey(missionId, taskId, "battle", battleType, actor, (spec == null || spec.isBlank()) ? "any" : spec);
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

        if (GlobalMissionManager.isMissionGlobal(missionId)) {
            // One global unit per counted battle, recorded even when the mission lookup returned
            // null.
            GlobalMissionManager.recordProgress(player, taskId, 1);
        }
    }
}
