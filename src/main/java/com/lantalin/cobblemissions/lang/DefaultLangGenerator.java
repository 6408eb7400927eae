/*
 * Writes a default translation file for each of seven locales (en_US, es_MX, ru_RU, ko_KR, pt_BR,
 * fr_FR, de_DE) into a Lang folder under the working directory's config tree.
 * createDefaultLangFiles first makes sure the folder exists, then calls one builder per locale.
 * Each builder returns early if its file is already on disk, so existing user edits are kept.
 * Otherwise it fills an insertion-ordered map with message keys and localized text and passes it
 * to writeJsonFile. writeJsonFile turns the map into a brace-wrapped key/value text and writes it.
 * Entries whose key starts with "_comment" become "//" section lines rather than pairs.
 */
package com.lantalin.cobblemissions.lang;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every member is static and the class keeps no mutable state, so the generator can run without
 * creating an instance.
 */
public class DefaultLangGenerator {

    /**
     * Relative path, so it resolves against the process working directory:
     * config/CobbleMissions/Lang. It is package-private, so other classes in this package can read
     * the same location.
     */
    static final Path LANG_DIR = Paths.get("config", "CobbleMissions", "Lang");

    /**
     * Runs the folder check once and then each per-locale builder. A builder that finds its file
     * already present does nothing, so calling this at every start only fills in files that are
     * absent.
     */
    public static void createDefaultLangFiles() {
        // Skips the directory call when the folder is already there. A missing folder is created
        // together with any missing parent, such as config and CobbleMissions.
        if (!Files.exists(LANG_DIR)) {
            try {
                // createDirectories builds the whole chain in one call. It throws only on a real
                // I/O problem or when a non-directory is in the way.
                Files.createDirectories(LANG_DIR);
            } catch (Exception e) {
                // A failure here is printed and not rethrown, so the builders still run. Each of
                // them will then hit its own write error and print its own stack trace.
                e.printStackTrace();
            }
        }

        // The seven calls are independent of each other. Their order only decides the order in
        // which files are created and success lines are logged.
        createEnUs();
        createEsMx();
        createRuRu();
        createKoKr();
        createPtBr();
        createFrFr();
        createDeDe();
    }

    /**
     * Builds the English defaults. The other six builders follow the same key list, section layout
     * and order, so a key added here needs a matching line in each of them.
     */
    private static void createEnUs() {
        Path enUsFile = LANG_DIR.resolve("en_US.json");
        // An existing file is never overwritten, even if it lacks keys added later. The map is
        // only built when the file is absent.
        if (Files.exists(enUsFile)) return;

        // LinkedHashMap keeps insertion order, and writeJsonFile walks the entries in that order.
        // The written file therefore follows the order of the put calls below, with each section
        // heading directly above its keys.
        Map<String, String> defaultTranslations = new LinkedHashMap<>();

        // Keys with the "_comment" prefix are not written as pairs. writeJsonFile turns the value
        // into a "//" line, so only the value text ("UI Section") shows in the file.
        defaultTranslations.put("_comment_ui", "UI Section");
        // Each value is written exactly as given, including the leading "&#" prefix and the symbol
        // after it. writeJsonFile does no escaping.
        defaultTranslations.put("ui.title.available", "&#B8C8B0✦ Available Missions");
        defaultTranslations.put("ui.button.next", "&#9FA8B8▸ Next Page");
        defaultTranslations.put("ui.button.previous", "&#9FA8B8◂ Previous Page");
        defaultTranslations.put("ui.button.close", "&#FFADAD✖ Close");
        defaultTranslations.put("ui.category.progress", "&#B8C8B0✦ Missions in Progress");

        defaultTranslations.put("_comment_general_missions", "General Missions Section");
        defaultTranslations.put("mission.back", "&#FFADAD◂ Back to Missions");
        defaultTranslations.put("mission.none_available", "&#9FA8B8No missions are currently available.");
        // The text under switch_view.active offers the cooldown list, and the text under
        // switch_view.cooldown offers the active list. Each button label names the view it
        // switches to, not the view it belongs to.
        defaultTranslations.put("mission.switch_view.active", "&#FFD6A5▸ View Cooldown Missions");
        defaultTranslations.put("mission.switch_view.cooldown", "&#A3C9A8▸ View Active Missions");
        defaultTranslations.put("mission.none.active", "&#9FA8B8No active missions.");
        defaultTranslations.put("mission.none.cooldown", "&#9FA8B8No missions on cooldown.");
        defaultTranslations.put("mission.active", "&#A3C9A8✦ Active Missions");
        defaultTranslations.put("mission.active.cooldown", "&#FFD6A5✦ Cooldown Missions");

        defaultTranslations.put("_comment_global_missions", "Global Missions Section");
        defaultTranslations.put("global_mission.started", "&#A3C9A8✦ Global Mission Started");
        defaultTranslations.put("global_mission.expired", "&#E27C7C✦ Global Mission Expired");

        defaultTranslations.put("_comment_progress", "Mission Progress Section");
        defaultTranslations.put("progress.active", "&#9FA8B8In Progress");
        defaultTranslations.put("progress.complete", "&#A3C9A8✔ Complete");
        defaultTranslations.put("progress.cooldown", "&#FFD6A5⏳ Cooldown");
        defaultTranslations.put("progress.enabled", "&#A3C9A8✔ Enabled");
        defaultTranslations.put("progress.requirement_not_met", "&#FFADAD✖ Complete another mission first");
        defaultTranslations.put("progress.unknown", "&#9FA8B8? Unknown");

        defaultTranslations.put("_comment_assignment", "Mission Assignment & Restrictions Section");
        // %0% is kept as literal text. In this message it is preceded by a literal '#', so
        // whatever takes its place is shown after a '#'.
        defaultTranslations.put("mission.assigned", "&#A3C9A8✦ You received mission &#CDB4DB#%0%");
        defaultTranslations.put("mission.requirements_not_met", "&#FFADAD✖ You do not meet the mission requirements.");
        defaultTranslations.put("mission.cannot_repeat", "&#FFD6A5⏳ This mission cannot be repeated yet.");
        // Here %0% has no leading '#'. Translations below keep the same token with or without the
        // '#' as in this English line.
        defaultTranslations.put("mission.cooldown", "&#FFD6A5⏳ Available again in &#CDB4DB%0%");
        defaultTranslations.put("mission.auto_completed", "&#A3C9A8✔ Mission &#CDB4DB#%0% &#9FA8B8was automatically completed.");
        defaultTranslations.put("mission.cooldown_removed", "&#9FD3C7⏳ Mission &#CDB4DB#%0% &#9FA8B8is available again.");

        defaultTranslations.put("_comment_commands", "Commands Section");
        defaultTranslations.put("command.only_player", "&#FFADAD✖ This command can only be used in-game.");
        defaultTranslations.put("command.no_permission", "&#FFADAD✖ You do not have permission to use this command.");
        defaultTranslations.put("command.menu.no_permission", "&#FFADAD✖ You cannot open the missions menu.");
        defaultTranslations.put("command.reload.no_permission", "&#FFADAD✖ You cannot reload missions.");
        defaultTranslations.put("command.reload.success", "&#A3C9A8✔ Missions successfully reloaded.");
        defaultTranslations.put("command.give.no_permission", "&#FFADAD✖ You cannot give missions.");
        defaultTranslations.put("command.give.player_offline", "&#FFADAD✖ Player &#CDB4DB%0% &#9FA8B8is offline.");
        defaultTranslations.put("command.give.mission_not_found", "&#FFADAD✖ Mission &#CDB4DB#%0% &#9FA8B8was not found.");
        // This message carries two slots, %0% and %1%. Every locale below keeps both tokens,
        // though some change the word order around them.
        defaultTranslations.put("command.give.success", "&#A3C9A8✦ Mission &#CDB4DB%0% &#9FA8B8given to &#CDB4DB%1%");
        defaultTranslations.put("command.give.received", "&#B8C8B0✦ New Mission: &#CDB4DB%0%");
        defaultTranslations.put("command.give.cannot_accept", "&#FFD6A5⏳ Player cannot accept this mission right now.");

        // The HUD templates use named tokens (%mission_name%, %progress%, %progress_bar%,
        // %progress_percent%) instead of numbered ones. They carry no words to translate, and the
        // same three lines appear unchanged in every locale.
        defaultTranslations.put("hud.hotbar", "&#B8C8B0✦ %mission_name% &#7F8C8D| &#9FA8B8%progress%");
        defaultTranslations.put("hud.bossbar", "&#B8C8B0✦ %mission_name% &#7F8C8D| %progress_bar% &#9FA8B8%progress_percent%");
        defaultTranslations.put("hud.chat", "&#B8C8B0✦ %mission_name% &#7F8C8D▸ &#9FA8B8%progress% &#7F8C8D(%progress_percent%)");

        // The status entries have no "_comment" heading above them, so in the file they follow the
        // HUD lines with no section line between.
        defaultTranslations.put("status.available", "&#AFCBFFAvailable");
        defaultTranslations.put("status.active", "&#9FD3C7Active");
        defaultTranslations.put("status.complete", "&#B5E48CComplete");
        defaultTranslations.put("status.cooldown", "&#FFD6A5Cooldown");
        defaultTranslations.put("status.blocked", "&#FFADADBlocked");

        // The locale string is used only in the success log line. The file name comes from the
        // Path resolved above.
        writeJsonFile(enUsFile, defaultTranslations, "en_US");
    }

