/*
 * Reads mission definitions from the JSON files in config/CobbleMissions/Missions into a static
 * map keyed by mission id, then passes the loaded list to MissionConfig. initialize seeds the
 * folder with bundled default files only when the folder is absent, generates the default language
 * files, then calls loadAll. loadAll empties the map and rebuilds it; for each file it parses
 * display, rewards, tasks, flags and requirements into one Mission. A file that fails to parse is
 * logged and skipped while the other files still load. getMissionById and getAllMissions read the
 * same map, so they reflect the most recent loadAll.
 */
package com.lantalin.cobblemissions.config;

import com.lantalin.cobblemissions.lang.DefaultLangGenerator;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionDisplay;
import com.lantalin.cobblemissions.missions.MissionReward;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.requirements.MissionRequirement;
import com.lantalin.cobblemissions.missions.requirements.PermissionRequirement;
import com.lantalin.cobblemissions.missions.rewards.BroadcastReward;
import com.lantalin.cobblemissions.missions.rewards.CommandReward;
import com.lantalin.cobblemissions.missions.rewards.MessageReward;
import com.lantalin.cobblemissions.missions.rewards.TitleReward;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.ApricornHarvestTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.BattleTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.BerryHarvestTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.CandyUseTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.CaptureTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.DefeatTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.EvolutionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.FishTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.FossilReviveTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.GainedTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.HatchEggTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.HeldItemTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.LevelUpTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.ScanningTask;
import com.lantalin.cobblemissions.missions.tasks.minecraft.BreakBlockTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionLoader {

    /**
     * Shared by every caller and refilled on each loadAll. When two files declare the same id, put
     * keeps whichever file is read later, and directory order is not specified, so which one wins
     * is not fixed.
     */
    private static final Map<Integer, Mission> missionMap = new HashMap<>();// ID → Mission


    /**
     * Defaults are seeded only when the Missions folder is missing entirely; if it exists, even
     * empty, nothing is copied, so a default file the user deleted stays deleted. Language files
     * are generated on every call, before missions are loaded.
     */
    public static void initialize() {
        Path missionsDir = Paths.get("config/CobbleMissions/Missions");
        if (!Files.exists(missionsDir)) {
            // Creates the target directory before copying; copyDefaultMissions creates it again,
            // which does nothing once it exists.
            ensureMissionsFolderExists();
            copyDefaultMissions();
        }
        DefaultLangGenerator.createDefaultLangFiles();
        loadAll();
    }


    /**
     * Copies each listed bundled resource from "missions/<name>" on the classpath into the folder,
     * skipping names already on disk so user edits are kept. A missing resource or an IO error is
     * logged and the loop moves on to the next name, so only part of the set may be copied.
     */
    private static void copyDefaultMissions() {
        Path missionsDir = Paths.get("config/CobbleMissions/Missions");
        createDirectoryIfNotExists(missionsDir, "[CobbleMissions] Mission folder created");
        // A classpath folder cannot be listed here, so a new default file is copied only if its
        // name is added to this list.
        List<String> missionFiles = List.of(
                "apricorn.json",
                "battle.json",
                "berry.json",
                "break.json",
                "capture.json",
                "candy.json",
                "defeat.json",
                "dialogue.json",
                "evolution.json",
                "fish.json",
                "fossil.json",
                "gained.json",
                "hatch.json",
                "helditem.json",
                "level_up.json",
                "multiple.json",
                "scan.json",
                "global_test.json"
        );

        for (String resourceFile : missionFiles) {
            Path targetFile = missionsDir.resolve(resourceFile);
            // Files.copy with no options throws if the target already exists; this check avoids
            // that exception and leaves the existing file untouched.
            if (!Files.exists(targetFile)) {
                try (InputStream in = MissionLoader.class.getClassLoader().getResourceAsStream("missions/" + resourceFile)) {
                    // getResourceAsStream returns null instead of throwing when the resource is
                    // absent, so that case is checked here.
                    if (in != null) {
                        Files.copy(in, targetFile);
                        System.out.println("[CobbleMissions] Copied default mission: " + resourceFile);
                    } else {
                        System.err.println("[CobbleMissions] Resource not found: " + resourceFile);
                    }
                } catch (IOException e) {
                    System.err.println("[CobbleMissions] Error copying " + resourceFile + ": " + e.getMessage());
                }
            }
        }
    }

    private static void ensureMissionsFolderExists() {
        Path dir = Paths.get("config/CobbleMissions/Missions");
        createDirectoryIfNotExists(dir, "[CobbleMissions] Mission folder created");
    }

    /**
     * Any exception, such as a permission problem, is only logged; the caller continues, and
     * loadAll will later report that the folder is missing.
     */
    private static void createDirectoryIfNotExists(Path dir, String message) {
        try {
            if (!Files.exists(dir)) {
                Files.createDirectories(dir);
                System.out.println(message + ": " + dir.toAbsolutePath());
            }
        } catch (Exception e) {
            System.err.println("[CobbleMissions] Error creating folder: " + e.getMessage());
        }
    }

    /**
     * Clearing first means a reload drops missions whose files were removed. If the folder is
     * missing, the map stays empty and MissionConfig.setMissions is not called, so MissionConfig
     * keeps its previous list.
     */
    public static void loadAll() {
        missionMap.clear();

        Path missionsDir = Paths.get("config/CobbleMissions/Missions");
        if (!Files.exists(missionsDir) || !Files.isDirectory(missionsDir)) {
            System.err.println("[CobbleMissions] Mission folder does not exist: " + missionsDir.toAbsolutePath());
            return;
        }

        // The glob matches only .json entries directly in this folder, not in subfolders.
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(missionsDir, "*.json")) {
            for (Path entry : stream) {
                try (JsonReader reader = new JsonReader(new FileReader(entry.toFile()))) {
                    // Lenient mode lets Gson accept relaxed JSON, such as comments or unquoted
                    // names, instead of rejecting the file.
                    reader.setLenient(true);
                    // getAsJsonObject throws when the top-level value is not an object; the
                    // per-file catch logs this and skips the file.
                    JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();

                    // The id is required: without it, get returns null, getAsInt throws a
                    // NullPointerException, and the whole file is skipped.
                    int id = root.get("id").getAsInt();

                    // Load Display
                    MissionDisplay display = null;
                    // Display is optional; when it is absent, the Mission gets a null display. The
                    // defaults are material STONE, title "Misión <id>" (id 7 gives "Misión 7"),
                    // amount 1, customModelData 0 and slot 0.
                    if (root.has("display")) {
                        JsonObject d = root.getAsJsonObject("display");
                        String material = d.has("material") ? d.get("material").getAsString() : "STONE";
                        String title = d.has("title") ? d.get("title").getAsString() : "Misión " + id;

                        List<String> lore = new ArrayList<>();
                        // A lore that is not an array is ignored and gives an empty list; an
                        // element that is not a string primitive makes getAsString throw, which
                        // skips the whole file.
                        if (d.has("lore") && d.get("lore").isJsonArray()) {
                            for (JsonElement eLore : d.getAsJsonArray("lore")) {
                                lore.add(eLore.getAsString());
                            }
                        }

                        int amount = d.has("amount") ? d.get("amount").getAsInt() : 1;
                        int customModelData = d.has("customModelData") ? d.get("customModelData").getAsInt() : 0;
                        int slot = d.has("slot") ? d.get("slot").getAsInt() : 0;

                        display = new MissionDisplay(material, title, lore, amount, customModelData, slot);
                    }

                    // Load Rewards
                    List<MissionReward> rewards = new ArrayList<>();
                    // getAsJsonArray returns null when the key is absent, so a mission may have no
                    // rewards; a "rewards" value that is not an array throws and skips the file.
                    JsonArray rewardsRaw = root.getAsJsonArray("rewards");
                    if (rewardsRaw != null) {
                        for (JsonElement rElem : rewardsRaw) {
                            // Each reward needs "type" and "value"; a missing value makes the
                            // array lookup below throw and skips the file. Type matching ignores
                            // case, and an unknown type is dropped without any log, unlike unknown
                            // tasks.
                            JsonObject r = rElem.getAsJsonObject();
                            String type = r.get("type").getAsString();
                            JsonObject value = r.getAsJsonObject("value");

                            if ("command".equalsIgnoreCase(type)) {
                                List<String> cmds = new ArrayList<>();
                                // Command rewards read the "commands" array, while message,
                                // broadcast and title rewards all read "messages".
                                for (JsonElement cmd : value.getAsJsonArray("commands")) {
                                    cmds.add(cmd.getAsString());
                                }
                                rewards.add(new CommandReward(cmds));
                            } else if ("message".equalsIgnoreCase(type)) {
                                List<String> msgs = new ArrayList<>();
                                for (JsonElement msg : value.getAsJsonArray("messages")) {
                                    msgs.add(msg.getAsString());
                                }
                                rewards.add(new MessageReward(msgs));
                            } else if ("broadcast".equalsIgnoreCase(type)) {
                                List<String> msgs = new ArrayList<>();
                                for (JsonElement msg : value.getAsJsonArray("messages")) {
                                    msgs.add(msg.getAsString());
                                }
                                rewards.add(new BroadcastReward(msgs));
                            } else if ("title".equalsIgnoreCase(type)) {
                                List<String> msgs = new ArrayList<>();
                                for (JsonElement msg : value.getAsJsonArray("messages")) {
                                    msgs.add(msg.getAsString());
                                }
                                rewards.add(new TitleReward(msgs));
                            }
                        }
                    }

                    // Load Tasks
                    List<MissionTask> tasks = new ArrayList<>();
                    JsonArray tasksRaw = root.getAsJsonArray("tasks");
                    if (tasksRaw != null) {
                        for (int i = 0; i < tasksRaw.size(); i++) {
                            JsonObject t = tasksRaw.get(i).getAsJsonObject();
                            // taskId is the 1-based position in the array, so the third entry gets
                            // 3. An entry with an unknown type still uses up its number, so ids
                            // can skip, and reordering tasks in the file changes their ids.
                            int taskId = i + 1; // autoincremental ID for each task
                            // Lowercasing lets "Capture" match "capture"; an entry without "type"
                            // throws and skips the whole file.
                            String type = t.get("type").getAsString().toLowerCase();
                            // Every known type calls value.has, so it needs a "value" object, even
                            // an empty one; otherwise it throws and the file is skipped. Only the
                            // default branch never touches value.
                            JsonObject value = t.getAsJsonObject("value");

                            switch (type) {
                                case "break_block" -> {
                                    // For string fields guarded by isJsonNull, an explicit JSON
                                    // null falls back to the default. Fields checked only with
                                    // has, such as amount and mode, throw on an explicit null and
                                    // skip the file.
                                    String block = value.has("block") && !value.get("block").isJsonNull()
                                            ? value.get("block").getAsString() : "minecraft:stone";
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    tasks.add(new BreakBlockTask(block, amount, id, taskId));
                                }
                                case "capture" -> {
                                    String spec = value.has("spec") && !value.get("spec").isJsonNull()
                                            ? value.get("spec").getAsString() : "any";
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    // Where a task has a mode, it defaults to "specific"; the
                                    // battle task alone defaults mode to "any".
                                    String mode = value.has("mode") ? value.get("mode").getAsString() : "specific";
                                    tasks.add(new CaptureTask(spec, amount, id, mode, taskId));
                                }
                                case "defeat" -> {
                                    String spec = value.has("spec") && !value.get("spec").isJsonNull()
                                            ? value.get("spec").getAsString() : "any";
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    String mode = value.has("mode") ? value.get("mode").getAsString() : "specific";
                                    tasks.add(new DefeatTask(spec, amount, id, mode, taskId));
                                }
                                case "fish" -> {
                                    String spec = value.has("spec") && !value.get("spec").isJsonNull()
                                            ? value.get("spec").getAsString() : "any";
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    String mode = value.has("mode") ? value.get("mode").getAsString() : "specific";
                                    tasks.add(new FishTask(spec, amount, id, mode, taskId));
                                }
                                case "scanning" -> {
                                    String spec = value.has("spec") && !value.get("spec").isJsonNull()
                                            ? value.get("spec").getAsString() : "any";
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    String mode = value.has("mode") ? value.get("mode").getAsString() : "specific";
                                    tasks.add(new ScanningTask(spec, amount, id, mode, taskId));
                                }
                                case "apricorn_harvest" -> {
                                    String apricorn = value.has("apricorn") && !value.get("apricorn").isJsonNull()
                                            ? value.get("apricorn").getAsString() : "any";
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    tasks.add(new ApricornHarvestTask(apricorn, amount, id, taskId));
                                }
                                case "berry_harvest" -> {
                                    String berry = value.has("berry") && !value.get("berry").isJsonNull()
                                            ? value.get("berry").getAsString() : "any";
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    tasks.add(new BerryHarvestTask(berry, amount, id, taskId));
                                }
                                case "evolution" -> {
                                    String spec = value.has("spec") && !value.get("spec").isJsonNull()
                                            ? value.get("spec").getAsString() : "any";
                                    String mode = value.has("mode") ? value.get("mode").getAsString() : "specific";
                                    // The key is all lowercase "evolutiontype", unlike camelCase
                                    // "battleType", and JSON keys are case-sensitive, so
                                    // "evolutionType" is ignored and gives "any".
                                    String evolutionType = value.has("evolutiontype") ? value.get("evolutiontype").getAsString() : "any";
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    tasks.add(new EvolutionTask(spec, amount, id, mode, evolutionType, taskId));
                                }
                                case "fossil_revive" -> {
                                    String spec = value.has("spec") && !value.get("spec").isJsonNull()
                                            ? value.get("spec").getAsString() : "any";
                                    String mode = value.has("mode") ? value.get("mode").getAsString() : "specific";
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    tasks.add(new FossilReviveTask(spec, amount, id, mode, taskId));
                                }
                                case "held_item" -> {
                                    String item = value.has("item") && !value.get("item").isJsonNull()
                                            ? value.get("item").getAsString() : "any";
                                    String mode = value.has("mode") ? value.get("mode").getAsString() : "specific";
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    tasks.add(new HeldItemTask(item, amount, id, mode, taskId));
                                }
                                case "candy_use" -> {
                                    String candy = value.has("candy") && !value.get("candy").isJsonNull()
                                            ? value.get("candy").getAsString().trim().toLowerCase() : "any";
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    tasks.add(new CandyUseTask(candy, amount, id, taskId));
                                }
                                case "hatch" -> {
                                    String spec = value.has("spec") && !value.get("spec").isJsonNull()
                                            ? value.get("spec").getAsString() : "any";
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    String mode = value.has("mode") ? value.get("mode").getAsString() : "specific";
                                    tasks.add(new HatchEggTask(spec, amount, id, mode, taskId));
                                }
                                case "level_up" -> {
                                    String spec = value.has("spec") && !value.get("spec").isJsonNull()
                                            ? value.get("spec").getAsString() : "any";
                                    // Argument order for LevelUpTask is spec, level, amount; with
                                    // neither key set, the task gets level 50 and amount 1.
                                    int level = value.has("level") ? value.get("level").getAsInt() : 50; // Default level if not specified
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    tasks.add(new LevelUpTask(spec, level, amount, id, taskId));
                                }
                                case "gained" -> {
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    String spec = value.has("spec") && !value.get("spec").isJsonNull()
                                            ? value.get("spec").getAsString() : "any";
                                    // GainedTask takes amount first and spec after the mission id,
                                    // an order different from the other spec-based tasks.
                                    tasks.add(new GainedTask(amount, id, spec, taskId));
                                }
                                case "battle" -> {
                                    // The defaults battle_winners, any, any, any and 1 apply per
                                    // key, so an entry with an empty value object still yields a
                                    // task.
                                    String battleType = value.has("battleType") && !value.get("battleType").isJsonNull()
                                            ? value.get("battleType").getAsString() : "battle_winners";
                                    String mode = value.has("mode") && !value.get("mode").isJsonNull()
                                            ? value.get("mode").getAsString() : "any";
                                    String actor = value.has("actor") && !value.get("actor").isJsonNull()
                                            ? value.get("actor").getAsString() : "any";
                                    String spec = value.has("spec") && !value.get("spec").isJsonNull()
                                            ? value.get("spec").getAsString() : "any";
                                    int amount = value.has("amount") ? value.get("amount").getAsInt() : 1;
                                    tasks.add(new BattleTask(battleType, mode, actor, spec, amount, id, taskId));
                                }
                                // An unknown type is logged and produces no task, but the rest of
                                // the mission still loads.
                                default -> System.err.println("[CobbleMissions] Unknown task type: " + type);
                            }
                        }
                    }

                    // Other fields
                    boolean repeatable = root.has("repeatable") && root.get("repeatable").getAsBoolean();
                    // cooldownDuration is read only when cooldown is true; cooldown false with a
                    // duration set still gives null. A missing "repeatable" counts as false.
                    boolean hasCooldown = root.has("cooldown") && root.get("cooldown").getAsBoolean();
                    String cooldownDuration = hasCooldown && root.has("cooldownDuration")
                            ? root.get("cooldownDuration").getAsString() : null;
                    // Page defaults to 1 when the mission does not set it.
                    int page = root.has("page") ? root.get("page").getAsInt() : 1;

                    // Load requirements
                    List<MissionRequirement> missionReqs = new ArrayList<>();
                    List<PermissionRequirement> permReqs = new ArrayList<>();

                    // The key is the singular "requirement"; a file that uses "requirements" gets
                    // no requirements.
                    JsonArray reqs = root.getAsJsonArray("requirement");
                    if (reqs != null) {
                        for (JsonElement elem : reqs) {
                            JsonObject req = elem.getAsJsonObject();
                            String type = req.get("type").getAsString();
                            JsonObject value = req.getAsJsonObject("value");

                            // Each entry becomes its own requirement object, so two "mission"
                            // entries give two MissionRequirements. Types other than mission and
                            // permission are ignored without any log.
                            if ("mission".equalsIgnoreCase(type)) {
                                List<Integer> ids = new ArrayList<>();
                                for (JsonElement e : value.getAsJsonArray("id")) {
                                    ids.add(e.getAsInt());
                                }
                                missionReqs.add(new MissionRequirement(ids));
                            } else if ("permission".equalsIgnoreCase(type)) {
                                List<String> perms = new ArrayList<>();
                                for (JsonElement e : value.getAsJsonArray("permission")) {
                                    perms.add(e.getAsString());
                                }
                                permReqs.add(new PermissionRequirement(perms));
                            }
                        }
                    }

                    // Create mission
                    Mission mission = new Mission(
                            id, tasks, rewards, display, repeatable, hasCooldown, cooldownDuration, missionReqs, page, permReqs);

                    // Rewards get their mission only after it is built, because the Mission
                    // constructor needs the reward list first; this link is set before the mission
                    // becomes visible in the map.
                    for (MissionReward reward : rewards) {
                        reward.setMission(mission);
                    }

                    // The put comes last, so a file that throws anywhere above adds nothing to the
                    // map.
                    missionMap.put(id, mission);

                } catch (Exception e) {
                    // getMessage can be null, as with a NullPointerException from a missing key,
                    // so the log may read "null".
                    System.err.println("[CobbleMissions] Error loading mission from " + entry.getFileName() + ": " + e.getMessage());
                }
            }
        } catch (Exception e) {
            // This catch also covers failures during iteration; missions read before the failure
            // remain in the map and are still published below.
            System.err.println("[CobbleMissions] Error reading mission folder: " + e.getMessage());
        }

        // The copy is ordered by HashMap iteration, not by id or by file, and later changes to the
        // map do not affect it.
        List<Mission> loadedMissions = new ArrayList<>(missionMap.values());
        MissionConfig.setMissions(loadedMissions);
    }

    /**
     * Returns null for an id that did not load.
     */
    public static Mission getMissionById(int id) {
        return missionMap.get(id);
    }

    /**
     * This is a live view of the map: a later loadAll empties and refills it, and removing through
     * the view removes from the map.
     */
    public static Collection<Mission> getAllMissions() {
        return missionMap.values();
    }
}
