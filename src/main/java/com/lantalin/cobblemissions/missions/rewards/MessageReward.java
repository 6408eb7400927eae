package com.lantalin.cobblemissions.missions.rewards;

import com.lantalin.cobblelibs.util.text.TextUtils;
import com.lantalin.cobblemissions.missions.MissionReward;
import com.lantalin.cobblemissions.util.PlaceholderResolver;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Sends a pre-defined message to the player when the mission is completed.
 */
public class MessageReward extends MissionReward {

    private final List<String> messages;

    public MessageReward(List<String> messages) {
        super("message");
        this.messages = messages;
    }

    /**
     * Sends all lines of this message to the specified player.
     *
     * @param player The player that completed the mission.
     */
    @Override
    public void execute(class_3222 player) {
        // A null or empty list sends nothing.
        if (messages == null || messages.isEmpty()) return;

        // Each line is a separate chat message, in list order, with placeholders resolved for this
        // player and mission.
        for (String rawMessage : messages) {
            String resolved = PlaceholderResolver.resolve(player, getMission(), rawMessage);
            class_2561 text = TextUtils.parseColoredFancyText(resolved);
            player.method_7353(text, false); // false = chat, not actionbar
        }
    }
}