    /**
     * Same key set and order as the English builder, with Spanish text. Some words such as
     * "Cooldown" are left in English as written.
     */
    private static void createEsMx() {
        Path esMxFile = LANG_DIR.resolve("es_MX.json");
        // As with every locale, an existing es_MX.json is left untouched.
        if (Files.exists(esMxFile)) return;

        Map<String, String> defaultTranslations = new LinkedHashMap<>();

        // Section headings are localized too. Only the value is written, so the file shows the
        // Spanish heading text.
        defaultTranslations.put("_comment_ui", "Sección de la interfaz");
        defaultTranslations.put("ui.title.available", "&#B8C8B0✦ Misiones Disponibles");
        defaultTranslations.put("ui.button.next", "&#9FA8B8▸ Página Siguiente");
        defaultTranslations.put("ui.button.previous", "&#9FA8B8◂ Página Anterior");
        defaultTranslations.put("ui.button.close", "&#FFADAD✖ Cerrar");
        defaultTranslations.put("ui.category.progress", "&#B8C8B0✦ Misiones en Progreso");

        defaultTranslations.put("_comment_general_missions", "Sección de misiones generales");
        defaultTranslations.put("mission.back", "&#FFADAD◂ Volver a Misiones");
        defaultTranslations.put("mission.none_available", "&#9FA8B8No hay misiones disponibles en este momento.");
        defaultTranslations.put("mission.switch_view.active", "&#FFD6A5▸ Ver Misiones en Cooldown");
        defaultTranslations.put("mission.switch_view.cooldown", "&#A3C9A8▸ Ver Misiones Activas");
        defaultTranslations.put("mission.none.active", "&#9FA8B8No hay misiones activas.");
        defaultTranslations.put("mission.none.cooldown", "&#9FA8B8No hay misiones en cooldown.");
        defaultTranslations.put("mission.active", "&#A3C9A8✦ Misiones Activas");
        defaultTranslations.put("mission.active.cooldown", "&#FFD6A5✦ Misiones en Cooldown");

        defaultTranslations.put("_comment_global_missions", "Sección de Misiones Globales");
        defaultTranslations.put("global_mission.started", "&#A3C9A8✦ Misión Global Iniciada");
        defaultTranslations.put("global_mission.expired", "&#E27C7C✦ Misión Global Expirada");

        defaultTranslations.put("_comment_progress", "Sección de progreso de misiones");
        defaultTranslations.put("progress.active", "&#9FA8B8En Progreso");
        defaultTranslations.put("progress.complete", "&#A3C9A8✔ Completada");
        defaultTranslations.put("progress.cooldown", "&#FFD6A5⏳ Cooldown");
        defaultTranslations.put("progress.enabled", "&#A3C9A8✔ Habilitada");
        defaultTranslations.put("progress.requirement_not_met", "&#FFADAD✖ Completa otra misión primero");
        defaultTranslations.put("progress.unknown", "&#9FA8B8? Desconocido");

        defaultTranslations.put("_comment_assignment", "Asignación y restricciones de misiones");
        // The translation keeps the '#%0%' form from the English line, so the slot is shown the
        // same way in both languages.
        defaultTranslations.put("mission.assigned", "&#A3C9A8✦ Has recibido la misión &#CDB4DB#%0%");
        defaultTranslations.put("mission.requirements_not_met", "&#FFADAD✖ No cumples los requisitos para esta misión.");
        defaultTranslations.put("mission.cannot_repeat", "&#FFD6A5⏳ Esta misión aún no se puede repetir.");
        defaultTranslations.put("mission.cooldown", "&#FFD6A5⏳ Disponible nuevamente en &#CDB4DB%0%");
        defaultTranslations.put("mission.auto_completed", "&#A3C9A8✔ La misión &#CDB4DB#%0% &#9FA8B8se completó automáticamente.");
        defaultTranslations.put("mission.cooldown_removed", "&#9FD3C7⏳ La misión &#CDB4DB#%0% &#9FA8B8ya no está en cooldown.");

        defaultTranslations.put("_comment_commands", "Sección de comandos");
        defaultTranslations.put("command.only_player", "&#FFADAD✖ Este comando solo puede usarse dentro del juego.");
        defaultTranslations.put("command.no_permission", "&#FFADAD✖ No tienes permiso para usar este comando.");
        defaultTranslations.put("command.menu.no_permission", "&#FFADAD✖ No tienes permiso para abrir el menú de misiones.");
        defaultTranslations.put("command.reload.no_permission", "&#FFADAD✖ No tienes permiso para recargar las misiones.");
        defaultTranslations.put("command.reload.success", "&#A3C9A8✔ Misiones recargadas correctamente.");
        defaultTranslations.put("command.give.no_permission", "&#FFADAD✖ No tienes permiso para dar misiones.");
        defaultTranslations.put("command.give.player_offline", "&#FFADAD✖ El jugador &#CDB4DB%0% &#9FA8B8no está conectado.");
        defaultTranslations.put("command.give.mission_not_found", "&#FFADAD✖ La misión &#CDB4DB#%0% &#9FA8B8no existe.");
        // Both %0% and %1% stay in the same order as in English.
        defaultTranslations.put("command.give.success", "&#A3C9A8✦ Misión &#CDB4DB%0% &#9FA8B8entregada a &#CDB4DB%1%");
        defaultTranslations.put("command.give.received", "&#B8C8B0✦ Nueva Misión: &#CDB4DB%0%");
        defaultTranslations.put("command.give.cannot_accept", "&#FFD6A5⏳ El jugador no puede aceptar esta misión en este momento.");

        // These HUD templates are copied unchanged from the English builder.
        defaultTranslations.put("hud.hotbar", "&#B8C8B0✦ %mission_name% &#7F8C8D| &#9FA8B8%progress%");
        defaultTranslations.put("hud.bossbar", "&#B8C8B0✦ %mission_name% &#7F8C8D| %progress_bar% &#9FA8B8%progress_percent%");
        defaultTranslations.put("hud.chat", "&#B8C8B0✦ %mission_name% &#7F8C8D▸ &#9FA8B8%progress% &#7F8C8D(%progress_percent%)");

        defaultTranslations.put("status.available", "&#AFCBFFDisponible");
        defaultTranslations.put("status.active", "&#9FD3C7Activa");
        defaultTranslations.put("status.complete", "&#B5E48CCompletada");
        defaultTranslations.put("status.cooldown", "&#FFD6A5Cooldown");
        defaultTranslations.put("status.blocked", "&#FFADADBloqueada");

        // Writes es_MX.json. Non-ASCII text such as accented letters passes through writeJsonFile
        // as is.
        writeJsonFile(esMxFile, defaultTranslations, "es_MX");
    }

