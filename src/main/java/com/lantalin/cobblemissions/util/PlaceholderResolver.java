/*
 * Expands %key% placeholders in mission display text for one player. resolve scans the text with a
 * regex and hands each key to resolvePlaceholder. resolvePlaceholder answers from the mission's
 * status, progress, cooldown and requirements, from global mission state, or from per-task values
 * for keys of the form task_<n>_<field>. An unknown key yields null, and resolve then writes the
 * placeholder back unchanged.
 */
package com.lantalin.cobblemissions.util;

import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.lang.TranslationLoader;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.requirements.MissionRequirement;
import com.lantalin.cobblemissions.missions.requirements.PermissionRequirement;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.BattleTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.CaptureTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.DefeatTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.EvolutionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.FishTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.FossilReviveTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.GainedTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.HatchEggTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.LevelUpTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.ScanningTask;
import com.lantalin.cobblemissions.missions.tasks.minecraft.BreakBlockTask;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_3222;

public class PlaceholderResolver {

    /**
     * Captures one or more non-% characters between two % signs, so "%%" is not a placeholder and
     * a lone % stays as text. Example: "a %x% b %y%" yields the keys x and y.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("%([^%]+)%");

    public static String resolve(class_3222 player, Mission mission, String input) {
        // Null or empty input is returned unchanged.
        if (input == null || input.isEmpty()) return input;

        Matcher matcher = PLACEHOLDER_PATTERN.matcher(input);
        StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            String key = matcher.group(1);
            String value = resolvePlaceholder(player, mission, key);
            // quoteReplacement keeps $ and \ literal, in values and in an unknown %key% written
            // back when the value is null.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    private static String resolvePlaceholder(class_3222 player, Mission mission, String key) {
        // The status is read once here for the checks below, while the two status keys read it
        // again.
        Mission.MissionStatus status = mission.getStatus(player);

        if ("status".equals(key)) {
            return getStatusFormatted(mission.getStatus(player));
        } else if ("status_raw".equals(key)) {
            return mission.getStatus(player).name();
        } else if ("progress".equals(key)) {
            // Progress values are empty unless the mission is ACTIVE. Example: 3 of 10 gives
            // §f3§7/§f10, where the § codes set the colour of each part.
            if (status != Mission.MissionStatus.ACTIVE) return "";
            int cur = mission.getCurrentTotalProgress(player);
            int req = mission.getTotalRequired();
            return "§f" + cur + "§7/§f" + req;

        } else if ("mission_name".equals(key)) {
            // Takes the name up to its first %, trimmed, so a name such as "Fisher %status%"
            // yields "Fisher" without expanding the name's own placeholders again.
            String name = mission.getDisplay().getName();
            int idx = name.indexOf('%');
            return idx != -1 ? name.substring(0, idx).trim() : name;

        } else if ("progress_percent".equals(key)) {
            if (status != Mission.MissionStatus.ACTIVE) return "";
            int cur = mission.getCurrentTotalProgress(player);
            int req = mission.getTotalRequired();
            // Integer division rounds down: 7 of 20 gives 700 / 20 = 35. When the required total
            // is 0, it shows 0.
            int p = req > 0 ? (cur * 100 / req) : 0;
            return "§f" + p + "%";

        } else if ("progress_bar".equals(key)) {
            if (status != Mission.MissionStatus.ACTIVE) return "";
            int cur = mission.getCurrentTotalProgress(player);
            int req = mission.getTotalRequired();
            int percent = req > 0 ? (cur * 100 / req) : 0;
            // Fills one cell for each whole 20 percent, over five cells. Example: 35% gives 1
            // green cell and 4 grey. At 100% or more, every cell is green.
            int blocks = percent / 20;
            StringBuilder bar = new StringBuilder("§f【");
            for (int i = 0; i < 5; i++) bar.append(i < blocks ? "§a▉" : "§7▉");
            return bar.append("§f】").toString();

        } else if ("time".equals(key)) {
            // A value of -1 from the global manager is shown as ∞; any other value is formatted as
            // a duration.
            long rem = GlobalMissionManager.getRemainingTimeMillis();
            return rem == -1 ? "∞" : PlayerMissionData.formatDuration(rem);

        } else if ("global_progress".equals(key)) {
            return GlobalMissionManager.getGlobalProgress();

        } else if ("player_global_progress".equals(key)) {
            return GlobalMissionManager.getTopPlayerName();

        } else if ("cooldown".equals(key)) {
            // On cooldown, the remaining time is the cooldown length minus the time since
            // completion. Example: a 60000 ms cooldown completed 15000 ms ago leaves 45000 ms.
            // NOT_STARTED and AVAILABLE show the full length when the mission has a cooldown, and
            // other statuses give empty text.
            if (status == Mission.MissionStatus.ON_COOLDOWN) {
                Long last = PlayerMissionData.getCompletionTime(player, mission.getId());
                if (last != null) {
                    long rem = mission.getCooldownDurationMs() - (System.currentTimeMillis() - last);
                    return "§6" + PlayerMissionData.formatDuration(rem);
                }
                return "";
            } else if (status == Mission.MissionStatus.NOT_STARTED || status == Mission.MissionStatus.AVAILABLE) {
                return mission.hasCooldown() ?
                        "§7" + PlayerMissionData.formatDuration(mission.getCooldownDurationMs()) : "";
            }
            return "";

        } else if ("cooldown_raw".equals(key)) {
            // Gives the remaining cooldown in milliseconds as plain digits, clamped at 0. It gives
            // "0" when there is no completion time or no cooldown.
            Long last = PlayerMissionData.getCompletionTime(player, mission.getId());
            return (last != null && mission.hasCooldown()) ?
                    String.valueOf(Math.max(0L, mission.getCooldownDurationMs() - (System.currentTimeMillis() - last))) : "0";

        } else if ("req_missions".equals(key)) {
            List<MissionRequirement> reqs = mission.getMissionRequirements();
            // Only the first requirement's mission id list is shown, in its toString form; with no
            // requirements a dash is shown instead.
            return reqs.isEmpty() ? "§7—" :
                    "§7[" + reqs.stream()
                            .map(r -> r.getRequiredMissionIds().toString())
                            .findFirst().orElse("") + "]";

        } else if ("req_permissions".equals(key)) {
            List<PermissionRequirement> perms = mission.getPermissionRequirements();
            // Permissions from every requirement are flattened into one list and joined with ", ".
            return perms.isEmpty() ? "§7—" :
                    "§7[" + perms.stream()
                            .flatMap(r -> r.getPermissions().stream())
                            .reduce((a, b) -> a + ", " + b)
                            .orElse("") + "]";

        } else if ("req_met".equals(key)) {
            return mission.hasRequirementsFulfilled(player) ? "§a✓" : "§c✗";
        }

        // TASKS
        if (key.startsWith("task_")) {
            // The limit of 3 keeps underscores inside the field: task_2_battle_type splits into
            // task, 2 and battle_type, and the 1-based 2 becomes index 1. A key like task_1 has
            // only two parts and yields empty text, as does a non-numeric index.
            String[] parts = key.split("_", 3);
            if (parts.length < 3) return "";

            int taskIndex;
            try {
                taskIndex = Integer.parseInt(parts[1]) - 1;
            } catch (NumberFormatException e) {
                return "";
            }

            String field = parts[2];

            // Sicherheitscheck: Fortschrittswerte nur bei ACTIVE
            if (status != Mission.MissionStatus.ACTIVE &&
                    (field.equals("current") || field.equals("progress") || field.equals("bar"))) {
                return "";
            }

            List<MissionTask> tasks = mission.getTasks();
            // An index of 0 or below, such as task_0_type, or one past the task count yields empty
            // text.
            if (taskIndex < 0 || taskIndex >= tasks.size()) return "";

            MissionTask task = tasks.get(taskIndex);

            if ("type".equals(field)) return task.getType();
            if ("amount".equals(field)) return String.valueOf(task.getAmount());
            if ("current".equals(field)) return String.valueOf(task.getCurrentProgress(player, mission.getId()));

            if ("progress".equals(field)) {
                int cur = task.getCurrentProgress(player, mission.getId());
                int amt = task.getAmount();
                return "§f" + cur + "§7/§f" + amt;
            }

            if ("bar".equals(field)) {
                int cur = task.getCurrentProgress(player, mission.getId());
                int amt = task.getAmount();
                // Works like the mission bar but in quarters over four cells. Example: 3 of 4
                // gives 75 / 25 = 3 green cells.
                int percent = amt > 0 ? (cur * 100 / amt) : 0;
                int blocks = percent / 25;
                StringBuilder bar = new StringBuilder("§f[");
                for (int i = 0; i < 4; i++) {
                    bar.append(i < blocks ? "§a■" : "§8■");
                }
                bar.append("§f]");
                return bar.toString();
            }

            // Task-spezifische Werte
            if (task instanceof CaptureTask ct) {
                if ("spec".equals(field)) return ct.getSpec().isEmpty() ? "any" : ct.getSpec().toString();
                if ("mode".equals(field)) return ct.getMode();
            } else if (task instanceof DefeatTask dt) {
                if ("spec".equals(field)) return dt.getSpec().isEmpty() ? "any" : dt.getSpec().toString();
                if ("mode".equals(field)) return dt.getMode();
            } else if (task instanceof BattleTask bt) {
                if ("battle_type".equals(field)) return bt.getBattleType();
                if ("actor".equals(field)) return bt.getActor();
                if ("spec".equals(field)) return bt.getSpec();
                if ("mode".equals(field)) return bt.getMode();
            } else if (task instanceof EvolutionTask et) {
                if ("spec".equals(field)) return et.getSpec().isEmpty() ? "any" : et.getSpec().toString();
                if ("mode".equals(field)) return et.getMode();
                if ("evolution_type".equals(field)) return et.getEvolutionType();
            } else if (task instanceof BreakBlockTask bbt) {
                if ("block".equals(field)) return bbt.getBlockId().toString();
            } else if (task instanceof LevelUpTask lut) {
                if ("spec".equals(field)) return lut.getSpec().isEmpty() ? "any" : lut.getSpec().toString();
                if ("level".equals(field)) return String.valueOf(lut.getRequiredLevel());
                if ("count".equals(field)) return String.valueOf(lut.getAmount());
            } else if (task instanceof FishTask ft) {
                if ("spec".equals(field)) return ft.getSpec().isEmpty() ? "any" : ft.getSpec().toString();
            } else if (task instanceof ScanningTask st) {
                if ("spec".equals(field)) return st.getSpec().isEmpty() ? "any" : st.getSpec().toString();
            } else if (task instanceof FossilReviveTask frt) {
                if ("spec".equals(field)) return frt.getSpec().isEmpty() ? "any" : frt.getSpec().toString();
            } else if (task instanceof HatchEggTask ht) {
                if ("spec".equals(field)) return ht.getSpec().isEmpty() ? "any" : ht.getSpec().toString();
            } else if (task instanceof GainedTask gt && "spec".equals(field)) {
                return gt.getSpec().isEmpty() ? "any" : gt.getSpec().toString();
            }
        }

        // null tells resolve to keep the original %key% text.
        return null;
    }

    /**
     * NOT_STARTED uses the status.blocked translation key. Because this is a switch expression
     * over an enum with no default, it must cover every constant to compile.
     */
    private static String getStatusFormatted(Mission.MissionStatus status) {
        return switch (status) {
            case ACTIVE -> TranslationLoader.translate("status.active");
            case AVAILABLE -> TranslationLoader.translate("status.available");
            case COMPLETE -> TranslationLoader.translate("status.complete");
            case ON_COOLDOWN -> TranslationLoader.translate("status.cooldown");
            case NOT_STARTED -> TranslationLoader.translate("status.blocked");
        };
    }
}
