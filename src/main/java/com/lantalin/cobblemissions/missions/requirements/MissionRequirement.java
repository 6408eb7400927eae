package com.lantalin.cobblemissions.missions.requirements;

import com.lantalin.cobblemissions.data.PlayerMissionData;

import java.util.List;

import net.minecraft.class_3222;

/**
 * Represents a mission requirement, which is a list of mission IDs that must be completed before a player can start the mission.
 */
public class MissionRequirement {
    /**
     * Stored as passed, not copied, so later changes to the caller's list change this requirement
     * too.
     */
    private final List<Integer> requiredMissionIds;

    public List<Integer> getRequiredMissionIds() {
        return requiredMissionIds;
    }

    /**
     * Constructs a new {@link MissionRequirement} from the given list of mission IDs.
     * @param requiredMissionIds The list of mission IDs that must be completed before a player can start the mission.
     */
    public MissionRequirement(List<Integer> requiredMissionIds) {
        this.requiredMissionIds = requiredMissionIds;
    }

    /**
     * Checks if this mission's requirements are fulfilled by the given player.
     * @param player The player to check.
     * @return true if all required missions are completed, false otherwise.
     */
    public boolean isFulfilled(class_3222 player) {
        // An empty list always passes, since allMatch is true on no elements; checking stops at
        // the first mission ID the player has not completed.
        return requiredMissionIds.stream()
                .allMatch(id -> PlayerMissionData.isMissionCompleted(player, id));
    }
}
