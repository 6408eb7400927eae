package com.lantalin.cobblemissions.missions.rewards;

import com.lantalin.cobblelibs.util.text.TextUtils;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionReward;
import com.lantalin.cobblemissions.util.PlaceholderResolver;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Broadcasts a pre-defined message to all players when the mission is completed.
 */
public class BroadcastReward extends MissionReward {

    private final List<String> messages;

    public BroadcastReward(List<String> messages) {
        super("broadcast");
        this.messages = messages;
    }

    /**
     * Broadcasts all lines of this reward as fancy, parsed messages.
     *
     * @param winner The player that completed the mission.
     */
    public void broadcastAs(class_3222 winner) {
        MinecraftServer server = winner.method_5682();
        // With no server attached to the winner, nothing is broadcast.
        if (server == null) return;

        Mission mission = getMission();
        // Each configured line goes out as its own message, in list order, with placeholders
        // resolved for the winner and this mission.
        for (String raw : messages) {
            String resolved = PlaceholderResolver.resolve(winner, mission, raw);
            class_2561 text = TextUtils.parseColoredFancyText(resolved);
            // The false flag sends to chat rather than the action bar, as in MessageReward.
            server.method_3760().method_43514(text, false);
        }
    }

    @Override
    public void execute(class_3222 player) {
        broadcastAs(player);
    }
}
