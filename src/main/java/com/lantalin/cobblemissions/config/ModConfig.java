/*
 * Holds the mod settings (language, action message style, completion sound and global mission
 * settings) as a lazily created singleton stored in config/CobbleMissions/config.json. The first
 * getInstance reads the file with Gson, or writes defaults when the file is missing or empty.
 * reload drops the cached instance, reads the file again, then reloads translations.
 */
package com.lantalin.cobblemissions.config;

import com.lantalin.cobblemissions.lang.TranslationLoader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;

public class ModConfig {

    public static enum MessageDisplayType {
        BOSS_BAR,
        HOT_BAR,
        CHAT,
        ANY
    }

    /**
     * Gson builds ModConfig through its no-arg constructor, so field initializers run first and
     * keys missing from the file keep these defaults.
     */
    public GlobalMissionsConfig globalMissions = new GlobalMissionsConfig();

    private static final File CONFIG_FILE = new File("config/CobbleMissions/config.json");
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .registerTypeAdapter(MessageDisplayType.class, new JsonDeserializer<MessageDisplayType>() {
                @Override
                public MessageDisplayType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        // Matching ignores case, so "chat" gives CHAT; an unknown or non-string
                        // value falls back to HOT_BAR instead of failing the whole file.
                        return MessageDisplayType.valueOf(json.getAsString().toUpperCase());
                    } catch (Exception e) {
                        return MessageDisplayType.HOT_BAR; // valor por defecto
                    }
                }
            })
            .registerTypeAdapter(MessageDisplayType.class, new JsonSerializer<MessageDisplayType>() {
                @Override
                public JsonElement serialize(MessageDisplayType src, Type typeOfSrc, JsonSerializationContext context) {
                    // Written as the enum name so the deserializer above reads it back unchanged.
                    return new JsonPrimitive(src.name());
                }
            })
            .create();

    public String language = "en_US"; // Default language
    public ModConfig.MessageDisplayType actionMessageStyle = ModConfig.MessageDisplayType.HOT_BAR;
    public boolean playCompletionSound = true;

    private static ModConfig instance;

    /**
     * load never returns null, so callers always get a config object.
     */
    public static ModConfig getInstance() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    public static void reload() {
        instance = null;
        getInstance();
        // Translations are reloaded after the new instance exists, so they see the language just
        // read.
        TranslationLoader.reload();
    }

    private static ModConfig load() {
        try {
            if (CONFIG_FILE.getParentFile() != null) {
                CONFIG_FILE.getParentFile().mkdirs();
            }

            if (CONFIG_FILE.exists()) {
                try (FileReader reader = new FileReader(CONFIG_FILE)) {
                    ModConfig config = GSON.fromJson(reader, ModConfig.class);
                    // fromJson returns null for an empty file, which falls through to writing
                    // defaults over it.
                    if (config != null) return config;
                }
            }

            ModConfig config = new ModConfig();
            config.save();
            return config;

        } catch (Exception e) {
            // On a parse or IO error, defaults are used in memory only; the broken file stays on
            // disk unchanged.
            e.printStackTrace();
            return new ModConfig();
        }
    }

    /**
     * Overwrites the whole file with the current fields; an IO error is printed, not thrown.
     */
    public void save() {
        try {
            if (CONFIG_FILE.getParentFile() != null) {
                CONFIG_FILE.getParentFile().mkdirs();
            }

            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(this, writer);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