    /**
     * Russian defaults. The map is named t, but the key list and order match the English builder.
     */
    private static void createRuRu() {
        Path file = LANG_DIR.resolve("ru_RU.json");
        if (Files.exists(file)) return;

        // Insertion order still decides output order, exactly as in the other builders.
        Map<String, String> t = new LinkedHashMap<>();
        // Cyrillic values rely on the UTF-8 write in writeJsonFile to reach the file intact.
        t.put("_comment_ui", "Раздел интерфейса");
        t.put("ui.title.available", "&#B8C8B0✦ Доступные задания");
        t.put("ui.button.next", "&#9FA8B8▸ Следующая страница");
        t.put("ui.button.previous", "&#9FA8B8◂ Предыдущая страница");
        t.put("ui.button.close", "&#FFADAD✖ Закрыть");
        t.put("ui.category.progress", "&#B8C8B0✦ Задания в процессе");

        t.put("_comment_general_missions", "Общие задания");
        t.put("mission.back", "&#FFADAD◂ Назад к заданиям");
        t.put("mission.none_available", "&#9FA8B8Нет доступных заданий.");
        t.put("mission.switch_view.active", "&#FFD6A5▸ Показать задания с кулдауном");
        t.put("mission.switch_view.cooldown", "&#A3C9A8▸ Показать активные задания");
        t.put("mission.none.active", "&#9FA8B8Нет активных заданий.");
        t.put("mission.none.cooldown", "&#9FA8B8Нет заданий на кулдауне.");
        t.put("mission.active", "&#A3C9A8✦ Активные задания");
        t.put("mission.active.cooldown", "&#FFD6A5✦ Задания на кулдауне");

        t.put("_comment_global_missions", "Секция глобальных миссий");
        t.put("global_mission.started", "&#A3C9A8✦ Глобальная миссия начата");
        t.put("global_mission.expired", "&#E27C7C✦ Глобальная миссия завершена");

        t.put("_comment_progress", "Прогресс заданий");
        t.put("progress.active", "&#9FA8B8В процессе");
        t.put("progress.complete", "&#A3C9A8✔ Завершено");
        t.put("progress.cooldown", "&#FFD6A5⏳ Кулдаун");
        t.put("progress.enabled", "&#A3C9A8✔ Включено");
        t.put("progress.requirement_not_met", "&#FFADAD✖ Сначала завершите другое задание");
        t.put("progress.unknown", "&#9FA8B8? Неизвестно");

        t.put("_comment_assignment", "Назначение и ограничения");
        // The '#%0%' token is kept at the end of the sentence, as in English.
        t.put("mission.assigned", "&#A3C9A8✦ Вы получили задание &#CDB4DB#%0%");
        t.put("mission.requirements_not_met", "&#FFADAD✖ Вы не соответствуете требованиям.");
        t.put("mission.cannot_repeat", "&#FFD6A5⏳ Задание пока нельзя повторить.");
        t.put("mission.cooldown", "&#FFD6A5⏳ Доступно снова через &#CDB4DB%0%");
        t.put("mission.auto_completed", "&#A3C9A8✔ Задание &#CDB4DB#%0% &#9FA8B8завершено автоматически.");
        t.put("mission.cooldown_removed", "&#9FD3C7⏳ Задание &#CDB4DB#%0% &#9FA8B8снова доступно.");

        t.put("_comment_commands", "Команды");
        t.put("command.only_player", "&#FFADAD✖ Команда доступна только в игре.");
        t.put("command.no_permission", "&#FFADAD✖ У вас нет прав.");
        t.put("command.menu.no_permission", "&#FFADAD✖ Нет доступа к меню заданий.");
        t.put("command.reload.no_permission", "&#FFADAD✖ Нет прав на перезагрузку.");
        t.put("command.reload.success", "&#A3C9A8✔ Задания успешно перезагружены.");
        t.put("command.give.no_permission", "&#FFADAD✖ Нет прав выдавать задания.");
        t.put("command.give.player_offline", "&#FFADAD✖ Игрок &#CDB4DB%0% &#9FA8B8не в сети.");
        t.put("command.give.mission_not_found", "&#FFADAD✖ Задание &#CDB4DB#%0% &#9FA8B8не найдено.");
        // %0% and then %1% appear in the same order as the English give.success line.
        t.put("command.give.success", "&#A3C9A8✦ Задание &#CDB4DB%0% &#9FA8B8выдано игроку &#CDB4DB%1%");
        t.put("command.give.received", "&#B8C8B0✦ Новое задание: &#CDB4DB%0%");
        t.put("command.give.cannot_accept", "&#FFD6A5⏳ Игрок не может принять задание сейчас.");

        // The HUD lines are the same three templates as in every other locale.
        t.put("hud.hotbar", "&#B8C8B0✦ %mission_name% &#7F8C8D| &#9FA8B8%progress%");
        t.put("hud.bossbar", "&#B8C8B0✦ %mission_name% &#7F8C8D| %progress_bar% &#9FA8B8%progress_percent%");
        t.put("hud.chat", "&#B8C8B0✦ %mission_name% &#7F8C8D▸ &#9FA8B8%progress% &#7F8C8D(%progress_percent%)");

        t.put("status.available", "&#AFCBFFДоступно");
        t.put("status.active", "&#9FD3C7Активно");
        t.put("status.complete", "&#B5E48CЗавершено");
        t.put("status.cooldown", "&#FFD6A5Кулдаун");
        t.put("status.blocked", "&#FFADADЗаблокировано");

        // Writes ru_RU.json only if the early existence check let the builder reach this point.
        writeJsonFile(file, t, "ru_RU");
    }


