/*
 * Runs the server-wide mission cycle: a timer starts a randomly chosen configured mission,
 * players' task progress accumulates until someone completes it or the time limit runs out, and
 * then the next start is scheduled. Its own static fields mirror the persisted fields of
 * GlobalMissionData, so state changes are copied into both and written with save. tick drives the
 * timing and must be called repeatedly, after init or reload has loaded saved state. Progress
 * display is served from cached strings that updateCachedProgress rebuilds after each change.
 */
package com.lantalin.cobblemissions.data;

import com.lantalin.cobblelibs.util.text.TextUtils;
import com.lantalin.cobblemissions.CobbleMissionsMod;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.config.ModConfig;
import com.lantalin.cobblemissions.lang.TranslationLoader;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionReward;
import com.lantalin.cobblemissions.missions.rewards.TitleReward;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class GlobalMissionManager {

    /**
     * Null means no mission is running; isGlobalMissionActive and both branches in tick key off
     * this field.
     */
    private static volatile Integer activeMissionId = null;
    private static volatile long missionStartMillis = -1;
    /**
     * -1 means nothing is scheduled; tick only starts a mission when this is above zero and has
     * been reached.
     */
    private static volatile long nextMissionAtMillis = -1;

    private static final Map<Integer, Map<UUID, Integer>> taskProgressMap = new ConcurrentHashMap<>();

    /**
     * Read by the getters so display calls never recompute totals; only updateCachedProgress and
     * resetInternal write it.
     */
    private static volatile String cachedGlobalProgress = "0/0";
    private static volatile String cachedTopPlayerName = "-";

    public static void init() {
        GlobalMissionData.load();
        activeMissionId = GlobalMissionData.activeMissionId;
        missionStartMillis = GlobalMissionData.missionStartMillis;
        nextMissionAtMillis = GlobalMissionData.nextMissionAtMillis;
        cachedTopPlayerName = GlobalMissionData.topPlayer;
        updateCachedProgress();

        // Runs unconditionally, so the next-start time just loaded from file is replaced by now
        // plus the configured interval.
        scheduleNextMission();
    }

    public static void tick() {
        if (!ModConfig.getInstance().globalMissions.enabled) return;

        long now = System.currentTimeMillis();

        if (isGlobalMissionActive()) {
            long remaining = getRemainingTimeMillis();
            // getRemainingTimeMillis returns -1 when no limit is configured, so such missions
            // never expire here; an active mission whose start time is zero or below gets 0 and
            // expires on this tick.
            if (remaining == 0) { // scaduta
                expireMission();
            }
            return;
        }

        if (!isGlobalMissionActive() && nextMissionAtMillis > 0 && now >= nextMissionAtMillis) {
            startNextMission();
        }
    }

    public static boolean isGlobalMissionActive() {
        return activeMissionId != null;
    }

    public static Integer getActiveMissionId() {
        return activeMissionId;
    }

    public static boolean isMissionGlobal(int missionId) {
        return ModConfig.getInstance().globalMissions.enabled
                && ModConfig.getInstance().globalMissions.missionIds.contains(missionId);
    }

    private static void startNextMission() {
        var candidates = ModConfig.getInstance().globalMissions.missionIds
                .stream()
                .filter(id -> MissionLoader.getMissionById(id) != null)
                .toList();
        // With no loadable mission IDs the attempt is pushed back a full interval instead of
        // retrying on every tick.
        if (candidates.isEmpty()) {
            scheduleNextMission();
            return;
        }
        int missionId = candidates.get(new Random().nextInt(candidates.size()));
        startMission(missionId);
    }

    private static void startMission(int missionId) {
        Mission mission = MissionLoader.getMissionById(missionId);
        if (mission == null) return;

        // Clearing the file first drops the previous mission's participants and top player; the
        // fields set below are then saved as a fresh start.
        resetInternal();
        GlobalMissionData.clear();

        activeMissionId = missionId;
        missionStartMillis = System.currentTimeMillis();
        GlobalMissionData.activeMissionId = missionId;
        GlobalMissionData.missionStartMillis = missionStartMillis;
        // The limit is stored for the file, but getRemainingTimeMillis reads the current config
        // value instead.
        GlobalMissionData.timeLimitSeconds = ModConfig.getInstance().globalMissions.timeLimitSeconds;
        nextMissionAtMillis = -1;
        GlobalMissionData.nextMissionAtMillis = -1;
        GlobalMissionData.participantsProgress.clear();
        GlobalMissionData.topPlayer = "-";
        GlobalMissionData.save();

        MinecraftServer server = CobbleMissionsMod.getServer();
        // Without a server the mission is still saved and active, but nobody is assigned and
        // nothing is broadcast.
        if (server == null) return;

        List<class_3222> online = server.method_3760().method_14571();
        // Start-time assignment depends on assignmentMode, while players joining later are
        // governed by target in onPlayerJoin.
        if ("auto".equalsIgnoreCase(ModConfig.getInstance().globalMissions.assignmentMode)) {
            for (class_3222 p : online) {
                tryAssign(p);
            }
        }

        String message = TranslationLoader.translate("global_mission.started");
        broadcast(message, mission, null);
    }

    public static void reload() {
        GlobalMissionData.load();
        activeMissionId = GlobalMissionData.activeMissionId;
        missionStartMillis = GlobalMissionData.missionStartMillis;
        nextMissionAtMillis = GlobalMissionData.nextMissionAtMillis;
        cachedTopPlayerName = GlobalMissionData.topPlayer;
        updateCachedProgress();
        // While a mission is active the saved nextMissionAtMillis is kept; otherwise, if enabled,
        // the schedule restarts from now.
        if (activeMissionId == null && ModConfig.getInstance().globalMissions.enabled) {
            scheduleNextMission();
        }
    }

    public static void recordProgress(class_3222 player, int taskId, int delta) {
        if (!isGlobalMissionActive()) return;
        // Keys combine player UUID and task ID so each task is tallied separately;
        // updateCachedProgress splits on the colon to regroup them by player.
        String key = player.method_5667() + ":" + taskId;
        // Adds delta to any existing count for the key, or stores delta as its first value.
        GlobalMissionData.participantsProgress.merge(key, delta, Integer::sum);
        updateCachedProgress();
        GlobalMissionData.save();
    }

    private static void updateCachedProgress() {
        if (activeMissionId == null) {
            cachedGlobalProgress = "0/0";
            cachedTopPlayerName = "-";
            return;
        }

        Mission mission = MissionLoader.getMissionById(activeMissionId);
        if (mission == null) {
            cachedGlobalProgress = "0/0";
            cachedTopPlayerName = "-";
            return;
        }

        long best = 0;
        String bestPlayerUUID = null;
        Map<String, Long> totals = new HashMap<>();

        // Example: u1:1=3, u1:2=4 and u2:1=5 give totals u1=7 and u2=5, so progress reads
        // 7/required with u1 as top player.
        for (var entry : GlobalMissionData.participantsProgress.entrySet()) {
            String playerUUID = entry.getKey().split(":")[0];
            totals.merge(playerUUID, (long) entry.getValue(), Long::sum);
        }

        // Trova il top player
        for (var e : totals.entrySet()) {
            // Strict comparison with best starting at 0 means a player whose total is zero or
            // below never becomes top, and on a tie the first one met in HashMap order wins.
            if (e.getValue() > best) {
                best = e.getValue();
                bestPlayerUUID = e.getKey();
            }
        }

        // The shown progress is the leading player's total, not the sum over all players.
        cachedGlobalProgress = best + "/" + mission.getTotalRequired();

        if (bestPlayerUUID != null) {
            // Keys must begin with a valid UUID string for this parse. If the lookup finds no
            // player, the previously stored top name stays.
            class_3222 p = CobbleMissionsMod.getServer().method_3760().method_14602(UUID.fromString(bestPlayerUUID));
            if (p != null) {
                GlobalMissionData.topPlayer = p.method_5477().getString();
            }
        }
        cachedTopPlayerName = GlobalMissionData.topPlayer;

        GlobalMissionData.save();
    }

    public static void completeBy(class_3222 winner) {
        if (activeMissionId == null) return;
        Mission mission = MissionLoader.getMissionById(activeMissionId);
        if (mission == null) return;

        // Rewards, broadcasts included, go out before any state is reset. clearForOthers still needs
        // activeMissionId, so endMission must come after it.
        mission.giveRewards(winner);
        sendTitle(mission, winner);
        clearForOthers(winner);
        GlobalMissionData.clear();
        endMission();
    }

    private static void expireMission() {
        if (activeMissionId == null) {
            // Still runs the reset and scheduling so a next start time is set even without an
            // active ID.
            endMission();
            return;
        }

        Mission mission = MissionLoader.getMissionById(activeMissionId);
        // An unknown mission ID skips the announcement, but the saved data is still wiped.
        if (mission != null) {
            String message = TranslationLoader.translate("global_mission.expired");
            broadcast(message, mission, null);
        }
        GlobalMissionData.clear();
        endMission();
    }

    private static void endMission() {
        resetInternal();
        scheduleNextMission();
    }

    private static void resetInternal() {
        activeMissionId = null;
        missionStartMillis = -1;
        taskProgressMap.clear();
        cachedGlobalProgress = "0/0";
        cachedTopPlayerName = "-";
    }

    private static void scheduleNextMission() {
        // Multiplying by 1000L keeps the product in long; an interval of 3600 schedules 3,600,000
        // ms from now, and 0 lets the next tick start a mission at once.
        nextMissionAtMillis = System.currentTimeMillis()
                + ModConfig.getInstance().globalMissions.intervalSeconds * 1000L;
    }

    private static void clearForOthers(class_3222 winner) {
        MinecraftServer server = CobbleMissionsMod.getServer();
        if (server == null) return;
        for (class_3222 p : server.method_3760().method_14571()) {
            // Only players in this list are touched, so anyone not returned here keeps the mission
            // in their records.
            if (!p.equals(winner)) {
                // Rimuovi dalla lista attive, pulisci progresso
                PlayerMissionData.removeActiveMission(p, activeMissionId);
                PlayerMissionData.clearProgressForMission(p, activeMissionId);
            }
        }
    }

    private static void tryAssign(class_3222 player) {
        // activeMissionId must already be set, as startMission does, before this is called.
        if (PlayerMissionData.canAssignMission(player, activeMissionId)) {
            PlayerMissionData.assignMission(player, activeMissionId);
        }
    }

    public static void onPlayerJoin(class_3222 player) {
        if (!isGlobalMissionActive()) return;
        String target = ModConfig.getInstance().globalMissions.target;
        // Compared case-insensitively; any other value leaves joining players unassigned.
        if (!"all".equalsIgnoreCase(target)) {
            return;
        }
        tryAssign(player);
    }

    public static long getRemainingTimeMillis() {
        // Returns 0 when inactive, -1 when the limit is unlimited, else the rest clamped at 0: a
        // 600 s limit with 250,000 ms elapsed gives 350,000.
        if (activeMissionId == null || missionStartMillis <= 0) return 0;
        int limit = ModConfig.getInstance().globalMissions.timeLimitSeconds;
        if (limit <= 0) return -1;
        long elapsed = System.currentTimeMillis() - missionStartMillis;
        return Math.max(0, (limit * 1000L) - elapsed);
    }

    public static String getGlobalProgress() {
        return cachedGlobalProgress;
    }

    public static String getTopPlayerName() {
        return cachedTopPlayerName;
    }

    private static void broadcast(String key, Mission mission, class_3222 winner) {
        String msg = TranslationLoader.translate(key);
        MinecraftServer server = CobbleMissionsMod.getServer();
        if (server == null) return;
        server.method_3760().method_43514(TextUtils.parseColoredFancyText(msg), false);
    }

    private static void sendTitle(Mission mission, class_3222 winner) {
        // Only rewards that are TitleReward instances send a title; other entries are skipped by
        // this loop.
        for (MissionReward r : mission.getRewards()) {
            if (r instanceof TitleReward tr) {
                tr.sendTitleTo(winner);
            }
        }
    }

}
