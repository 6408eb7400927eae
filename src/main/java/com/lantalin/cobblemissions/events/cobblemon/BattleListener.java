/*
 * Turns battle victories into progress on battle tasks. Each player actor on the winning side, and
 * then on the losing side, has every UUID looked up on the running server. Each online player goes
 * to onBattle with their own side as primary, the other side as secondary, and the type string
 * battle_winners or battle_losers. onBattle walks all configured missions and keeps the player's
 * active ones. For each battle task whose type equals that string, ignoring case, it credits the
 * first opposing actor the task matches. Debug lines go to chat and standard output, but only for
 * players with debug on.
 */
package com.lantalin.cobblemissions.events.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.lantalin.cobblemissions.CobbleMissionsMod;
import com.lantalin.cobblemissions.commands.DebugManager;
import com.lantalin.cobblemissions.config.MissionConfig;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.BattleTask;

import java.util.List;
import java.util.UUID;

import kotlin.Unit;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class BattleListener {

    /**
     * The server parameter is never read in this method; players are looked up at event time
     * through CobbleMissionsMod.getServer().
     */
    public static void register(MinecraftServer server) {
        CobblemonEvents.BATTLE_VICTORY.subscribe(Priority.NORMAL, (BattleVictoryEvent event) -> {

            // Handle winners
            for (BattleActor actor : event.getWinners()) {
                if (actor instanceof PlayerBattleActor pba) {
                    for (UUID uuid : pba.getPlayerUUIDs()) {
                        // A UUID with no online player gives null and is skipped. Every UUID of a
                        // multi-player actor is handled on its own, so each of those players is
                        // credited separately.
                        class_3222 player = CobbleMissionsMod.getServer().method_3760().method_14602(uuid);
                        if (player != null) {
                            onBattle(player, event.getWinners(), event.getLosers(), "battle_winners");
                        }
                    }
                }
            }

            // Handle losers
            for (BattleActor actor : event.getLosers()) {
                if (actor instanceof PlayerBattleActor pba) {
                    for (UUID uuid : pba.getPlayerUUIDs()) {
                        class_3222 player = CobbleMissionsMod.getServer().method_3760().method_14602(uuid);
                        if (player != null) {
                            // For losers the arguments swap: their own side is primary, and the
                            // winners become the enemies checked against the task.
                            onBattle(player, event.getLosers(), event.getWinners(), "battle_losers");
                        }
                    }
                }
            }
            return Unit.INSTANCE;
        });
    }

    // Debug helper
    private static void sendDebug(class_3222 player, String message) {
        // Players without debug get nothing. With debug on, the line also goes to standard output,
        // prefixed with the player's name.
        if (DebugManager.hasDebug(player)) {
            player.method_7353(class_2561.method_43470("§7[DEBUG] " + message), false);
            System.out.println("[DEBUG] " + player.method_5477().getString() + ": " + message);
        }
    }

    private static void onBattle(class_3222 player, List<BattleActor> primary, List<BattleActor> secondary, String battleType) {
        sendDebug(player, "onBattle triggered! Type: §e" + battleType);

        // If the player's own side is empty, no task is checked, but the trigger debug line above
        // has already been sent.
        if (primary.isEmpty()) return;

        // Determine if player has Battle mission
        boolean hasBattleMission = MissionConfig.getMissions().stream()
                .anyMatch(m -> PlayerMissionData.getActiveMissions(player).contains(m.getId()) &&
                        m.getTasks().stream().anyMatch(t -> t instanceof BattleTask));

        sendDebug(player, "Has battle mission: §e" + hasBattleMission);

        // Debug info
        for (BattleActor actor : primary)
            sendDebug(player, "Primary actor: §e" + actor.getName().getString() + " | Type: §e" + actor.getType().name());
        for (BattleActor actor : secondary)
            sendDebug(player, "Secondary actor: §e" + actor.getName().getString() + " | Type: §e" + actor.getType().name());

        // Loop missions of player
        for (Mission m : MissionConfig.getMissions()) {
            // Only missions in MissionConfig are considered, so an active id with no configured
            // mission is never credited.
            if (!PlayerMissionData.getActiveMissions(player).contains(m.getId())) continue;

            for (MissionTask t : m.getTasks()) {
                // A winners task never fires on a loss, and a losers task never fires on a win.
                // Because case is ignored, a task type BATTLE_WINNERS still matches
                // battle_winners.
                if (t instanceof BattleTask bt && bt.getBattleType().equalsIgnoreCase(battleType)) {
                    for (BattleActor enemy : secondary) {
                        if (bt.matches(enemy)) {
                            sendDebug(player, "BattleTask matches actor: " + enemy.getName().getString() + " for mission: " + m.getId());
                            t.onEvent(player, enemy, m.getId());
                            // The break stops after the first matching enemy. Each matching task
                            // therefore advances at most once per player per battle, even against
                            // several matching opponents.
                            break;
                        }
                    }
                }
            }
        }
    }
}
