/*
 * Keeps each player's mission state in static in-memory maps keyed by UUID (active list, completed
 * set, completion timestamps, string-keyed progress counters, last active and assigned ids) and
 * mirrors it to one pretty-printed JSON file per player under config/CobbleMissions/player_data.
 * Assignment runs through canAssignMission's requirement, repeatability and cooldown checks, and
 * completion clears progress, then either hands off to GlobalMissionManager or records a timestamp
 * and grants rewards. Every mutating method rewrites the whole player file, so loadPlayerData must
 * run before a player's state is changed, or the empty in-memory state overwrites the stored file.
 * Progress is also shown as hotbar, chat or boss bar text; boss bars are removed five seconds
 * after their last update by a single scheduler thread.
 */
package com.lantalin.cobblemissions.data;

import com.lantalin.cobblelibs.util.text.TextUtils;
import com.lantalin.cobblemissions.CobbleMissionsMod;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.config.ModConfig;
import com.lantalin.cobblemissions.lang.TranslationLoader;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.util.PlaceholderResolver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.minecraft.class_1259;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

// =====================================================================
// 1) Mission progress (key -> value) untuk player
// =====================================================================

public class PlayerMissionData {

    // =========================
    // State Runtime (in-memory)
    // =========================
    private static final Map<UUID, String> lastKnownNames = new ConcurrentHashMap<>();
    /**
     * One boss bar per player UUID; updateBossBar creates and stores it, and removeBossBar takes
     * it out of the map.
     */
    private static final Map<UUID, class_3213> bossBars = new ConcurrentHashMap<>();
    /**
     * A single daemon thread runs all delayed boss bar removals, one at a time; it does not keep
     * the process alive after the server stops.
     */
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1, task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Holds the pending delayed-removal future for each player's boss bar so that a newer update
     * can cancel it.
     */
    private static final Map<UUID, ScheduledFuture<?>> bossBarTasks = new ConcurrentHashMap<>();
    // =========================
// Path & Directories
// =========================
    private static final Path PLAYER_DATA_DIR = Paths.get("config/CobbleMissions/player_data");

    // =========================
// Core Maps / Stores
// =========================
    private static final Map<UUID, Map<String, Integer>> data = new HashMap<>();
    /**
     * Active mission ids in the order they were assigned; assignMission refuses an id that is
     * already in the list, so it does not add duplicates.
     */
    private static final Map<UUID, List<Integer>> activeMissions = new HashMap<>();
    /**
     * completeMission adds only non-repeatable missions here; a loaded file may list any id.
     */
    private static final Map<UUID, Set<Integer>> completedMissions = new HashMap<>();
    // Waktu penyelesaian misi
    private static final Map<UUID, Map<Integer, Long>> completionTime = new HashMap<>();
    /**
     * Written by setLastActiveMission and loadPlayerData; saved only when an entry exists.
     */
    private static final Map<UUID, Integer> lastActiveMission = new HashMap<>();
    /**
     * Filled only from the "assignedMission" field of a loaded file and written back under the
     * same name.
     */
    private static final Map<UUID, Integer> assignedMissions = new HashMap<>();
    // =========================
// Utilities
// =========================
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // ------------------------------------------------------------------
// Util internal
// ------------------------------------------------------------------
    private static Map<String, Integer> getPlayerMap(UUID uuid) {
        // Creates and stores an empty map on first use, so callers that increment always get a
        // live map that is kept.
        return data.computeIfAbsent(uuid, k -> new HashMap<>());
    }


    // ------------------------------------------------------------------
// Mission Query / State
// ------------------------------------------------------------------

    public static List<Integer> getActiveMissions(class_3222 player) {
        // Returns the stored list itself when one exists, so callers' changes affect state; for an
        // unknown player it returns a new empty list that is not stored, and anything added to it
        // is lost.
        return activeMissions.getOrDefault(player.method_5667(), new ArrayList<>());
    }

