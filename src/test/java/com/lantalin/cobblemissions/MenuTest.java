/*
 * Checks what the first start writes into an empty config folder, then drives the menus and
 * commands through the console; the tests that need a player join their own, so missions and menus
 * stay apart. In the menus, slot 10 holds a mission, 45 closes or goes back, 47 and 51 turn pages
 * and 53 opens the progress menu or switches its view.
 */
package com.lantalin.cobblemissions;

import static com.lantalin.cobblemissions.ServerConsole.assertNotPrinted;
import static com.lantalin.cobblemissions.ServerConsole.assertPrinted;
import static com.lantalin.cobblemissions.ServerConsole.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lantalin.cobblemissions.config.MissionLoader;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 1-6 and 8: the first start, the menus and the commands. */
class MenuTest {

    @BeforeAll
    static void start() throws Exception {
        ServerConsole.start(() -> {
        });
    }

    @Test
    void firstStartWritesConfigLanguagesAndMissionsAndLoadsThem() throws Exception {
        // With nothing written beforehand, the start creates config.json, seven language files and
        // 18 mission files, and the loader holds all 18 of them.
        assertTrue(Files.exists(ServerConsole.DIR.resolve("config.json")));
        for (String lang : List.of("en_US", "es_MX", "ru_RU", "ko_KR", "pt_BR", "fr_FR", "de_DE")) {
            assertTrue(Files.exists(ServerConsole.DIR.resolve("Lang/" + lang + ".json")), lang);
        }
        try (var missions = Files.list(ServerConsole.DIR.resolve("Missions"))) {
            assertEquals(18, missions.count());
        }
        assertEquals(18, MissionLoader.getAllMissions().size());
    }

    @Test
    void menuCommandNeedsAPlayerWithPermission() {
        run("join Ann");
        // The menu command refuses the console, then a player without cobblemissions.user, and
        // opens only once the player has that permission.
        assertPrinted(run("/cobblemissions"), "[console] error: ✖ This command can only be used in-game.");
        assertPrinted(run("Ann /cobblemissions"), "[Ann] chat: ✖ You cannot open the missions menu.");

        List<String> out = run("perm Ann cobblemissions.user", "Ann /cobblemissions", "Ann menu");
        assertPrinted(out, "[Ann] menu: ✦ Available Missions");
        // A mission that has not been taken shows Available and leaves the progress text empty.
        assertPrinted(out, "  10: cobblemon:poke_ball x1 \"Catch Pikachu\" | Status: Available | Progress:  | Catch 2 pikachu");
        assertPrinted(out, "  45: minecraft:barrier x1 \"✖ Close\"");
        assertPrinted(out, "  53: minecraft:compass x1 \"✦ Missions in Progress\"");
    }

    @Test
    void clickAssignsAndClosesWhileARefusalKeepsTheMenuOpen() {
        run("join Ben", "perm Ben cobblemissions.user", "Ben /cobblemissions");

        // Ben fails the requirements of the mission in slot 30, so he gets the refusal and the
        // menu stays open; only the successful click on slot 10 closes it.
        List<String> refused = run("Ben click 30");
        assertPrinted(refused, "[Ben] chat: ✖ You do not meet the mission requirements.");
        assertNotPrinted(refused, "[Ben] menu: closed");

        List<String> out = run("Ben click 10");
        assertPrinted(out, "[Ben] chat: ✦ You received mission #1");
        assertPrinted(out, "[Ben] menu: closed");
    }