    /**
     * Korean defaults with the same keys and sections as the English builder.
     */
    private static void createKoKr() {
        Path file = LANG_DIR.resolve("ko_KR.json");
        // Returns before building the map when ko_KR.json is already there.
        if (Files.exists(file)) return;

        Map<String, String> t = new LinkedHashMap<>();
        t.put("_comment_ui", "인터페이스 섹션");
        t.put("ui.title.available", "&#B8C8B0✦ 사용 가능한 미션");
        t.put("ui.button.next", "&#9FA8B8▸ 다음 페이지");
        t.put("ui.button.previous", "&#9FA8B8◂ 이전 페이지");
        t.put("ui.button.close", "&#FFADAD✖ 닫기");
        t.put("ui.category.progress", "&#B8C8B0✦ 진행 중인 미션");

        t.put("_comment_general_missions", "미션 섹션");
        t.put("mission.back", "&#FFADAD◂ 미션으로 돌아가기");
        t.put("mission.none_available", "&#9FA8B8사용 가능한 미션이 없습니다.");
        t.put("mission.switch_view.active", "&#FFD6A5▸ 쿨다운 미션 보기");
        t.put("mission.switch_view.cooldown", "&#A3C9A8▸ 활성 미션 보기");
        t.put("mission.none.active", "&#9FA8B8활성 미션이 없습니다.");
        t.put("mission.none.cooldown", "&#9FA8B8쿨다운 중인 미션이 없습니다.");
        t.put("mission.active", "&#A3C9A8✦ 활성 미션");
        t.put("mission.active.cooldown", "&#FFD6A5✦ 쿨다운 미션");

        t.put("_comment_global_missions", "글로벌 미션 섹션");
        t.put("global_mission.started", "&#A3C9A8✦ 글로벌 미션 시작");
        t.put("global_mission.expired", "&#E27C7C✦ 글로벌 미션 종료");

        t.put("_comment_progress", "진행도");
        t.put("progress.active", "&#9FA8B8진행 중");
        t.put("progress.complete", "&#A3C9A8✔ 완료됨");
        t.put("progress.cooldown", "&#FFD6A5⏳ 쿨다운");
        t.put("progress.enabled", "&#A3C9A8✔ 사용 가능");
        t.put("progress.requirement_not_met", "&#FFADAD✖ 다른 미션을 먼저 완료하세요");
        t.put("progress.unknown", "&#9FA8B8? 알 수 없음");

        t.put("_comment_assignment", "미션 할당");
        // The Korean sentence places the '#%0%' token before a grammatical particle with no space.
        // Tokens are matched as text, so any position inside the string works.
        t.put("mission.assigned", "&#A3C9A8✦ 미션 &#CDB4DB#%0%을 받았습니다");
        t.put("mission.requirements_not_met", "&#FFADAD✖ 조건을 충족하지 않습니다.");
        t.put("mission.cannot_repeat", "&#FFD6A5⏳ 아직 반복할 수 없습니다.");
        // Here the %0% token comes first in the sentence, since the word order differs from
        // English.
        t.put("mission.cooldown", "&#FFD6A5⏳ &#CDB4DB%0% 후 다시 가능");
        t.put("mission.auto_completed", "&#A3C9A8✔ 미션 &#CDB4DB#%0% 자동 완료됨");
        t.put("mission.cooldown_removed", "&#9FD3C7⏳ 미션 &#CDB4DB#%0% 다시 가능");

        t.put("_comment_commands", "명령어");
        t.put("command.only_player", "&#FFADAD✖ 게임 내에서만 사용 가능합니다.");
        t.put("command.no_permission", "&#FFADAD✖ 권한이 없습니다.");
        t.put("command.menu.no_permission", "&#FFADAD✖ 메뉴 접근 불가.");
        t.put("command.reload.no_permission", "&#FFADAD✖ 리로드 권한 없음.");
        t.put("command.reload.success", "&#A3C9A8✔ 미션이 다시 로드되었습니다.");
        t.put("command.give.no_permission", "&#FFADAD✖ 미션을 줄 수 없습니다.");
        t.put("command.give.player_offline", "&#FFADAD✖ 플레이어 &#CDB4DB%0% 오프라인.");
        t.put("command.give.mission_not_found", "&#FFADAD✖ 미션 &#CDB4DB#%0% 없음.");
        // An arrow replaces the English verb phrase between the two tokens, but both %0% and %1%
        // remain in the same order.
        t.put("command.give.success", "&#A3C9A8✦ 미션 &#CDB4DB%0% → &#CDB4DB%1%");
        t.put("command.give.received", "&#B8C8B0✦ 새 미션: &#CDB4DB%0%");
        t.put("command.give.cannot_accept", "&#FFD6A5⏳ 지금은 받을 수 없습니다.");

        // The HUD templates are unchanged from English.
        t.put("hud.hotbar", "&#B8C8B0✦ %mission_name% &#7F8C8D| &#9FA8B8%progress%");
        t.put("hud.bossbar", "&#B8C8B0✦ %mission_name% &#7F8C8D| %progress_bar% &#9FA8B8%progress_percent%");
        t.put("hud.chat", "&#B8C8B0✦ %mission_name% &#7F8C8D▸ &#9FA8B8%progress% &#7F8C8D(%progress_percent%)");

        t.put("status.available", "&#AFCBFF사용 가능");
        t.put("status.active", "&#9FD3C7활성");
        t.put("status.complete", "&#B5E48C완료");
        t.put("status.cooldown", "&#FFD6A5쿨다운");
        t.put("status.blocked", "&#FFADAD차단됨");

        // Writes ko_KR.json; the locale string is used only for the log line.
        writeJsonFile(file, t, "ko_KR");
    }

