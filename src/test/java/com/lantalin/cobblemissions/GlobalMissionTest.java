/*
 * Runs three ordered tests on one server, each starting from the state the one before left. The
 * setup writes a config with a one-second interval and a saved global mission 18 already under
 * way. The first test checks that the mission reaches players as they join, the second lets Steve
 * overtake Ann's 2 of 3 captures, and the third waits for the next round and then lowers the time
 * limit through a reload so the round expires.
 */
package com.lantalin.cobblemissions;

import static com.lantalin.cobblemissions.ServerConsole.assertNotPrinted;
import static com.lantalin.cobblemissions.ServerConsole.assertPrinted;
import static com.lantalin.cobblemissions.ServerConsole.run;
import static com.lantalin.cobblemissions.ServerConsole.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Job 14: a global mission restored after a restart, won by the first to finish, started again and expired. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GlobalMissionTest {

    /**
     * Builds a config.json with global missions on, only mission 18, one second between rounds and
     * the given limit, where a limit of 0 shows as ∞ in the menu.
     */
    private static String config(int timeLimitSeconds) {
        return "{\"globalMissions\": {\"enabled\": true, \"missionIds\": [18], \"intervalSeconds\": 1,"
                + " \"assignmentMode\": \"auto\", \"target\": \"all\", \"timeLimitSeconds\": " + timeLimitSeconds + "}}";
    }

    @BeforeAll
    static void start() throws Exception {
        ServerConsole.start(() -> {
            ServerConsole.write("config.json", config(0));
            // The state a previous run left: mission 18 running, Ann with 2 captures.
            ServerConsole.write("player_global_data/global_mission.json", "{\"activeMission\": {\"missionId\": 18, \"startMillis\": "
                    + System.currentTimeMillis() + ", \"timeLimitSeconds\": 0, \"participants\": {\"" + uuid("Ann") + ":1\": 2},"
                    + " \"topPlayer\": \"Ann\"}, \"nextMissionAtMillis\": -1}");
        });
    }

    @Test
    @Order(1)
    void restoredMissionGoesToJoiningPlayersAndShowsInSlot49() {
        List<String> out = run("join Steve", "join Alex", "perm Steve cobblemissions.user", "Steve /cobblemissions", "Steve menu");
        assertPrinted(out, "[Steve] chat: ✦ You received mission #18");
        assertPrinted(out, "[Alex] chat: ✦ You received mission #18");
        // The restored mission keeps Ann as leader at 2 of 3, while Steve starts at 0/3.
        assertPrinted(out, "  49: minecraft:nether_star x1 \"Global: Catch Fest\" | Time left: ∞ | Leader: Ann (2/3) | Your progress: 0/3");
    }

    @Test
    @Order(2)
    void firstToFinishWinsAndTheOthersLoseIt() throws Exception {
        run("Steve capture pikachu", "Steve capture eevee");
        // After two captures the saved file holds Steve's count of 2 under his UUID with the :1
        // suffix, the same key form as Ann's entry.
        assertTrue(ServerConsole.read("player_global_data/global_mission.json").contains("\"" + uuid("Steve") + ":1\": 2"));

        List<String> out = run("Steve capture mew");
        assertPrinted(out, "[Steve] chat: You won the global mission!");
        assertPrinted(out, "[Steve] title: Global mission won");
        // Counted rather than just found, so a winner broadcast sent twice to one player fails the
        // test.
        assertEquals(1, out.stream().filter("[Alex] broadcast: The global mission Catch Fest has a winner!"::equals).count());
        assertEquals(1, out.stream().filter("[Steve] broadcast: The global mission Catch Fest has a winner!"::equals).count());

        // With the mission won, Alex's capture shows no progress at all.
        assertNotPrinted(run("Alex capture pikachu"), "[Alex] action bar");
    }

    @Test
    @Order(3)
    void nextMissionStartsForOnlinePlayersAndExpiresAtItsTimeLimit() throws Exception {
        List<String> started = run("wait 1.1");
        assertPrinted(started, "[Alex] broadcast: ✦ Global Mission Started");
        assertPrinted(started, "[Alex] chat: ✦ You received mission #18");

        // A one-second limit that takes effect through the reload makes the running mission expire
        // during the next 1.1 second wait.
        ServerConsole.write("config.json", config(1));
        run("perm Steve cobblemissions.reload", "Steve /cobblemissions reload");
        assertPrinted(run("wait 1.1"), "[Alex] broadcast: ✦ Global Mission Expired");
    }
}
