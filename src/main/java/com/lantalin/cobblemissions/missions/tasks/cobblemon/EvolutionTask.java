package com.lantalin.cobblemissions.missions.tasks.cobblemon;

import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.evolution.variants.BlockClickEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.ItemInteractionEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.LevelUpEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.TradeEvolution;
import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;

import net.minecraft.class_3222;

/**
 * Counts evolutions that pass two filters: the evolution kind and the spec. Both must match before
 * progress moves.
 */
public class EvolutionTask extends MissionTask {
    // what should evolve
    private final CobbleSpec spec;
    // amount of successful evolutions of the specified kind
    private final int amount;
    // the id of the mission
    private final int missionId;
    // "specific" or "any" queried evolutions
    private final String mode;

    // any/trade/level/item/block
    private final String evolutionType;
    private final int taskId;
    public CobbleSpec getSpec() {
        return spec;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    public String getMode() {
        return mode;
    }

    public String getEvolutionType() {
        return evolutionType;
    }

    /**
     * Construct and define to-be-tracked evolution modes + pokemon
     * @param specString       // what should evolve
     * @param amount           // required amount of progress
     * @param missionId        // id of mission
     * @param mode             // "specific" or "any" queried evolutions
     * @param evolutionType    // any/trade/level/item/block
     * @param taskId           // the id of the task
     */
    public EvolutionTask(String specString, int amount, int missionId, String mode, String evolutionType, int taskId) {
        super("evolution", taskId);

        // The literal "any", in any case, is treated like a blank spec. It gives an empty spec,
        // which is keyed as "any".
        this.spec = (specString == null || specString.isBlank() || "any".equalsIgnoreCase(specString))
                ? CobbleSpec.empty()
                : CobbleSpec.fromString(specString);

        this.amount = amount;
        this.missionId = missionId;
        this.taskId = taskId;
        // Unlike the other tasks here, a blank mode also falls back to "specific".
        this.mode = (mode == null || mode.isBlank()) ? "specific" : mode.toLowerCase();
        // Lowercased so the switch in matchesEvolutionType can hit its lowercase cases, e.g.
        // "Trade" becomes "trade".
        this.evolutionType = (evolutionType == null || evolutionType.isBlank()) ? "any" : evolutionType.toLowerCase();
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    /**
     * Check if the event's evolution matches the accepted respected evolutions
     * @param evo          evolution
     * @return             matching evolution
     */
    public boolean matchesEvolutionType(Object evo) {
        if ("any".equalsIgnoreCase(evolutionType)) return true;

        // Any value other than level, trade, item or block matches nothing, so such a task never
        // progresses.
        return switch (evolutionType) {
            case "level" -> evo instanceof LevelUpEvolution;
            case "trade" -> evo instanceof TradeEvolution;
            case "item" -> evo instanceof ItemInteractionEvolution;
            case "block" -> evo instanceof BlockClickEvolution;
            default -> false;
        };
    }

    /**
     * Check if the evolving pokemon matches the specified pokemon spec that evolves
     * @param originalSpec          spec of the evolving pokemon
     * @return                      whether the pokemon matches the task's spec
     */
    public boolean matches(CobbleSpec originalSpec) {
        // In "any" mode a configured spec is ignored.
        if ("any".equals(mode)) return true;
        return spec.matches(originalSpec);
    }

    private String getKey() {
        String specStr = (spec.isEmpty()) ? "any" : spec.toString();
        return PlayerMissionData.normalize(mode + "_" + evolutionType + "_" + specStr);
    }

    /**
     * Check whether the requirements of the evolving pokemon match the specified amount to evolve
     * @param player        player who evolved the pokemon
     * @param missionId     the mission in which the player has evolved the pokemon(s)
     * @return              whether the pokemon matched the requirements
     */
    @Override
    public boolean isComplete(class_3222 player, int missionId) {
        // The key includes evolutionType, so two tasks that differ only in kind keep separate
        // counts. isComplete, getCurrentProgress and onEvent must build it the same way.
        String key = PlayerMissionData.taskKey(missionId, taskId, "evolution", mode, evolutionType, (spec.isEmpty() ? "any" : spec.toString()));
        return PlayerMissionData.getTaskProgress(player, key) >= amount;
    }
    @Override
    public int getCurrentProgress(class_3222 player, int missionId) {
        String key = PlayerMissionData.taskKey(missionId, taskId, "evolution", mode, evolutionType ,(spec.isEmpty() ? "any" : spec.toString()));
        return PlayerMissionData.getTaskProgress(player, key);
    }
    @Override
    public void onEvent(class_3222 player, Object data, int missionId) {
        if (!(data instanceof EvolutionCompleteEvent)) return;
        EvolutionCompleteEvent event = (EvolutionCompleteEvent) data;
        Evolution evo = event.getEvolution();
        Pokemon evolvedPokemon = event.getPokemon();
        CobbleSpec evolvedSpec = CobbleSpec.fromPokemon(evolvedPokemon);

        // check if matches the evolution type
        if (!matchesEvolutionType(evo)) return;

        // if specific: compare spec
        if (!matches(evolvedSpec)) return;

        // skip if already complete
        if (isComplete(player, missionId)) return;

        // increment using central manager
        String key = PlayerMissionData.taskKey(missionId, taskId, "evolution", mode, evolutionType, (spec.isEmpty() ? "any" : spec.toString()));
        PlayerMissionData.incrementTaskProgress(player, key);

        // update hud
        Mission mission = MissionLoader.getMissionById(missionId);
        if (mission != null) {
            PlayerMissionData.sendMissionHUD(player, mission);

            // try finalize
            if (mission.isCompleteFor(player) && !PlayerMissionData.isMissionCompleted(player, missionId)) {
                // This runs only while the mission is not yet marked completed, so a later
                // evolution cannot complete it a second time.
                PlayerMissionData.completeMission(player, missionId);
            }
        }

        // Recorded even when the mission could not be loaded above. Each counted evolution adds
        // one unit.
        if (GlobalMissionManager.isMissionGlobal(missionId)) {
            GlobalMissionManager.recordProgress(player, taskId, 1);
        }
    }
}