    public static boolean isMissionCompleted(class_3222 player, int missionId) {
        // Because completeMission records only non-repeatable missions, a repeatable mission reads
        // as not completed even after it is finished, unless the loaded file lists it.
        return completedMissions.getOrDefault(player.method_5667(), new HashSet<>()).contains(missionId);
    }

    public static void setLastActiveMission(class_3222 player, int missionId) {
        lastActiveMission.put(player.method_5667(), missionId);
    }

    // ------------------------------------------------------------------
// Progress / Keys (key-value)
// ------------------------------------------------------------------
    public static String key(String prefix, int missionId, String spec) {
        // Example: key("catch", 5, " Fire  Stone") gives "mission_5_catch_fire_stone"; the
        // "mission_5_" prefix is what clearProgressForMission matches.
        return "mission_" + missionId + "_" + prefix + "_" + normalize(spec);
    }

    public static String normalize(String input) {
        // Null becomes "any". Otherwise the text is lowercased with the default locale, trimmed,
        // and each run of whitespace becomes one underscore, so "  Poke  Ball " gives "poke_ball".
        return input == null ? "any" :
                input.toLowerCase().trim().replaceAll("\\s+", "_");
    }

    /**
     * Get task progress value
     */
    public static int getTaskProgress(UUID uuid, String key) {
        // Unlike the player overload, this never creates a map; an unknown player or key reads as
        // 0.
        return data.getOrDefault(uuid, Collections.emptyMap()).getOrDefault(key, 0);
    }


    // ------------------------------------------------------------------
// Assignment & Completion
// ------------------------------------------------------------------