    // ---------- PT_BR ----------
    private static void createPtBr() {
        // Portuguese defaults. Sections follow each other without blank lines in the source, but
        // the key order is the same as English.
        Path file = LANG_DIR.resolve("pt_BR.json");
        if (Files.exists(file)) return;

        Map<String, String> defaultTranslations = new LinkedHashMap<>();
        // The comment entry becomes a "//" heading line in the written file, like in every other
        // locale.
        defaultTranslations.put("_comment_ui", "Seção da interface");
        defaultTranslations.put("ui.title.available", "&#B8C8B0✦ Missões Disponíveis");
        defaultTranslations.put("ui.button.next", "&#9FA8B8▸ Página Seguinte");
        defaultTranslations.put("ui.button.previous", "&#9FA8B8◂ Página Anterior");
        defaultTranslations.put("ui.button.close", "&#FFADAD✖ Fechar");
        defaultTranslations.put("ui.category.progress", "&#B8C8B0✦ Missões em Progresso");
        defaultTranslations.put("_comment_general_missions", "Seção de missões gerais");
        defaultTranslations.put("mission.back", "&#FFADAD◂ Voltar às Missões");
        defaultTranslations.put("mission.none_available", "&#9FA8B8Não há missões disponíveis no momento.");
        defaultTranslations.put("mission.switch_view.active", "&#FFD6A5▸ Ver Missões em Cooldown");
        defaultTranslations.put("mission.switch_view.cooldown", "&#A3C9A8▸ Ver Missões Ativas");
        defaultTranslations.put("mission.none.active", "&#9FA8B8Não há missões ativas.");
        defaultTranslations.put("mission.none.cooldown", "&#9FA8B8Não há missões em cooldown.");
        defaultTranslations.put("mission.active", "&#A3C9A8✦ Missões Ativas");
        defaultTranslations.put("mission.active.cooldown", "&#FFD6A5✦ Missões em Cooldown");
        defaultTranslations.put("_comment_global_missions", "Seção de Missões Globais");
        defaultTranslations.put("global_mission.started", "&#A3C9A8✦ Missão Global Iniciada");
        defaultTranslations.put("global_mission.expired", "&#E27C7C✦ Missão Global Expirada");
        defaultTranslations.put("_comment_progress", "Seção de progresso das missões");
        defaultTranslations.put("progress.active", "&#9FA8B8Em Progresso");
        defaultTranslations.put("progress.complete", "&#A3C9A8✔ Concluída");
        defaultTranslations.put("progress.cooldown", "&#FFD6A5⏳ Cooldown");
        defaultTranslations.put("progress.enabled", "&#A3C9A8✔ Ativada");
        defaultTranslations.put("progress.requirement_not_met", "&#FFADAD✖ Complete outra missão primeiro");
        defaultTranslations.put("progress.unknown", "&#9FA8B8? Desconhecido");
        defaultTranslations.put("_comment_assignment", "Atribuição e restrições de missões");
        // Keeps the English '#%0%' token form.
        defaultTranslations.put("mission.assigned", "&#A3C9A8✦ Você recebeu a missão &#CDB4DB#%0%");
        defaultTranslations.put("mission.requirements_not_met", "&#FFADAD✖ Você não atende aos requisitos desta missão.");
        defaultTranslations.put("mission.cannot_repeat", "&#FFD6A5⏳ Esta missão ainda não pode ser repetida.");
        defaultTranslations.put("mission.cooldown", "&#FFD6A5⏳ Disponível novamente em &#CDB4DB%0%");
        defaultTranslations.put("mission.auto_completed", "&#A3C9A8✔ A missão &#CDB4DB#%0% &#9FA8B8foi concluída automaticamente.");
        defaultTranslations.put("mission.cooldown_removed", "&#9FD3C7⏳ A missão &#CDB4DB#%0% &#9FA8B8não está mais em cooldown.");
        defaultTranslations.put("_comment_commands", "Seção de comandos");
        defaultTranslations.put("command.only_player", "&#FFADAD✖ Este comando só pode ser usado no jogo.");
        defaultTranslations.put("command.no_permission", "&#FFADAD✖ Você não tem permissão para usar este comando.");
        defaultTranslations.put("command.menu.no_permission", "&#FFADAD✖ Você não tem permissão para abrir o menu de missões.");
        defaultTranslations.put("command.reload.no_permission", "&#FFADAD✖ Você não tem permissão para recarregar as missões.");
        defaultTranslations.put("command.reload.success", "&#A3C9A8✔ Missões recarregadas com sucesso.");
        defaultTranslations.put("command.give.no_permission", "&#FFADAD✖ Você não tem permissão para dar missões.");
        defaultTranslations.put("command.give.player_offline", "&#FFADAD✖ O jogador &#CDB4DB%0% &#9FA8B8não está online.");
        defaultTranslations.put("command.give.mission_not_found", "&#FFADAD✖ A missão &#CDB4DB#%0% &#9FA8B8não existe.");
        // Both numbered tokens are kept in English order.
        defaultTranslations.put("command.give.success", "&#A3C9A8✦ Missão &#CDB4DB%0% &#9FA8B8entregue a &#CDB4DB%1%");
        defaultTranslations.put("command.give.received", "&#B8C8B0✦ Nova Missão: &#CDB4DB%0%");
        defaultTranslations.put("command.give.cannot_accept", "&#FFD6A5⏳ O jogador não pode aceitar esta missão no momento.");

        // The HUD lines are not translated.
        defaultTranslations.put("hud.hotbar", "&#B8C8B0✦ %mission_name% &#7F8C8D| &#9FA8B8%progress%");
        defaultTranslations.put("hud.bossbar", "&#B8C8B0✦ %mission_name% &#7F8C8D| %progress_bar% &#9FA8B8%progress_percent%");
        defaultTranslations.put("hud.chat", "&#B8C8B0✦ %mission_name% &#7F8C8D▸ &#9FA8B8%progress% &#7F8C8D(%progress_percent%)");

        defaultTranslations.put("status.available", "&#AFCBFFDisponível");
        defaultTranslations.put("status.active", "&#9FD3C7Ativa");
        defaultTranslations.put("status.complete", "&#B5E48CConcluída");
        defaultTranslations.put("status.cooldown", "&#FFD6A5Cooldown");
        defaultTranslations.put("status.blocked", "&#FFADADBloqueada");

        // Writes pt_BR.json when it did not exist before this run.
        writeJsonFile(file, defaultTranslations, "pt_BR");
    }

