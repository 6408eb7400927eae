/*
 * String constants used as translation keys, grouped by screen, message and command. Mission
 * passes the PROGRESS_ keys to TranslationLoader.translate to build its progress lines.
 */
package com.lantalin.cobblemissions.lang;

/**
 * A class containing constants for all translation keys used in the mod.
 */
public class LangKeys {

    // UI translations
    public static final String UI_TITLE_AVAILABLE = "ui.title.available";
    public static final String UI_BUTTON_PREVIOUS = "ui.button.previous";
    public static final String UI_BUTTON_NEXT = "ui.button.next";
    public static final String UI_BUTTON_CLOSE = "ui.button.close";
    public static final String UI_CATEGORY_PROGRESS = "ui.category.progress";

    // Mission Translations
    public static final String MISSION_NONE_AVAILABLE = "mission.none_available";
    /**
     * Keys for the toggle between the active view and the cooldown view.
     */
    public static final String MISSION_SWITCH_VIEW_ACTIVE = "mission.switch_view.active";
    public static final String MISSION_SWITCH_VIEW_COOLDOWN = "mission.switch_view.cooldown";
    /**
     * The dotted form here differs from the underscore form of MISSION_NONE_AVAILABLE; each value
     * is a lookup string, so changing it changes which entry is looked up.
     */
    public static final String MISSION_NONE_ACTIVE = "mission.none.active";
    public static final String MISSION_NONE_COOLDOWN = "mission.none.cooldown";
    public static final String MISSION_ACTIVE = "mission.active";
    public static final String MISSION_ACTIVE_COOLDOWN = "mission.active.cooldown";
    public static final String MISSION_BACK = "mission.back";

    // HUD translations
    public static final String HUD_HOTBAR = "hud.hotbar";
    public static final String HUD_BOSSBAR = "hud.bossbar";
    public static final String HUD_CHAT = "hud.chat";

    // Progress translations
    public static final String PROGRESS_ACTIVE = "progress.active";
    public static final String PROGRESS_COMPLETE = "progress.complete";
    public static final String PROGRESS_COOLDOWN = "progress.cooldown";
    public static final String PROGRESS_ENABLED = "progress.enabled";
    public static final String PROGRESS_REQUIREMENT_NOT_MET = "progress.requirement_not_met";
    public static final String PROGRESS_UNKNOWN = "progress.unknown";

    // Messages
    public static final String MISSION_ASSIGNED = "mission.assigned";
    public static final String MISSION_REQUIREMENTS_NOT_MET = "mission.requirements_not_met";
    public static final String MISSION_CANNOT_REPEAT = "mission.cannot_repeat";
    public static final String MISSION_COOLDOWN = "mission.cooldown";
    public static final String MISSION_AUTO_COMPLETED = "mission.auto_completed";
    public static final String MISSION_COOLDOWN_REMOVED = "mission.cooldown_removed";

    // Commands translations
    public static final String CMD_ONLY_PLAYER = "command.only_player";
    public static final String CMD_NO_PERMISSION = "command.no_permission";

    // Menu Command
    public static final String CMD_MENU_NO_PERMISSION = "command.menu.no_permission";

    // Reload Command
    public static final String CMD_RELOAD_NO_PERMISSION = "command.reload.no_permission";
    public static final String CMD_RELOAD_SUCCESS = "command.reload.success";

    // Give Command translations
    public static final String CMD_GIVE_NO_PERMISSION = "command.give.no_permission";
    public static final String CMD_GIVE_PLAYER_OFFLINE = "command.give.player_offline";
    public static final String CMD_GIVE_MISSION_NOT_FOUND = "command.give.mission_not_found";
    public static final String CMD_GIVE_CANNOT_ACCEPT = "command.give.cannot_accept";
    public static final String CMD_GIVE_SUCCESS = "command.give.success";
    public static final String CMD_GIVE_RECEIVED = "command.give.received";

    // Status translations
    public static final String STATUS_AVAILABLE = "status.available";
    public static final String STATUS_ACTIVE = "status.active";
    public static final String STATUS_COMPLETE = "status.complete";
    public static final String STATUS_COOLDOWN = "status.cooldown";
    public static final String STATUS_BLOCKED = "status.blocked";

    // Global mission translations
    public static final String GLOBAL_MISSION_STARTED = "global_mission.started";
    public static final String GLOBAL_MISSION_EXPIRED = "global_mission.expired";
}
