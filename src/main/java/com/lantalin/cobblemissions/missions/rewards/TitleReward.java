/*
 * Turns the first two configured lines into a title and a subtitle for the player who completed
 * the mission. Placeholders are resolved against that player and the reward's mission before the
 * text is parsed, and the result is sent as packets. The execute method only delegates to
 * sendTitleTo.
 */
package com.lantalin.cobblemissions.missions.rewards;

import com.lantalin.cobblelibs.util.text.TextUtils;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionReward;
import com.lantalin.cobblemissions.util.PlaceholderResolver;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;

/**
 * Sends a pre-defined title to the player when the mission is completed.
 */
public class TitleReward extends MissionReward {

    private final List<String> messages;

    public TitleReward(List<String> messages) {
        super("title");
        this.messages = messages;
    }

    /**
     * Sends the title and subtitle of this reward to the given player.
     */
    public void sendTitleTo(class_3222 player) {
        Mission mission = getMission();
        // A missing entry falls back to an empty string, so a one-line list shows an empty
        // subtitle and extra lines are ignored.
        String titleRaw = messages.size() > 0 ? messages.get(0) : "";
        String subtitleRaw = messages.size() > 1 ? messages.get(1) : "";

        String titleResolved = PlaceholderResolver.resolve(player, mission, titleRaw);
        String subtitleResolved = PlaceholderResolver.resolve(player, mission, subtitleRaw);

        class_2561 title = TextUtils.parseColoredFancyText(titleResolved);
        class_2561 subtitle = TextUtils.parseColoredFancyText(subtitleResolved);

        // Title, subtitle and timing each go to the player's connection as a separate packet.
        player.field_13987.method_14364(new class_5904(title));
        player.field_13987.method_14364(new class_5903(subtitle));
        player.field_13987.method_14364(new class_5905(10, 70, 20)); // fadeIn, stay, fadeOut
    }

    @Override
    public void execute(class_3222 player) {
        sendTitleTo(player);
    }
}