    // ---------- FR_FR ----------
    private static void createFrFr() {
        // French defaults with the same key list as the English builder.
        Path file = LANG_DIR.resolve("fr_FR.json");
        if (Files.exists(file)) return;

        Map<String, String> defaultTranslations = new LinkedHashMap<>();
        // The heading uses a typographic apostrophe (’), not an ASCII quote. It needs no escaping
        // when placed inside the written quoted values.
        defaultTranslations.put("_comment_ui", "Section de l’interface");
        defaultTranslations.put("ui.title.available", "&#B8C8B0✦ Missions Disponibles");
        defaultTranslations.put("ui.button.next", "&#9FA8B8▸ Page Suivante");
        defaultTranslations.put("ui.button.previous", "&#9FA8B8◂ Page Précédente");
        defaultTranslations.put("ui.button.close", "&#FFADAD✖ Fermer");
        defaultTranslations.put("ui.category.progress", "&#B8C8B0✦ Missions en Cours");
        defaultTranslations.put("_comment_general_missions", "Section des missions générales");
        defaultTranslations.put("mission.back", "&#FFADAD◂ Retour aux Missions");
        defaultTranslations.put("mission.none_available", "&#9FA8B8Aucune mission disponible pour le moment.");
        defaultTranslations.put("mission.switch_view.active", "&#FFD6A5▸ Voir les Missions en Cooldown");
        defaultTranslations.put("mission.switch_view.cooldown", "&#A3C9A8▸ Voir les Missions Actives");
        defaultTranslations.put("mission.none.active", "&#9FA8B8Aucune mission active.");
        defaultTranslations.put("mission.none.cooldown", "&#9FA8B8Aucune mission en cooldown.");
        defaultTranslations.put("mission.active", "&#A3C9A8✦ Missions Actives");
        defaultTranslations.put("mission.active.cooldown", "&#FFD6A5✦ Missions en Cooldown");
        defaultTranslations.put("_comment_global_missions", "Section des Missions Globales");
        defaultTranslations.put("global_mission.started", "&#A3C9A8✦ Mission Globale Commencée");
        defaultTranslations.put("global_mission.expired", "&#E27C7C✦ Mission Globale Terminée");
        defaultTranslations.put("_comment_progress", "Section de progression des missions");
        defaultTranslations.put("progress.active", "&#9FA8B8En Cours");
        defaultTranslations.put("progress.complete", "&#A3C9A8✔ Terminée");
        defaultTranslations.put("progress.cooldown", "&#FFD6A5⏳ Cooldown");
        defaultTranslations.put("progress.enabled", "&#A3C9A8✔ Activée");
        defaultTranslations.put("progress.requirement_not_met", "&#FFADAD✖ Complétez d’abord une autre mission");
        defaultTranslations.put("progress.unknown", "&#9FA8B8? Inconnu");
        defaultTranslations.put("_comment_assignment", "Attribution et restrictions des missions");
        // Keeps the '#%0%' token at the end of the sentence.
        defaultTranslations.put("mission.assigned", "&#A3C9A8✦ Vous avez reçu la mission &#CDB4DB#%0%");
        defaultTranslations.put("mission.requirements_not_met", "&#FFADAD✖ Vous ne remplissez pas les conditions pour cette mission.");
        defaultTranslations.put("mission.cannot_repeat", "&#FFD6A5⏳ Cette mission ne peut pas encore être répétée.");
        defaultTranslations.put("mission.cooldown", "&#FFD6A5⏳ Disponible à nouveau dans &#CDB4DB%0%");
        defaultTranslations.put("mission.auto_completed", "&#A3C9A8✔ La mission &#CDB4DB#%0% &#9FA8B8a été complétée automatiquement.");
        defaultTranslations.put("mission.cooldown_removed", "&#9FD3C7⏳ La mission &#CDB4DB#%0% &#9FA8B8n’est plus en cooldown.");
        defaultTranslations.put("_comment_commands", "Section des commandes");
        // The apostrophes in French values are the typographic form, so they never collide with
        // the double quotes wrapped around each value.
        defaultTranslations.put("command.only_player", "&#FFADAD✖ Cette commande ne peut être utilisée qu’en jeu.");
        defaultTranslations.put("command.no_permission", "&#FFADAD✖ Vous n’avez pas la permission d’utiliser cette commande.");
        defaultTranslations.put("command.menu.no_permission", "&#FFADAD✖ Vous n’avez pas la permission d’ouvrir le menu des missions.");
        defaultTranslations.put("command.reload.no_permission", "&#FFADAD✖ Vous n’avez pas la permission de recharger les missions.");
        defaultTranslations.put("command.reload.success", "&#A3C9A8✔ Missions rechargées avec succès.");
        defaultTranslations.put("command.give.no_permission", "&#FFADAD✖ Vous n’avez pas la permission de donner des missions.");
        defaultTranslations.put("command.give.player_offline", "&#FFADAD✖ Le joueur &#CDB4DB%0% &#9FA8B8n’est pas connecté.");
        defaultTranslations.put("command.give.mission_not_found", "&#FFADAD✖ La mission &#CDB4DB#%0% &#9FA8B8n’existe pas.");
        // %0% and %1% stay in English order.
        defaultTranslations.put("command.give.success", "&#A3C9A8✦ Mission &#CDB4DB%0% &#9FA8B8donnée à &#CDB4DB%1%");
        defaultTranslations.put("command.give.received", "&#B8C8B0✦ Nouvelle Mission : &#CDB4DB%0%");
        defaultTranslations.put("command.give.cannot_accept", "&#FFD6A5⏳ Le joueur ne peut pas accepter cette mission pour le moment.");

        // These HUD templates match every other locale.
        defaultTranslations.put("hud.hotbar", "&#B8C8B0✦ %mission_name% &#7F8C8D| &#9FA8B8%progress%");
        defaultTranslations.put("hud.bossbar", "&#B8C8B0✦ %mission_name% &#7F8C8D| %progress_bar% &#9FA8B8%progress_percent%");
        defaultTranslations.put("hud.chat", "&#B8C8B0✦ %mission_name% &#7F8C8D▸ &#9FA8B8%progress% &#7F8C8D(%progress_percent%)");

        defaultTranslations.put("status.available", "&#AFCBFFDisponible");
        defaultTranslations.put("status.active", "&#9FD3C7Active");
        defaultTranslations.put("status.complete", "&#B5E48CTerminée");
        defaultTranslations.put("status.cooldown", "&#FFD6A5Cooldown");
        defaultTranslations.put("status.blocked", "&#FFADADBloquée");

        // Writes fr_FR.json unless the file was already present.
        writeJsonFile(file, defaultTranslations, "fr_FR");
    }

