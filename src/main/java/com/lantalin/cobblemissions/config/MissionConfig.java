/*
 * Holds the loaded missions in one static list; setMissions stores the given reference and
 * getMissions returns that same list.
 */
package com.lantalin.cobblemissions.config;

import com.lantalin.cobblemissions.missions.Mission;

import java.util.ArrayList;
import java.util.List;

public class MissionConfig {

    private static List<Mission> missions = new ArrayList<>();

    public static List<Mission> getMissions() {
        return missions;
    }

    public static void setMissions(List<Mission> loaded) {
        missions = loaded;
    }
}
