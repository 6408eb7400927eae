package com.lantalin.cobblemissions.missions.requirements;

import com.lantalin.cobblelibs.permissions.LPUser;

import java.util.List;

import net.minecraft.class_3222;

/**
 * Every listed permission is needed; a single missing one fails the whole requirement.
 */
public class PermissionRequirement {
    private final List<String> permissions;

    public List<String> getPermissions() {
        return permissions;
    }

    /**
     * A requirement for a mission that a player must have specific permissions to attempt it.
     * @param permissions A list of permissions to check for. If any of the permissions are missing, the requirement will not be fulfilled.
     */
    public PermissionRequirement(List<String> permissions) {
        this.permissions = permissions;
    }

    public boolean isFulfilled(class_3222 player) {
        // An empty list always passes; checking stops at the first permission the player lacks.
        return permissions.stream().allMatch(perm -> LPUser.hasPermission(player, perm));
    }
}