    // ---------- DE_DE ----------
    private static void createDeDe() {
        // German defaults with the same keys and order as the English builder.
        Path file = LANG_DIR.resolve("de_DE.json");
        if (Files.exists(file)) return;

        Map<String, String> defaultTranslations = new LinkedHashMap<>();
        defaultTranslations.put("_comment_ui", "Benutzeroberfläche");
        defaultTranslations.put("ui.title.available", "&#B8C8B0✦ Verfügbare Missionen");
        defaultTranslations.put("ui.button.next", "&#9FA8B8▸ Nächste Seite");
        defaultTranslations.put("ui.button.previous", "&#9FA8B8◂ Vorherige Seite");
        // Characters such as ß and umlauts are written through the same UTF-8 path as the other
        // locales.
        defaultTranslations.put("ui.button.close", "&#FFADAD✖ Schließen");
        defaultTranslations.put("ui.category.progress", "&#B8C8B0✦ Laufende Missionen");
        defaultTranslations.put("_comment_general_missions", "Allgemeiner Missionsbereich");
        defaultTranslations.put("mission.back", "&#FFADAD◂ Zurück zu den Missionen");
        defaultTranslations.put("mission.none_available", "&#9FA8B8Derzeit sind keine Missionen verfügbar.");
        defaultTranslations.put("mission.switch_view.active", "&#FFD6A5▸ Cooldown-Missionen anzeigen");
        defaultTranslations.put("mission.switch_view.cooldown", "&#A3C9A8▸ Aktive Missionen anzeigen");
        defaultTranslations.put("mission.none.active", "&#9FA8B8Keine aktiven Missionen.");
        defaultTranslations.put("mission.none.cooldown", "&#9FA8B8Keine Missionen im Cooldown.");
        defaultTranslations.put("mission.active", "&#A3C9A8✦ Aktive Missionen");
        defaultTranslations.put("mission.active.cooldown", "&#FFD6A5✦ Cooldown-Missionen");
        defaultTranslations.put("_comment_global_missions", "Globale Missionen Abschnitt");
        defaultTranslations.put("global_mission.started", "&#A3C9A8✦ Globale Mission Gestartet");
        defaultTranslations.put("global_mission.expired", "&#E27C7C✦ Globale Mission Abgelaufen");
        defaultTranslations.put("_comment_progress", "Missionsfortschritt");
        defaultTranslations.put("progress.active", "&#9FA8B8In Bearbeitung");
        defaultTranslations.put("progress.complete", "&#A3C9A8✔ Abgeschlossen");
        defaultTranslations.put("progress.cooldown", "&#FFD6A5⏳ Cooldown");
        defaultTranslations.put("progress.enabled", "&#A3C9A8✔ Aktiviert");
        defaultTranslations.put("progress.requirement_not_met", "&#FFADAD✖ Schließe zuerst eine andere Mission ab");
        defaultTranslations.put("progress.unknown", "&#9FA8B8? Unbekannt");
        defaultTranslations.put("_comment_assignment", "Missionszuweisung und Einschränkungen");
        // German word order puts %0% mid-sentence, followed by the verb. The token is kept with
        // its leading '#'.
        defaultTranslations.put("mission.assigned", "&#A3C9A8✦ Du hast die Mission &#CDB4DB#%0% erhalten");
        defaultTranslations.put("mission.requirements_not_met", "&#FFADAD✖ Du erfüllst die Anforderungen für diese Mission nicht.");
        defaultTranslations.put("mission.cannot_repeat", "&#FFD6A5⏳ Diese Mission kann noch nicht wiederholt werden.");
        defaultTranslations.put("mission.cooldown", "&#FFD6A5⏳ Wieder verfügbar in &#CDB4DB%0%");
        defaultTranslations.put("mission.auto_completed", "&#A3C9A8✔ Die Mission &#CDB4DB#%0% &#9FA8B8wurde automatisch abgeschlossen.");
        defaultTranslations.put("mission.cooldown_removed", "&#9FD3C7⏳ Die Mission &#CDB4DB#%0% &#9FA8B8ist nicht mehr im Cooldown.");
        defaultTranslations.put("_comment_commands", "Befehlsbereich");
        defaultTranslations.put("command.only_player", "&#FFADAD✖ Dieser Befehl kann nur im Spiel verwendet werden.");
        defaultTranslations.put("command.no_permission", "&#FFADAD✖ Du hast keine Berechtigung für diesen Befehl.");
        defaultTranslations.put("command.menu.no_permission", "&#FFADAD✖ Du hast keine Berechtigung, das Missionsmenü zu öffnen.");
        defaultTranslations.put("command.reload.no_permission", "&#FFADAD✖ Du hast keine Berechtigung, Missionen neu zu laden.");
        defaultTranslations.put("command.reload.success", "&#A3C9A8✔ Missionen erfolgreich neu geladen.");
        defaultTranslations.put("command.give.no_permission", "&#FFADAD✖ Du hast keine Berechtigung, Missionen zu vergeben.");
        defaultTranslations.put("command.give.player_offline", "&#FFADAD✖ Der Spieler &#CDB4DB%0% &#9FA8B8ist nicht online.");
        defaultTranslations.put("command.give.mission_not_found", "&#FFADAD✖ Die Mission &#CDB4DB#%0% &#9FA8B8existiert nicht.");
        // The German sentence ends with a verb after %1%, but the token order %0% then %1% is the
        // same as English.
        defaultTranslations.put("command.give.success", "&#A3C9A8✦ Mission &#CDB4DB%0% &#9FA8B8an &#CDB4DB%1% vergeben");
        defaultTranslations.put("command.give.received", "&#B8C8B0✦ Neue Mission: &#CDB4DB%0%");
        defaultTranslations.put("command.give.cannot_accept", "&#FFD6A5⏳ Der Spieler kann diese Mission momentan nicht annehmen.");

        // The HUD lines are the same as in every locale.
        defaultTranslations.put("hud.hotbar", "&#B8C8B0✦ %mission_name% &#7F8C8D| &#9FA8B8%progress%");
        defaultTranslations.put("hud.bossbar", "&#B8C8B0✦ %mission_name% &#7F8C8D| %progress_bar% &#9FA8B8%progress_percent%");
        defaultTranslations.put("hud.chat", "&#B8C8B0✦ %mission_name% &#7F8C8D▸ &#9FA8B8%progress% &#7F8C8D(%progress_percent%)");

        defaultTranslations.put("status.available", "&#AFCBFFVerfügbar");
        defaultTranslations.put("status.active", "&#9FD3C7Aktiv");
        defaultTranslations.put("status.complete", "&#B5E48CAbgeschlossen");
        defaultTranslations.put("status.cooldown", "&#FFD6A5Cooldown");
        defaultTranslations.put("status.blocked", "&#FFADADGesperrt");

        // Last of the seven builders called by createDefaultLangFiles.
        writeJsonFile(file, defaultTranslations, "de_DE");
    }

