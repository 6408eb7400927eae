/*
 * Registers the /cobblemissions command tree and handles its four actions: opening the mission
 * menu, reloading missions and config, switching per-player debug messages, and giving a mission
 * to an online player. Each handler returns 1 when it acted and 0 when it refused, after replying
 * with translated text parsed into colored components. The menu, reload and debug handlers need a
 * player source and then a permission node, while give checks a permission only when the source is
 * a player.
 */
package com.lantalin.cobblemissions.commands;

import com.lantalin.cobblelibs.permissions.LPUser;
import com.lantalin.cobblelibs.util.text.TextUtils;
import com.lantalin.cobblemissions.CobbleMissionsMod;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.config.ModConfig;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.lang.TranslationLoader;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.ui.CobbleUI;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class CobbleMissionsCommand {

    /**
     * Bare "cobblemissions" opens the menu, "give" takes an integer id then a single-word player
     * name, and "debug" has no handler of its own, only its "on" and "off" children.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("cobblemissions")
                        .executes(CobbleMissionsCommand::openMenu)
                        .then(class_2170.method_9247("reload")
                                .executes(context -> reloadMissions(context)))
                        .then(class_2170.method_9247("debug")
                                .then(class_2170.method_9247("on").executes(context -> toggleDebug(context, true)))
                                .then(class_2170.method_9247("off").executes(context -> toggleDebug(context, false))))
                        .then(class_2170.method_9247("give")
                                .then(class_2170.method_9244("id", IntegerArgumentType.integer())
                                        .then(class_2170.method_9244("player", StringArgumentType.word())
                                                .executes(CobbleMissionsCommand::giveMission))))
        ));
    }

    private static int openMenu(CommandContext<class_2168> context) {
        class_3222 player;
        // The player lookup is both wrapped in a try and null-checked so that either way a
        // non-player source shows up ends in the same "command.only_player" error; the reload and
        // debug handlers repeat this pattern.
        try {
            player = context.getSource().method_44023();
        } catch (Exception e) {
            context.getSource().method_9213(TextUtils.parseColoredFancyText(TranslationLoader.translate("command.only_player")));
            return 0;
        }
        if (player == null) {
            context.getSource().method_9213(TextUtils.parseColoredFancyText(TranslationLoader.translate("command.only_player")));
            return 0;
        }

        // Without "cobblemissions.user" the player only gets a chat message; otherwise a new
        // CobbleUI is built for this call.
        if (!LPUser.hasPermission(player, "cobblemissions.user")) {
            player.method_7353(TextUtils.parseColoredFancyText(TranslationLoader.translate("command.menu.no_permission")), false);
            return 0;
        }

        new CobbleUI().open(player);
        return 1;
    }

    /**
     * Needs a player holding "cobblemissions.reload"; success is reported with the broadcast flag
     * set, since none of the reload steps below return a result.
     */
    private static int reloadMissions(CommandContext<class_2168> context) {
        class_3222 player;
        try {
            player = context.getSource().method_44023();
        } catch (Exception e) {
            context.getSource().method_9213(TextUtils.parseColoredFancyText(TranslationLoader.translate("command.only_player")));
            return 0;
        }
        if (player == null) {
            context.getSource().method_9213(TextUtils.parseColoredFancyText(TranslationLoader.translate("command.only_player")));
            return 0;
        }

        if (!LPUser.hasPermission(player, "cobblemissions.reload")) {
            player.method_7353(TextUtils.parseColoredFancyText(TranslationLoader.translate("command.reload.no_permission")), false);
            return 0;
        }

        // 1. Перезагружаем данные о заданиях
        MissionLoader.loadAll();
        // A reload runs loadAll and then initialize, whereas startup in onInitialize calls only
        // initialize.
        MissionLoader.initialize();

        // 2. Перезагружаем главный конфиг
        ModConfig.getInstance();
        ModConfig.reload();

        // 3. Перезагружаем глобальные задания
        GlobalMissionManager.reload();

        // 4. Проверяем данные всех игроков, кто сейчас на сервере
        MinecraftServer server = CobbleMissionsMod.getServer();
        // getServer stays null until the mod has seen a server start, and in that case no player
        // data is rechecked.
        if (server != null) {
            // Each online player is passed through validateAndAdjustAll so their stored missions
            // are checked against the freshly loaded definitions.
            server.method_3760().method_14571().forEach(PlayerMissionData::validateAndAdjustAll);
        }


        // 5. Отправляем сообщение об успехе
        context.getSource().method_9226(() -> TextUtils.parseColoredFancyText(TranslationLoader.translate("command.reload.success")), true);

        return 1;
    }

    /**
     * Needs "cobblemissions.adm"; enable comes from which literal matched, "on" or "off".
     */
    private static int toggleDebug(CommandContext<class_2168> context, boolean enable) {
        class_3222 player;
        try {
            player = context.getSource().method_44023();
        } catch (Exception e) {
            context.getSource().method_9213(TextUtils.parseColoredFancyText(TranslationLoader.translate("command.only_player")));
            return 0;
        }
        if (player == null) {
            context.getSource().method_9213(TextUtils.parseColoredFancyText(TranslationLoader.translate("command.only_player")));
            return 0;
        }

        if (!LPUser.hasPermission(player, "cobblemissions.adm")) {
            player.method_7353(TextUtils.parseColoredFancyText(TranslationLoader.translate("command.no_permission")), false);
            return 0;
        }

        if (enable) {
            // Debug state is per player and lasts only while that player's UUID stays in
            // DebugManager's set.
            DebugManager.enableDebug(player);
            player.method_7353(class_2561.method_43470("§aDebug enabled for you."), false);
        } else {
            DebugManager.disableDebug(player);
            player.method_7353(class_2561.method_43470("§cDebug disabled for you."), false);
        }
        return 1;
    }

    /**
     * A null executor, meaning a non-player source, skips the permission check, so such a source
     * can give missions without "cobblemissions.adm".
     */
    private static int giveMission(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        class_3222 executor = source.method_44023();
        if (executor != null && !LPUser.hasPermission(executor, "cobblemissions.adm")) {
            executor.method_7353(TextUtils.parseColoredFancyText(TranslationLoader.translate("command.give.no_permission")), false);
            return 0;
        }

        int missionId = IntegerArgumentType.getInteger(context, "id");
        String playerName = StringArgumentType.getString(context, "player");
        // Only players currently on the server are found; an unknown or offline name gives null.
        class_3222 target = source.method_9211().method_3760().method_14566(playerName);

        if (target == null) {
            String msg = TranslationLoader.translate("command.give.player_offline").replace("%0%", playerName);
            source.method_9213(TextUtils.parseColoredFancyText(msg));
            return 0;
        }

        Mission mission = MissionLoader.getMissionById(missionId);
        if (mission == null) {
            // The id is checked after the player, so an offline target is reported even when the
            // id is also unknown; for id 42, "%0%" becomes "42".
            String msg = TranslationLoader.translate("command.give.mission_not_found").replace("%0%", String.valueOf(missionId));
            source.method_9213(TextUtils.parseColoredFancyText(msg));
            return 0;
        }

        // assignMission runs only when canAssignMission allows it, and a refusal gives one generic
        // "command.give.cannot_accept" message with no reason.
        if (PlayerMissionData.canAssignMission(target, missionId)) {
            PlayerMissionData.assignMission(target, missionId);
            // "%0%" takes the mission's display name and "%1%" the target's name, so with a
            // template "Gave %0% to %1%" and player Steve the result reads "Gave <mission name> to
            // Steve".
            String successMsg = TranslationLoader.translate("command.give.success")
                    .replace("%0%", mission.getDisplay().getName())
                    .replace("%1%", target.method_5477().getString());
            source.method_9226(() -> TextUtils.parseColoredFancyText(successMsg), true);
            String receivedMsg = TranslationLoader.translate("command.give.received").replace("%0%", mission.getDisplay().getName());
            target.method_43496(TextUtils.parseColoredFancyText(receivedMsg));
            return 1;
        } else {
            source.method_9213(TextUtils.parseColoredFancyText(TranslationLoader.translate("command.give.cannot_accept")));
            return 0;
        }
    }
}
