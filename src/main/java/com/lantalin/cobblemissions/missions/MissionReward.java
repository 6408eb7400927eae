/*
 * Base for a mission reward: each subclass grants something in execute, and Mission.giveRewards
 * calls execute on each reward in its list.
 */
package com.lantalin.cobblemissions.missions;

import net.minecraft.class_3222;

public abstract class MissionReward {
    private final String type;

    protected MissionReward(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Back-reference set through setMission after construction; it stays null until that call.
     */
    private Mission mission;

    public void setMission(Mission mission) {
        this.mission = mission;
    }

    protected Mission getMission() {
        return mission;
    }


    public abstract void execute(class_3222 player);
}
