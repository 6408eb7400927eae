package com.lantalin.cobblemissions.lang;

import com.lantalin.cobblemissions.CobbleMissionsMod;
import com.lantalin.cobblemissions.config.ModConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the language file chosen by config.json's "language" from config/CobbleMissions/Lang.
 */
public class TranslationLoader {

    private static volatile Map<String, String> translations = new HashMap<>();

    public static void reload() {
        Path file = DefaultLangGenerator.LANG_DIR.resolve(ModConfig.getInstance().language + ".json");
        Map<String, String> loaded = new HashMap<>();
        // Lenient, because DefaultLangGenerator writes "//" comment lines into the files.
        try (JsonReader reader = new JsonReader(Files.newBufferedReader(file))) {
            reader.setLenient(true);
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                loaded.put(entry.getKey(), entry.getValue().getAsString());
            }
        } catch (Exception e) {
            CobbleMissionsMod.LOGGER.error("[CobbleMissions] Error loading language file {}: {}", file, e.getMessage());
        }
        translations = loaded;
    }

    /**
     * Returns the key itself when it has no translation, so already translated text passes
     * through unchanged.
     */
    public static String translate(String key) {
        return translations.getOrDefault(key, key);
    }

    /**
     * Puts the i-th argument where %i% stands in the translated text.
     */
    public static String format(String key, Object... args) {
        String text = translate(key);
        for (int i = 0; i < args.length; i++) {
            text = text.replace("%" + i + "%", String.valueOf(args[i]));
        }
        return text;
    }
}
