package com.lantalin.cobblemissions;

import com.lantalin.cobblemissions.commands.CobbleMissionsCommand;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.config.ModConfig;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.events.EventRegistry;
import com.lantalin.cobblemissions.lang.DefaultLangGenerator;
import com.lantalin.cobblemissions.lang.TranslationLoader;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Основной класс мода CobbleMissions.
 */
public class CobbleMissionsMod implements ModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("CobbleMissions");
    /**
     * Set only when SERVER_STARTED fires. Until then getServer returns null, so callers must check
     * for it.
     */
    private static MinecraftServer serverInstance;
    private static boolean globalTickRegistered;

    @Override
    public void onInitialize() {
        LOGGER.info("[CobbleMissions] Initializing");

        // Language defaults are written before translations load, and config loads before
        // missions. Keep this order.
        DefaultLangGenerator.createDefaultLangFiles();
        ModConfig.getInstance();
        TranslationLoader.reload();
        MissionLoader.initialize();

        CobbleMissionsCommand.register();

        ServerLifecycleEvents.SERVER_STARTED.register(this::onServerStarted);
        ServerLifecycleEvents.SERVER_STOPPING.register(this::onServerStopping);
    }

    private void onServerStarted(MinecraftServer server) {
        // A server started again in the same process keeps the handlers of the first start.
        boolean firstStart = serverInstance == null;
        serverInstance = server;

        // Регистрация кастомных событий
        if (firstStart) EventRegistry.register(server);

        // Убедимся, что папка для данных игрока существует
        PlayerMissionData.ensurePlayerDataFolderExists();

        // Загружаем данные для всех текущих онлайн игроков
        for (class_3222 player : server.method_3760().method_14571()) {
            // JOIN is registered further down, so players already in the list at start are loaded
            // and validated here instead.
            PlayerMissionData.loadPlayerData(player.method_5667());
            // Валидируем только что загруженные данные
            PlayerMissionData.validateAndAdjustActiveMissions(player);
        }

        // Логика для глобальных миссий
        if (ModConfig.getInstance().globalMissions.enabled) {
            GlobalMissionManager.init();
            // The tick hook is registered once, at the first start with global missions enabled.
            // Changing the flag later does not remove it here.
            if (!globalTickRegistered) ServerTickEvents.END_SERVER_TICK.register(s -> {
                // GlobalMissionManager.tick runs only when this counter is a multiple of 20, for
                // example on 0, 20 and 40.
                if (s.method_3780() % 20 == 0) {
                    GlobalMissionManager.tick();
                }
            });
            globalTickRegistered = true;
        }

        // Этот обработчик срабатывает при подключении нового игрока
        if (firstStart) ServerPlayConnectionEvents.JOIN.register((handler, sender, srv) -> {
            class_3222 player = handler.method_32311();
            // A join that yields no player object is ignored.
            if (player == null) return;

            // 1. Загружаем данные игрока с диска
            PlayerMissionData.loadPlayerData(player.method_5667());

            // 2. Сразу же проверяем загруженные данные и адаптируем их
            PlayerMissionData.validateAndAdjustActiveMissions(player);

            // 3. Проверяем глобальное задание
            GlobalMissionManager.onPlayerJoin(player);
        });
    }

    private void onServerStopping(MinecraftServer server) {
        // Nothing is saved if method_3760 returns null.
        if (server.method_3760() == null) return;

        // Сохраняем данные для всех игроков, кто сейчас в онлайне
        for (class_3222 player : server.method_3760().method_14571()) {
            // Data is written only for players present at stop.
            PlayerMissionData.savePlayerData(player.method_5667());
        }
    }

    public static MinecraftServer getServer() {
        return serverInstance;
    }
}