    // ---------- Generic JSON writer used by all languages ----------
    private static void writeJsonFile(Path file, Map<String, String> translations, String locale) {
        // The text is built by hand with a StringBuilder, not a JSON library. Layout, quoting and
        // the closing brace are all managed below.
        StringBuilder json = new StringBuilder("{\n");

        // Walks the map in insertion order, which LinkedHashMap guarantees. The file lines match
        // the put order in the calling builder.
        for (Map.Entry<String, String> entry : translations.entrySet()) {
            // Any key that merely starts with "_comment" counts as a heading, whatever follows the
            // prefix. The key itself is dropped, and only its value is kept.
            if (entry.getKey().startsWith("_comment")) {
                // A heading line ends with a plain newline and no comma. This matters for the
                // trailing-comma step below.
                json.append("  // ").append(entry.getValue()).append("\n");
                continue;
            }

            // Each pair is written as two-space indent, quoted key, colon, quoted value, then
            // ",\n". Every pair gets a trailing comma at first, and the comma after the last one
            // is removed once the loop ends.
            json.append("  \"").append(entry.getKey()).append("\": \"")
                    .append(entry.getValue()).append("\",\n");
        }

        // From here on the trailing comma of the last line is dealt with on the finished string,
        // not inside the loop.
        String result = json.toString();
        // If the last line is a pair, its ",\n" is cut and "\n}" added. For example, one pair a→x
        // gives "{\n  \"a\": \"x\",\n", which becomes "{\n  \"a\": \"x\"\n}". All seven builders
        // end with status.blocked, so they take this branch.
        if (result.endsWith(",\n")) {
            result = result.substring(0, result.length() - 2) + "\n}";
        } else {
            // Reached when nothing ended with ",\n". An empty map gives "{\n}", and a map whose
            // last entry is a "_comment" heading ends with that "//" line followed by "}".
            result += "}";
        }

        try {
            // Files.writeString encodes with UTF-8 and by default creates the file or truncates an
            // existing one. Overwriting is prevented only by the existence check in each builder.
            Files.writeString(file, result);
            // Logged only after a successful write, so a missing line for a locale means either
            // the file already existed or the write failed.
            System.out.println("[CobbleMissions] Created default language file: " + locale + ".json");
        } catch (Exception e) {
            // A write failure is printed and swallowed. The caller gets no signal and goes on to
            // the next locale, and a later run tries again because the file still does not exist.
            e.printStackTrace();
        }
    }
}
