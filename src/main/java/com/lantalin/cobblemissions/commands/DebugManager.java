package com.lantalin.cobblemissions.commands;

import com.lantalin.cobblelibs.util.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * A simple class to manage which players have debug messages enabled.
 */
public class DebugManager {

    /**
     * Held only in memory, by player UUID. Enabling twice is harmless, and disabling a player not in
     * the set does nothing.
     */
    private static final Set<UUID> debugPlayers = new HashSet<>();

    public static void enableDebug(class_3222 player) {
        debugPlayers.add(player.method_5667());
    }

    public static void disableDebug(class_3222 player) {
        debugPlayers.remove(player.method_5667());
    }

    public static boolean hasDebug(class_3222 player) {
        return debugPlayers.contains(player.method_5667());
    }

    /**
     * Sends a debug message to the player if they have debug enabled.
     */
    public static void sendDebug(class_3222 player, class_2561 message) {
        // Players without debug get nothing. The grey [DEBUG] prefix is placed ahead of the
        // message.
        if (!hasDebug(player)) return;

        class_2561 prefix = TextUtils.parseColoredFancyText("§7[DEBUG] ");
        class_2561 combinedMessage = class_2561.method_43473()
                .method_10852(prefix)
                .method_10852(message);

        player.method_7353(combinedMessage, false);
    }
}
