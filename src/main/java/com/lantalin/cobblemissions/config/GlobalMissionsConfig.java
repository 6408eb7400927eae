package com.lantalin.cobblemissions.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Конфиг глобальных миссий.
 * Соответствует JSON-структуре:
 * {
 *   "enabled": false,
 *   "missionIds": [],
 *   "intervalSeconds": 3600,
 *   "assignmentMode": "ui",
 *   "target": "online",
 *   "timeLimitSeconds": -1
 * }
 */
public class GlobalMissionsConfig {
    /**
     * Field initialisers are the defaults that Gson keeps when a key is missing from the JSON.
     */
    public boolean enabled = false;

    /**
     * Defaults to an empty immutable list.
     */
    @SerializedName("missionIds")
    public List<Integer> missionIds = List.of();

    /**
     * The default of 3600 seconds is one hour.
     */
    @SerializedName("intervalSeconds")
    public int intervalSeconds = 3600;

    @SerializedName("assignmentMode")
    public String assignmentMode = "ui";

    @SerializedName("target")
    public String target = "online";

    // лимит времени в секундах, по умолчанию -1
    @SerializedName("timeLimitSeconds")
    public int timeLimitSeconds = -1;
}