    /**
     * Checks whether the mission can be assigned to the player (requirements, repeatability, cooldown).
     *
     * @return true if yes
     */
    public static boolean canAssignMission(class_3222 player, int missionId) {
        // Checks run in a fixed order and stop at the first failure, so a player sees exactly one
        // rejection message; an unknown mission id fails with no message.
        UUID uuid = player.method_5667();
        Mission mission = MissionLoader.getMissionById(missionId);
        if (mission == null) return false;

        // 1 - Requirements
        if (!mission.hasRequirementsFulfilled(player)) {
            player.method_7353(TextUtils.parseColoredFancyText(TranslationLoader.translate("mission.requirements_not_met")), false);
            return false;
        }

        // 2 - Sudah selesai & tidak repeatable
        if (!mission.isRepeatable() && completedMissions.getOrDefault(uuid, new HashSet<>()).contains(missionId)) {
            player.method_7353(TextUtils.parseColoredFancyText(TranslationLoader.translate("mission.cannot_repeat")), false);
            return false;
        }

        // 3 - Cooldown aktif
        if (mission.hasCooldown()) {
            // The default map is not stored, so a player with no completion times simply passes
            // the cooldown check.
            Map<Integer, Long> compTime = completionTime.getOrDefault(uuid, new HashMap<>());
            Long last = compTime.get(missionId);
            if (last != null) {
                long now = System.currentTimeMillis();
                // Example: with a 3,600,000 ms cooldown and a completion 600,000 ms ago, remaining
                // is 3,000,000 ms and formatDuration shows "50m".
                if (now - last < mission.getCooldownDurationMs()) {
                    long remaining = mission.getCooldownDurationMs() - (now - last);
                    String msg = TranslationLoader.format(
                            "mission.cooldown",
                            formatDuration(remaining)
                    );
                    player.method_7353(TextUtils.parseColoredFancyText(msg), false);
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Assign mission if eligible (validates requirements, cooldown, repeatable)
     */
    public static void assignMission(class_3222 player, int missionId) {
        // Eligibility is checked before the already-active test, so a mission that is already
        // active but no longer eligible still sends the rejection message.
        if (!canAssignMission(player, missionId)) {
            return;
        }

        UUID uuid = player.method_5667();

        // if already active, ignore
        if (getActiveMissions(player).contains(missionId)) {
            return; // already assigned
        }

        // The id is added, marked as last active, announced, and then the whole player file is
        // rewritten.
        activeMissions.computeIfAbsent(uuid, k -> new ArrayList<>()).add(missionId);
        setLastActiveMission(player, missionId);

        String message = TranslationLoader.format("mission.assigned", missionId);
        player.method_7353(TextUtils.parseColoredFancyText(message), false);

        savePlayerData(uuid);
    }


    /**
     * Marks a mission as completed by a player (tracked only if not repeatable),
     * removes it from active missions and clears its progress.
     * Global missions are handed to GlobalMissionManager; other missions record
     * the completion time and grant rewards.
     */
    public static void completeMission(class_3222 player, int missionId) {
        // An unknown mission id is ignored, with no state change and no save.
        UUID uuid = player.method_5667();
        Mission mission = MissionLoader.getMissionById(missionId);
        if (mission == null) return;

        // Track completed missions (only for non-repeatable)
        if (!mission.isRepeatable()) {
            // The completed set is updated before the global check, so global missions are also
            // recorded when they are not repeatable.
            completedMissions
                    .computeIfAbsent(uuid, k -> new HashSet<>())
                    .add(missionId);
        }

        // Global missions leave the active list and lose their progress, but get no completion
        // time, so no cooldown applies and mission rewards are not granted here.
        if (GlobalMissionManager.isMissionGlobal(missionId)) {
            removeActiveMission(player, missionId);
            clearProgressForMission(player, missionId);
            GlobalMissionManager.completeBy(player);
            // removeActiveMission and clearProgressForMission each save as well, so a completion
            // writes the file several times.
            savePlayerData(uuid);
            return;
        }

        // Track completion time (applies to both repeatable and non-repeatable)
        completionTime
                .computeIfAbsent(uuid, k -> new HashMap<>())
                .put(missionId, System.currentTimeMillis());

        // Remove from active missions
        removeActiveMission(player, missionId);

        // Clear progress related to the mission
        clearProgressForMission(player, missionId);

        // Grant rewards configured in the mission
        mission.giveRewards(player);

        savePlayerData(uuid);
    }


    /**
     * Clear progress data associated with a completed/abandoned mission.
     */
    public static void clearProgressForMission(class_3222 player, int missionId) {
        // A player with no progress map returns without saving.
        UUID uuid = player.method_5667();
        Map<String, Integer> playerProgress = data.get(uuid);
        if (playerProgress == null) return;

        // Matching keys are copied into a list first, because removing entries while streaming the
        // key set would throw ConcurrentModificationException. The trailing underscore keeps
        // mission 5 from matching the keys of mission 50.
        List<String> toRemove = playerProgress.keySet().stream()
                .filter(key -> key.startsWith("mission_" + missionId + "_"))
                .collect(Collectors.toList());

        toRemove.forEach(playerProgress::remove);
        // Saves even when no key matched.
        savePlayerData(uuid);
    }

    /**
     * Splits the milliseconds into weeks, days, hours, minutes and seconds and leaves out zero
     * units. Example: 90,061,000 ms is 90,061 s, that is 1,501 min and 1 s, then 25 h and 1 min,
     * then 1 d and 1 h, giving "1d1h1m1s"; 3,600,000 ms gives "1h".
     */
    public static String formatDuration(long ms) {
        // Anything under one second, including negative values, prints as "0s".
        if (ms < 1000) return "0s"; // handle very small times
        long seconds = ms / 1000;
        long minutes = seconds / 60;
        seconds %= 60;
        long hours = minutes / 60;
        minutes %= 60;
        long days = hours / 24;
        hours %= 24;
        long weeks = days / 7;
        days %= 7;

        StringBuilder sb = new StringBuilder();
        if (weeks > 0) sb.append(weeks).append("w");
        if (days > 0) sb.append(days).append("d");
        if (hours > 0) sb.append(hours).append("h");
        if (minutes > 0) sb.append(minutes).append("m");
        if (seconds > 0 || sb.length() == 0) sb.append(seconds).append("s");

        return sb.toString();
    }

    /**
     * Remove mission from active missions if present.
     */
    public static void removeActiveMission(class_3222 player, int missionId) {
        UUID uuid = player.method_5667();
        List<Integer> missions = activeMissions.get(player.method_5667());
        if (missions != null) {
            // Boxing with Integer.valueOf selects List.remove(Object); passing the raw int would
            // remove by index instead.
            missions.remove(Integer.valueOf(missionId));
        }
        // Saves even when the player had no list or the id was not in it.
        savePlayerData(uuid);
    }


    // ------------------------------------------------------------------
// Persistence Data (load/save per-player)
// ------------------------------------------------------------------
    public static void ensurePlayerDataFolderExists() {
        // Failures are only logged, so a later read or write of the folder fails and logs its own
        // error.
        try {
            if (!Files.exists(PLAYER_DATA_DIR)) {
                Files.createDirectories(PLAYER_DATA_DIR);
                System.out.println("[CobbleMissions] Folder created: " + PLAYER_DATA_DIR.toAbsolutePath());
            }
        } catch (Exception e) {
            System.err.println("[CobbleMissions] Error creating folder: " + e.getMessage());
        }
    }

    // (A) Load
    public static void loadPlayerData(UUID uuid) {
        ensurePlayerDataFolderExists();

        Path file = PLAYER_DATA_DIR.resolve(uuid + ".json");
        // With no file, the existing in-memory state is left as it is.
        if (!Files.exists(file)) return;

        try (Reader reader = Files.newBufferedReader(file)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();

            // The active list, last active and assigned ids are replaced only when their fields
            // are present; progress, completed missions and completion times are always replaced,
            // with empty collections when absent.
            if (root.has("activeMissions")) {
                List<Integer> active = new ArrayList<>();
                for (JsonElement e : root.getAsJsonArray("activeMissions")) {
                    active.add(e.getAsInt());
                }
                activeMissions.put(uuid, active);
            }

            if (root.has("lastActiveMission")) {
                lastActiveMission.put(uuid, root.get("lastActiveMission").getAsInt());
            }

            if (root.has("assignedMission")) {
                assignedMissions.put(uuid, root.get("assignedMission").getAsInt());
            }

            Map<String, Integer> prog = new HashMap<>();
            if (root.has("progress")) {
                JsonObject p = root.getAsJsonObject("progress");
                for (Map.Entry<String, JsonElement> entry : p.entrySet()) {
                    prog.put(entry.getKey(), entry.getValue().getAsInt());
                }
            }
            data.put(uuid, prog); // selalu set biar tidak null

            // load completed missions
            Set<Integer> completed = new HashSet<>();
            if (root.has("completedMissions")) {
                for (JsonElement e : root.getAsJsonArray("completedMissions")) {
                    completed.add(e.getAsInt());
                }
            }
            completedMissions.put(uuid, completed);

            // load completion time
            Map<Integer, Long> compTime = new HashMap<>();
            if (root.has("completionTime")) {
                JsonObject ct = root.getAsJsonObject("completionTime");
                for (Map.Entry<String, JsonElement> entry : ct.entrySet()) {
                    // JSON object keys are strings, so the mission ids written with toString in
                    // savePlayerData are parsed back to ints here.
                    compTime.put(Integer.parseInt(entry.getKey()), entry.getValue().getAsLong());
                }
            }
            completionTime.put(uuid, compTime);

        } catch (Exception e) {
            // A parse error stops loading midway: maps already replaced keep their new values,
            // later ones keep their old ones.
            System.err.println("[CobbleMissions] Error loading data from " + uuid + ": " + e.getMessage());
        }
    }


    // =========================
// [MISSION PROGRESS DATA]
// =========================

    public static Long getCompletionTime(class_3222 player, int missionId) {
        UUID uuid = player.method_5667();
        Map<Integer, Long> compTime = completionTime.getOrDefault(uuid, new HashMap<>());
        // Null when the mission was never completed or its time has since been removed.
        return compTime.get(missionId);
    }

    public static Map<Integer, Long> getCompletionTimeMap(UUID uuid) {
        // Returns the live map when one exists, otherwise a detached empty map; callers that
        // mutate while iterating must copy it first.
        return completionTime.getOrDefault(uuid, new HashMap<>());
    }

    public static void removeCompletionTime(UUID uuid, int missionId) {
        Map<Integer, Long> map = completionTime.get(uuid);
        if (map != null) {
            map.remove(missionId);
            // The player's entry is dropped once it is empty, so getCompletionTimeMap then returns
            // a fresh default.
            if (map.isEmpty()) completionTime.remove(uuid);
        }
    }


    // (B) Save
    // disimpan per-player
    public static void savePlayerData(UUID uuid) {
        // Writes a full snapshot of the player's state; the four collections are always written,
        // empty when absent, while the two single ids are written only when set.
        if (uuid == null) return;
        ensurePlayerDataFolderExists();

        // path file
        Path file = PLAYER_DATA_DIR.resolve(uuid + ".json");

        JsonObject root = new JsonObject();

        // activeMissions
        JsonArray activeArr = new JsonArray();
        List<Integer> active = activeMissions.get(uuid);
        if (active != null) {
            for (Integer i : active) activeArr.add(i);
        }
        root.add("activeMissions", activeArr);

        // lastActiveMission
        if (lastActiveMission.containsKey(uuid)) {
            root.addProperty("lastActiveMission", lastActiveMission.get(uuid));
        }

        // assignedMission
        if (assignedMissions.containsKey(uuid)) {
            root.addProperty("assignedMission", assignedMissions.get(uuid));
        }

        // progress
        JsonObject progObj = new JsonObject();
        Map<String, Integer> prog = data.get(uuid);
        if (prog != null) {
            for (Map.Entry<String, Integer> e : prog.entrySet()) {
                progObj.addProperty(e.getKey(), e.getValue());
            }
        }
        root.add("progress", progObj);

        // completedMissions
        JsonArray completedArr = new JsonArray();
        Set<Integer> completed = completedMissions.get(uuid);
        if (completed != null) {
            for (Integer i : completed) completedArr.add(i);
        }
        root.add("completedMissions", completedArr);

        // completionTime
        JsonObject timeObj = new JsonObject();
        Map<Integer, Long> times = completionTime.get(uuid);
        if (times != null) {
            // Mission ids become string keys, which loadPlayerData parses back.
            times.forEach((k, v) -> timeObj.addProperty(k.toString(), v));
        }
        root.add("completionTime", timeObj);

        // write file pakai GSON
        try (Writer writer = Files.newBufferedWriter(file)) {
            GSON.toJson(root, writer);
            writer.flush();
        } catch (Exception e) {
            System.err.println("[CobbleMissions] Error saving data of " + uuid + ": " + e.getMessage());
        }
    }


    // ------------------------------------------------------------------
// Validation / Adjusting
// ------------------------------------------------------------------
    public static void validateAndAdjustAll(class_3222 player) {
        // Auto-completion runs first, so timestamps it records are already present when the
        // cooldown pass runs; one for a mission with no cooldown is removed right away.
        validateAndAdjustActiveMissions(player);
        adjustCooldownsForPlayer(player);
    }


    public static void validateAndAdjustActiveMissions(class_3222 player) {
        // Works on a copy because completeMission removes ids from the live active list during the
        // loop.
        List<Integer> active = new ArrayList<>(getActiveMissions(player));
        // auto-complete active missions whose tasks are already fulfilled
        for (int missionId : active) {
            Mission mission = MissionLoader.getMissionById(missionId);
            if (mission == null) continue;
            // The completed-set check skips non-repeatable missions already finished.
            if (mission.isCompleteFor(player) && !isMissionCompleted(player, missionId)) {
                if (GlobalMissionManager.isMissionGlobal(missionId)) {
                    GlobalMissionManager.completeBy(player); // handle global
                    // Returning ends the loop, so active missions after a global one are not
                    // checked in this call, and this branch does not remove the global mission
                    // from the active list.
                    return;
                } else {
                    completeMission(player, missionId); // normal mission
                    String msg = TranslationLoader.translate("mission.auto_completed")
                            .replace("%0%", String.valueOf(missionId));
                    player.method_7353(TextUtils.parseColoredFancyText(msg), false);
                }
            }
        }
    }

    public static void adjustCooldownsForAllPlayers() {
        MinecraftServer server = CobbleMissionsMod.getServer();
        // Without a server, nothing is adjusted.
        if (server == null) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            adjustCooldownsForPlayer(player);
        }
    }

    /**
     * Checks this player for cooldown adjustments based on updated mission configuration.
     * <p>
     * Cooldown logic:
     * - If mission is unknown or has NO cooldown => simply remove its completion time.
     * - If mission HAS cooldown:
     * - If enough time has passed => remove cooldown.
     * - If not enough => do nothing.
     */
    public static void adjustCooldownsForPlayer(class_3222 player) {
        // Example: for a mission with a 1 h cooldown completed 2 h ago, elapsed is at least the
        // required time, so the timestamp is removed and the player is told; if it was completed
        // 30 min ago, the entry stays. The file is saved at the end even when nothing changed.
        UUID uuid = player.method_5667();
        Map<Integer, Long> compTime = getCompletionTimeMap(uuid);

        // Iterates a copy because removeCompletionTime mutates the live map and may remove it from
        // completionTime.
        for (Map.Entry<Integer, Long> entry : new ArrayList<>(compTime.entrySet())) {
            int missionId = entry.getKey();
            Long lastCompletion = entry.getValue();

            Mission mission = MissionLoader.getMissionById(missionId);

            // CASE 1: mission has cooldown
            if (mission != null && mission.hasCooldown()) {
                long requiredMs = mission.getCooldownDurationMs();
                long elapsed = System.currentTimeMillis() - lastCompletion;

                if (elapsed >= requiredMs) {
                    removeCompletionTime(uuid, missionId);
                    String msg = TranslationLoader.translate("mission.cooldown_removed")
                            .replace("%0%", String.valueOf(missionId));
                    player.method_7353(TextUtils.parseColoredFancyText(msg), false);
                }
                continue;
            }

            // CASE 2: mission unknown or NO cooldown -> just remove completion time
            removeCompletionTime(uuid, missionId);
        }

        savePlayerData(uuid);
    }


    /**
     * Sends mission progress to the player's HUD based on the configured message type.
     * Supports HOT_BAR, BOSS_BAR, CHAT message styles with placeholder resolution.
     *
     * @param player  Target player
     * @param mission Active mission instance
     */
    public static void sendMissionHUD(class_3222 player, Mission mission) {
        // Any status other than ACTIVE removes the player's boss bar, whatever display style is
        // configured.
        if (player == null || mission == null) return;

        ModConfig config = ModConfig.getInstance();
        ModConfig.MessageDisplayType type = config.actionMessageStyle;
        Mission.MissionStatus status = mission.getStatus(player);
        if (status != Mission.MissionStatus.ACTIVE) {
            removeBossBar(player);
            return;
        }


        String raw;
        // Any style not listed returns before resolving placeholders, so nothing is shown.
        switch (type) {
            case HOT_BAR:
                raw = TranslationLoader.translate("hud.hotbar");
                break;
            case BOSS_BAR:
                raw = TranslationLoader.translate("hud.bossbar");
                break;
            case CHAT:
                raw = TranslationLoader.translate("hud.chat");
                break;
            default:
                return;
        }

        // Placeholders are resolved once; the boss bar receives the resolved string and parses it
        // again itself.
        String resolved = PlaceholderResolver.resolve(player, mission, raw);
        class_2561 text = TextUtils.parseColoredFancyText(resolved);

        switch (type) {
            case HOT_BAR:
                player.method_7353(text, true);
                break;
            case BOSS_BAR:
                updateBossBar(player, mission, resolved);
                break;
            case CHAT:
                player.method_7353(text, false);
                break;
            default:
                break;
        }
    }


    /**
     * Creates or updates the BossBar for the player.
     * Automatically removes after 5 seconds.
     */
    private static void updateBossBar(class_3222 player, Mission mission, String text) {
        UUID uuid = player.method_5667();
        class_3213 bar = bossBars.get(uuid);

        // The percentage is turned into a fraction, so 75 becomes 0.75.
        float progress = (float) (mission.getProgressPercent(player) / 100.0);

        // The first call builds a bar with the parsed text and progress, passes it the player and
        // stores it; later calls reuse the stored bar and refresh its text and progress.
        if (bar == null) {
            bar = new class_3213(
                    TextUtils.parseColoredFancyText(text),
                    class_1259.class_1260.field_5780,
                    class_1259.class_1261.field_5795
            );
            bar.method_5408(progress);
            bar.method_14091(true);
            bar.method_14088(player);
            bossBars.put(uuid, bar);
        } else {
            bar.method_5413(TextUtils.parseColoredFancyText(text));
            bar.method_5408(progress);
            bar.method_14091(true);
        }

        // Cancel previous removal task if exists
        ScheduledFuture<?> previousTask = bossBarTasks.get(uuid);
        // cancel(false) does not interrupt a removal that is already running; a task that has
        // already run reports done and is skipped. Each update therefore moves removal to five
        // seconds after the latest call.
        if (previousTask != null && !previousTask.isDone()) {
            previousTask.cancel(false);
        }

        // Schedule new removal task; the bar is removed on the server thread, which also updates it
        ScheduledFuture<?> task = scheduler.schedule(() -> {
            // Runs on the scheduler thread after five seconds and only posts the removal through
            // player.method_5682().execute.
            player.method_5682().execute(() -> removeBossBar(player));
        }, 5, TimeUnit.SECONDS);

        bossBarTasks.put(uuid, task);
    }


    private static void removeBossBar(class_3222 player) {
        UUID uuid = player.method_5667();
        // Removing from the map first makes a second call a no-op.
        class_3213 bar = bossBars.remove(uuid);
        if (bar != null) bar.method_14089(player);
    }


    public static String taskKey(int missionId, int taskId, String... parts) {
        StringBuilder sb = new StringBuilder();
        // Example: taskKey(3, 2, "Poke Ball", null, "") gives "mission_3_2_poke_ball"; null and
        // empty parts are skipped, not turned into "any".
        sb.append("mission_").append(missionId).append("_").append(taskId);

        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                sb.append("_").append(normalize(part));
            }
        }
        return sb.toString();
    }


    /**
     * Returns current task progress for the player.
     */
    public static int getTaskProgress(class_3222 player, String key) {
        // Unlike the UUID overload, this stores an empty progress map for a player who has none.
        return getPlayerMap(player.method_5667()).getOrDefault(key, 0);
    }

    /**
     * Increments task progress by 1 for the given key and auto-saves.
     */
    public static void incrementTaskProgress(class_3222 player, String key) {
        UUID uuid = player.method_5667();
        Map<String, Integer> map = getPlayerMap(uuid);
        // An absent key counts from 0, so the first increment stores 1; the whole file is
        // rewritten on every increment.
        map.put(key, map.getOrDefault(key, 0) + 1);
        savePlayerData(uuid);
    }

}
