/*
 * Holds one configured mission's tasks, rewards, display data, repeat and cooldown rules, and
 * requirements, and works out per-player state from them. Progress is read from each task, and the
 * active, completed and completion-time data comes from PlayerMissionData, so the object holds no
 * player state of its own. getStatus decides the state with a fixed priority, and
 * getProgressTextLines turns that state into coloured text lines. The cooldown text is parsed into
 * milliseconds once, in the constructor.
 */
package com.lantalin.cobblemissions.missions;

import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.lang.LangKeys;
import com.lantalin.cobblemissions.lang.TranslationLoader;
import com.lantalin.cobblemissions.missions.requirements.MissionRequirement;
import com.lantalin.cobblemissions.missions.requirements.PermissionRequirement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;

public class Mission {
    public int getId() {
        return id;
    }
    public List<MissionTask> getTasks() {
        return tasks;
    }
    public List<MissionReward> getRewards() {
        return rewards;
    }
    public MissionDisplay getDisplay() {
        return display;
    }
    public boolean isRepeatable() {
        return repeatable;
    }
    public boolean hasCooldown() {
        return hasCooldown;
    }
    public long getCooldownDurationMs() {
        return cooldownDurationMs;
    }

    /**
     * NOT_STARTED is what getStatus returns when the mission is neither on cooldown, complete nor
     * active, and its requirements are not all met.
     */
    public enum MissionStatus {
        AVAILABLE,
        ACTIVE,
        COMPLETE,
        ON_COOLDOWN,
        NOT_STARTED
    }

    public int getPage() {
        return page;
    }

    private final int id;
    private final List<MissionTask> tasks;
    private final List<MissionReward> rewards;
    private final MissionDisplay display;
    private final boolean repeatable;
    private final boolean hasCooldown;
    private final long cooldownDurationMs;
    private final List<MissionRequirement> missionRequirements;
    private final List<PermissionRequirement> permissionRequirements;
    private final int page;

    public Mission(int id, List<MissionTask> tasks, List<MissionReward> rewards, MissionDisplay display,
                   boolean repeatable, boolean hasCooldown, String cooldownDuration,
                   List<MissionRequirement> req, int page, List<PermissionRequirement> permRequirements) {
        this.id = id;
        this.tasks = tasks;
        this.rewards = rewards;
        this.display = display;
        this.repeatable = repeatable;
        this.hasCooldown = hasCooldown;
        // The cooldown is 0 when hasCooldown is false or no duration is given. With hasCooldown
        // true and a 0 duration, getStatus never reports ON_COOLDOWN for a past completion.
        this.cooldownDurationMs = (hasCooldown && cooldownDuration != null) ? parseCooldown(cooldownDuration) : 0;
        // The requirement lists are stored as given and are streamed by hasRequirementsFulfilled,
        // so both must be non-null.
        this.missionRequirements = req;
        this.permissionRequirements = permRequirements;
        // Zero or negative page numbers become page 1.
        this.page = page > 0 ? page : 1;
    }

    public boolean hasRequirementsFulfilled(class_3222 player) {
        // Every requirement in both lists must pass. An empty list passes, because allMatch on an
        // empty stream is true.
        return missionRequirements.stream().allMatch(r -> r.isFulfilled(player)) &&
                permissionRequirements.stream().allMatch(r -> r.isFulfilled(player));
    }

    public int getCurrentTotalProgress(class_3222 player) {
        int total = 0;
        for (MissionTask task : tasks) {
            // Each task's progress is capped at its amount, so an overshoot on one task does not
            // make up for another. For example, tasks at 5/3 and 1/4 give 3 + 1 = 4 out of the 7
            // that getTotalRequired reports.
            total += Math.min(task.getCurrentProgress(player, id), task.getAmount());
        }
        return total;
    }

    public int getTotalRequired() {
        return tasks.stream().mapToInt(MissionTask::getAmount).sum();
    }

