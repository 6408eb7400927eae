/*
 * Base for a mission objective whose subclasses keep per-player progress keyed by mission id.
 * Listeners feed events to onEvent, and Mission reads getCurrentProgress, getAmount and
 * isComplete.
 */
package com.lantalin.cobblemissions.missions;

import net.minecraft.class_3222;

public abstract class MissionTask {
    private final String type;
    private final int taskId;

    public MissionTask(String type, int taskId) {
        this.type = type;
        this.taskId = taskId;
    }

    public String getType() {
        return type;
    }

    public int getTaskId() {
        return taskId;
    }

    public abstract boolean isComplete(class_3222 player, int missionId);

    /**
     * The event's type depends on the caller; the block-break listener passes the broken block.
     */
    public abstract void onEvent(class_3222 player, Object event, int missionId);

    public abstract int getCurrentProgress(class_3222 player, int missionId);

    public abstract int getAmount();
}
