package com.lantalin.cobblemissions.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalMissionData {

    /**
     * The path is relative to the server's working directory, not to the mod's own folder.
     */
    private static final Path FILE_PATH =
            Paths.get("config/CobbleMissions/player_global_data/global_mission.json");

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** ID della missione globale in corso; null se non attiva. */
    public static volatile Integer activeMissionId = null;

    /** Timestamp (ms) in cui è partita la missione globale. */
    public static volatile long missionStartMillis = -1;

    /** Limite tempo della missione (secondi). */
    public static volatile int timeLimitSeconds = -1;

    /** Progresso per player e task: chiave = playerUUID + ":" + taskId. */
    public static final Map<String, Integer> participantsProgress = new ConcurrentHashMap<>();

    /** Top player attuale. */
    public static volatile String topPlayer = "-";

    /** Timestamp per l'avvio della prossima missione globale. */
    public static volatile long nextMissionAtMillis = -1;

    /** Salva su file JSON. */
    public static void save() {
        try {
            // Creates the parent directories on the first save, so a fresh install can write the
            // file.
            if (!Files.exists(FILE_PATH.getParent())) {
                Files.createDirectories(FILE_PATH.getParent());
            }
            JsonObject root = new JsonObject();

            // Se c'è una missione attiva, salviamo tutto
            if (activeMissionId != null) {
                // With no active mission, only nextMissionAtMillis is written. A later load then
                // leaves the mission fields as they are in memory.
                JsonObject active = new JsonObject();
                active.addProperty("missionId", activeMissionId);
                active.addProperty("startMillis", missionStartMillis);
                active.addProperty("timeLimitSeconds", timeLimitSeconds);

                JsonObject parts = new JsonObject();
                // Each key is "playerUUID:taskId" and each value is that player's count for that
                // task.
                participantsProgress.forEach(parts::addProperty);
                active.add("participants", parts);

                active.addProperty("topPlayer", topPlayer);

                root.add("activeMission", active);
            }

            root.addProperty("nextMissionAtMillis", nextMissionAtMillis);

            try (Writer writer = Files.newBufferedWriter(FILE_PATH)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Carica dal file. */
    public static void load() {
        // A missing file leaves every field at its current value.
        if (!Files.exists(FILE_PATH)) return;
        try (Reader reader = Files.newBufferedReader(FILE_PATH)) {
            // Malformed JSON or a non-object root is printed like a read error; fields read before
            // it keep their new values.
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();

            if (root.has("activeMission")) {
                JsonObject active = root.getAsJsonObject("activeMission");
                // All five activeMission keys must be present, because get on an absent key
                // returns null and getAs then fails.
                activeMissionId = active.get("missionId").getAsInt();
                missionStartMillis = active.get("startMillis").getAsLong();
                timeLimitSeconds = active.get("timeLimitSeconds").getAsInt();

                // Cleared before refilling, so keys from the previous state cannot survive the
                // load.
                participantsProgress.clear();
                JsonObject parts = active.getAsJsonObject("participants");
                for (Map.Entry<String, JsonElement> entry : parts.entrySet()) {
                    participantsProgress.put(entry.getKey(), entry.getValue().getAsInt());
                }

                topPlayer = active.get("topPlayer").getAsString();
            }

            if (root.has("nextMissionAtMillis")) {
                nextMissionAtMillis = root.get("nextMissionAtMillis").getAsLong();
            }

        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Pulisce completamente i dati e salva. */
    public static void clear() {
        activeMissionId = null;
        missionStartMillis = -1;
        timeLimitSeconds = -1;
        participantsProgress.clear();
        topPlayer = "-";
        // Setting this to -1 means no start is scheduled here. The manager keeps its own copy of
        // the next start time.
        nextMissionAtMillis = -1;
        save();
    }
}