    // Parses durations such as "1w2d3h4m5s"; digits before an unknown character carry over
    private static long parseCooldown(String input) {
        // "1d2h" gives 86,400,000 + 7,200,000 = 93,600,000 ms. A unit letter with no digits before
        // it makes parseLong throw and fails construction, and trailing digits with no unit are
        // dropped.
        long totalMs = 0;
        StringBuilder num = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.isDigit(c)) {
                num.append(c);
            } else {
                // parseLong yields a long, so the whole product is computed in long arithmetic.
                if (c == 'w') { totalMs += Long.parseLong(num.toString()) * 7 * 24 * 3600 * 1000; num.setLength(0); }
                else if (c == 'd') { totalMs += Long.parseLong(num.toString()) * 24 * 3600 * 1000; num.setLength(0); }
                else if (c == 'h') { totalMs += Long.parseLong(num.toString()) * 3600 * 1000; num.setLength(0); }
                else if (c == 'm') { totalMs += Long.parseLong(num.toString()) * 60 * 1000; num.setLength(0); }
                else if (c == 's') { totalMs += Long.parseLong(num.toString()) * 1000; num.setLength(0); }
            }
        }
        return totalMs;
    }

    public boolean isCompleteFor(class_3222 player) {
        // A mission with no tasks counts as complete.
        for (MissionTask task : tasks) {
            if (!task.isComplete(player, id)) {
                return false;
            }
        }
        return true;
    }

    public void giveRewards(class_3222 player) {
        for (MissionReward r : rewards) {
            r.execute(player);
        }
    }

    public float getProgressPercent(class_3222 player) {
        if (tasks.isEmpty()) return 0f;

        float total = 0f;

        for (MissionTask task : tasks) {
            int current = task.getCurrentProgress(player, id);
            int max = task.getAmount();

            // Each task adds its own capped ratio, so every task weighs the same whatever its
            // amount. For example, 3/3 and 1/4 give (1 + 0.25) / 2 × 100 = 62.5.
            total += (float) Math.min(current, max) / max;
        }

        return (total / tasks.size()) * 100f;
    }

    /**
     * Priority order: cooldown, then non-repeatable completion, then active, then requirements. A
     * completed mission that is both non-repeatable and on cooldown shows ON_COOLDOWN until the
     * cooldown ends, and COMPLETE after that.
     */
    public MissionStatus getStatus(class_3222 player) {
        // Cooldown check
        if (hasCooldown) {
            Long last = PlayerMissionData.getCompletionTime(player, id);
            // The mission is on cooldown while less than cooldownDurationMs has passed since the
            // recorded completion. With a 1 h cooldown and a completion 30 minutes ago, this
            // branch returns.
            if (last != null && System.currentTimeMillis() - last < cooldownDurationMs) {
                return MissionStatus.ON_COOLDOWN;
            }
        }

        // If mission is completed and not repeatable, show as complete
        if (!repeatable && PlayerMissionData.isMissionCompleted(player, id)) {
            return MissionStatus.COMPLETE;
        }

        if (PlayerMissionData.getActiveMissions(player).contains(id)) {
            return MissionStatus.ACTIVE;
        }

        // Requirements check for new missions
        if (hasRequirementsFulfilled(player)) {
            return MissionStatus.AVAILABLE;
        }

        return MissionStatus.NOT_STARTED;
    }

    public List<String> getProgressTextLines(class_3222 player) {
        MissionStatus status = getStatus(player);
        List<String> lines = new ArrayList<>();

        switch (status) {
            case ACTIVE -> {
                int totalCurrent = 0;
                int totalRequired = 0;

                for (MissionTask task : tasks) {
                    int current = task.getCurrentProgress(player, id);
                    int required = task.getAmount();

                    totalCurrent += current;
                    totalRequired += required;

                    // Integer percent that is not capped. For example, 7/20 gives 35, and 35 / 10
                    // = 3 green cells out of 10. Progress above the amount fills all 10.
                    int percent = required > 0 ? (current * 100) / required : 0;
                    StringBuilder bar = new StringBuilder("§f【");
                    for (int i = 0; i < 10; i++) {
                        bar.append(i < percent / 10 ? "§a▉" : "§7▉");
                    }
                    bar.append("§f】");

                    // Capitalises the first letter and turns underscores into spaces, so a type of
                    // "break_block" becomes "Break block".
                    String taskName = task.getType().substring(0, 1).toUpperCase() + task.getType().substring(1).replace("_", " ");
                    lines.add("§e" + taskName + " §7| " + bar.toString() + " §f" + current + "/" + required);
                }

                // Unlike getCurrentTotalProgress, these totals are not capped per task.
                int totalPercent = totalRequired > 0 ? (totalCurrent * 100) / totalRequired : 0;
                StringBuilder totalBar = new StringBuilder("§f【");
                for (int i = 0; i < 10; i++) {
                    totalBar.append(i < totalPercent / 10 ? "§a▉" : "§7▉");
                }
                totalBar.append("§f】");

                lines.add("§6Progress §7| " + totalBar.toString() + " §f" + totalCurrent + "/" + totalRequired);
            }

            case COMPLETE -> lines.add(TranslationLoader.translate(LangKeys.PROGRESS_COMPLETE));

            case ON_COOLDOWN -> {
                Long last = PlayerMissionData.getCompletionTime(player, id);
                if (last != null) {
                    // Time left in the window, passed to PlayerMissionData.formatDuration.
                    long remaining = cooldownDurationMs - (System.currentTimeMillis() - last);
                    lines.add(TranslationLoader.translate(LangKeys.PROGRESS_COOLDOWN) + ": " + PlayerMissionData.formatDuration(remaining));
                } else {
                    lines.add(TranslationLoader.translate(LangKeys.PROGRESS_COOLDOWN));
                }
            }

            // getStatus returns AVAILABLE only when the requirements are met, so in practice
            // NOT_STARTED gets the requirement-not-met line here.
            case NOT_STARTED, AVAILABLE -> {
                if (hasRequirementsFulfilled(player)) {
                    lines.add(TranslationLoader.translate(LangKeys.PROGRESS_ENABLED));
                } else {
                    lines.add(TranslationLoader.translate(LangKeys.PROGRESS_REQUIREMENT_NOT_MET));
                }
            }

            // Every MissionStatus constant has its own case above, so this branch is not reached
            // with the current enum.
            default -> lines.add(TranslationLoader.translate(LangKeys.PROGRESS_UNKNOWN));
        }

        return lines;
    }


    public List<MissionRequirement> getMissionRequirements() {
        return missionRequirements;
    }
    public List<PermissionRequirement> getPermissionRequirements() {
        return permissionRequirements;
    }
}