    @Test
    void navigationAndTheOnceASecondRefresh() {
        run("join Cid", "perm Cid cobblemissions.user", "Cid /cobblemissions");
        // Slot 51 turns to a page where slot 10 holds a different mission, and slot 47 turns back
        // to the first page.
        assertPrinted(run("Cid click 51", "Cid menu"), "  10: cobblemon:rare_candy x1 \"Trainer\" | Status: Available | Progress:  | Reach level 10");
        assertPrinted(run("Cid click 47", "Cid menu"), "  10: cobblemon:poke_ball x1 \"Catch Pikachu\" | Status: Available | Progress:  | Catch 2 pikachu");
        assertPrinted(run("Cid click 45"), "[Cid] menu: closed");

        run("Cid /cobblemissions", "Cid click 10", "Cid /cobblemissions", "Cid capture pikachu");
        // The capture does not show in the open menu at once; after waiting past one second the
        // menu has refreshed to 1/2.
        assertPrinted(run("Cid menu"), "  10: cobblemon:poke_ball x1 \"Catch Pikachu\" | Status: Active | Progress: 0/2 | Catch 2 pikachu");
        assertPrinted(run("wait 1.1", "Cid menu"), "  10: cobblemon:poke_ball x1 \"Catch Pikachu\" | Status: Active | Progress: 1/2 | Catch 2 pikachu");
    }

    @Test
    void progressMenuListsActiveMissionsSwitchesViewAndGoesBack() {
        run("join Dee", "perm Dee cobblemissions.user", "Dee /cobblemissions", "Dee click 13", "Dee /cobblemissions");

        // In the main menu slot 53 opens the active list; clicking it again there switches to the
        // cooldown view, which is empty for Dee.
        List<String> active = run("Dee click 53", "Dee menu");
        assertPrinted(active, "[Dee] menu: ✦ Active Missions");
        assertTrue(active.stream().anyMatch(line -> line.startsWith("  0: minecraft:fishing_rod x1 \"Fisher\"")), String.join("\n", active));

        List<String> cooldown = run("Dee click 53", "Dee menu");
        assertPrinted(cooldown, "[Dee] menu: No missions on cooldown.");
        assertNotPrinted(cooldown, "  0: ");

        // In the progress menu slot 45 goes back to the available missions instead of closing.
        assertPrinted(run("Dee click 45"), "[Dee] menu: opened ✦ Available Missions");
    }

    @Test
    void giveFromTheConsoleAndItsErrors() {
        run("join Eve");
        List<String> out = run("/cobblemissions give 4 Eve");
        assertPrinted(out, "[console] feedback: ✦ Mission Fisher given to Eve");
        assertPrinted(out, "[Eve] chat: ✦ New Mission: Fisher");

        // Each error comes from a different check: an offline player, an unknown id, a mission Eve
        // cannot take yet, an argument that is not a number, and a player without
        // cobblemissions.adm.
        assertPrinted(run("/cobblemissions give 4 Nobody"), "[console] error: ✖ Player Nobody is offline.");
        assertPrinted(run("/cobblemissions give 99 Eve"), "[console] error: ✖ Mission #99 was not found.");
        assertPrinted(run("/cobblemissions give 15 Eve"), "[console] error: ⏳ Player cannot accept this mission right now.");
        assertPrinted(run("/cobblemissions give x Eve"), "[console] error: Invalid integer 'x'");
        assertPrinted(run("Eve /cobblemissions give 5 Eve"), "[Eve] chat: ✖ You cannot give missions.");
        // Once Eve has cobblemissions.adm, the same command run by her answers with feedback
        // instead of a chat refusal.
        assertPrinted(run("perm Eve cobblemissions.adm", "Eve /cobblemissions give 5 Eve"), "[Eve] feedback: ✦ Mission Researcher given to Eve");
    }

    @Test
    void debugLinesOnlyWhileDebugIsOn() {
        run("join Fay");
        // Debug needs cobblemissions.adm, and while it is on each capture also prints a line
        // naming the Pokémon.
        assertPrinted(run("Fay /cobblemissions debug on"), "[Fay] chat: ✖ You do not have permission to use this command.");
        run("perm Fay cobblemissions.adm");

        assertPrinted(run("Fay /cobblemissions debug on"), "[Fay] chat: Debug enabled for you.");
        assertPrinted(run("Fay capture rattata"), "[Fay] chat: [DEBUG] Captured Pokémon: rattata");
        assertPrinted(run("Fay /cobblemissions debug off"), "[Fay] chat: Debug disabled for you.");
        // assertNotPrinted matches substrings, so after turning debug off no line at all may
        // contain [DEBUG].
        assertNotPrinted(run("Fay capture rattata"), "[DEBUG]");
    }
}
