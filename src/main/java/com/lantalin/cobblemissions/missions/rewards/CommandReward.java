package com.lantalin.cobblemissions.missions.rewards;

import com.lantalin.cobblemissions.missions.MissionReward;

import java.util.List;

import net.minecraft.class_3222;

/**
 * Executes a pre-defined command as the server when the mission is completed.
 */
public class CommandReward extends MissionReward {

    private final List<String> commands;

    public CommandReward(List<String> commands) {
        super("command");
        this.commands = commands;
    }

    /**
     * Executes all commands defined in this reward.
     * @param player The player that completed the mission.
     */
    @Override
    public void execute(class_3222 player) {
        // With no server attached to the player, no command runs.
        if (player.method_5682() == null) return;
        for (String command : commands) {
            // Only the literal %player% token is replaced, with the plain player name; other
            // placeholders stay as written.
            String parsedCommand = command.replace("%player%", player.method_5477().getString());
            // Commands run in list order as the server's own command source, not as the player.
            player.method_5682().method_3734().method_44252(
                    player.method_5682().method_3739(),
                    parsedCommand
            );
        }
    }
}
