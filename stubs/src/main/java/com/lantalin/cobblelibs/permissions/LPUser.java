// Working replacement of the helper library's LPUser: asks the permission store (LuckPerms' stand-in in the server console).
package com.lantalin.cobblelibs.permissions;

import net.minecraft.class_3222;
import net.minecraft.server.Main;

public final class LPUser {
    public static boolean hasPermission(class_3222 player, String node) {
        return Main.hasPermission(player.method_5667(), node);
    }
}
