/*
 * Writes its own mission files before the first start, a broken one among them, and then checks
 * the loader, duration parsing and display, the order of refusals, placeholders, battle outcomes,
 * paging, two missions of one kind within one event, and translations. Missions are looked up by
 * id and the tests that need a player join their own, so their results do not depend on each
 * other.
 */
package com.lantalin.cobblemissions;

import static com.lantalin.cobblemissions.ServerConsole.assertNotPrinted;
import static com.lantalin.cobblemissions.ServerConsole.assertPrinted;
import static com.lantalin.cobblemissions.ServerConsole.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.lang.DefaultLangGenerator;
import com.lantalin.cobblemissions.lang.TranslationLoader;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionDisplay;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.LevelUpTask;
import com.lantalin.cobblemissions.util.PlaceholderResolver;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_3222;
import net.minecraft.server.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, on missions an owner wrote before the first start. */
class RulesTest {

    @BeforeAll
    static void start() throws Exception {
        ServerConsole.start(() -> {
            // The middle task has the type dance, which the loader drops, while the fish task
            // keeps its position and is numbered 3.
            ServerConsole.write("Missions/mixed.json", "{\"id\": 20, \"display\": {\"title\": \"Mixed\", \"slot\": 1}, \"tasks\": ["
                    + "{\"type\": \"capture\", \"value\": {\"spec\": \"pikachu\", \"amount\": 1}},"
                    + "{\"type\": \"dance\", \"value\": {}},"
                    + "{\"type\": \"fish\", \"value\": {\"mode\": \"any\", \"amount\": 1}}]}");
            // Cut off mid-array, so the file is not valid JSON and mission 21 is skipped.
            ServerConsole.write("Missions/broken.json", "{\"id\": 21, \"tasks\": [");
            // An empty display and a level_up task without a value bring out the defaults the
            // loader fills in.
            ServerConsole.write("Missions/defaults.json", "{\"id\": 22, \"display\": {}, \"tasks\": [{\"type\": \"level_up\", \"value\": {}}]}");
            ServerConsole.write("Missions/long.json", "{\"id\": 23, \"display\": {\"slot\": -1}, \"cooldown\": true, \"cooldownDuration\": \"1h30m\", \"tasks\": []}");
            // The trailing 30 has no unit, and the parsed duration keeps only the one hour.
            ServerConsole.write("Missions/trailing.json", "{\"id\": 24, \"display\": {\"slot\": -1}, \"cooldown\": true, \"cooldownDuration\": \"1h30\", \"tasks\": []}");
            ServerConsole.write("Missions/vip.json", "{\"id\": 25, \"display\": {\"slot\": 4}, \"cooldown\": true, \"cooldownDuration\": \"1h\","
                    + " \"requirement\": [{\"type\": \"permission\", \"value\": {\"permission\": [\"rules.vip\"]}}],"
                    + " \"tasks\": [{\"type\": \"gained\", \"value\": {}}]}");
            // Repeatable with a two-hour cooldown, so after a hatch a second give is refused with
            // the time left.
            ServerConsole.write("Missions/daily.json", "{\"id\": 26, \"display\": {\"slot\": 5}, \"repeatable\": true, \"cooldown\": true, \"cooldownDuration\": \"2h\","
                    + " \"tasks\": [{\"type\": \"hatch\", \"value\": {\"mode\": \"any\"}}]}");
            ServerConsole.write("Missions/losers.json", "{\"id\": 27, \"display\": {\"slot\": 6}, \"tasks\": [{\"type\": \"battle\", \"value\": {\"battleType\": \"battle_losers\","
                    + " \"mode\": \"specific\", \"actor\": \"pokemon\", \"spec\": \"Mewtwo\"}}], \"rewards\": [{\"type\": \"message\","
                    + " \"value\": {\"messages\": [\"lost to Mewtwo\"]}}]}");
            ServerConsole.write("Missions/pvp.json", "{\"id\": 28, \"display\": {\"slot\": 7}, \"tasks\": [{\"type\": \"battle\", \"value\": {\"mode\": \"specific\","
                    + " \"actor\": \"player\", \"spec\": \"Zed\"}}], \"rewards\": [{\"type\": \"message\", \"value\": {\"messages\": [\"won against a player\"]}}]}");
            // 46 missions without a slot on page 2: eight pages of six in the menu, two in the progress menu once taken.
            for (int id = 100; id < 146; id++) {
                ServerConsole.write("Missions/free" + id + ".json", "{\"id\": " + id + ", \"page\": 2, \"display\": {\"title\": \"Free " + id
                        + "\", \"slot\": -2}, \"tasks\": [{\"type\": \"hatch\", \"value\": {\"spec\": \"ditto\"}}]}");
            }
            // Two missions of each kind, the first finishing at once: 31/32 scan, 33/34 apricorn, 35/36 defeat.
            String[] kinds = {"scanning", "apricorn_harvest", "defeat"};
            for (int i = 0; i < kinds.length; i++) {
                for (int amount = 1; amount <= 2; amount++) {
                    // For i = 1 and amount = 2 this gives 30 + 2 + 2 = 34, the second apricorn
                    // mission; the amount 1 mission of each kind finishes on its first event.
                    int id = 30 + 2 * i + amount;
                    ServerConsole.write("Missions/" + id + ".json", "{\"id\": " + id + ", \"display\": {\"title\": \"M" + id
                            + "\", \"slot\": " + id + "}, \"tasks\": [{\"type\": \"" + kinds[i] + "\", \"value\": {\"mode\": \"any\", \"amount\": "
                            + amount + "}}], \"rewards\": [{\"type\": \"message\", \"value\": {\"messages\": [\"M" + id + " done\"]}}]}");
                }
            }
        });
    }

    /**
     * Joins the player through the console, then returns what
     * Main.server.method_3760().method_14566 gives for that name, which the tests pass where the
     * mod takes a player.
     */
    private static class_3222 player(String name) {
        run("join " + name);
        return Main.server.method_3760().method_14566(name);
    }

    @Test
    void loaderKeepsTaskNumberingSkipsBrokenFilesAndFillsDefaults() {
        Mission mixed = MissionLoader.getMissionById(20);
        // Task ids follow each task's position in the file, so dropping the unknown second task
        // leaves ids 1 and 3.
        assertEquals(List.of(1, 3), mixed.getTasks().stream().map(MissionTask::getTaskId).toList());
        assertNull(MissionLoader.getMissionById(21));
        // The 60 are the eight valid single files, the 46 free missions and the six of the three
        // kinds, so the broken file is left out and no default missions are added beside these
        // files.
        assertEquals(60, MissionLoader.getAllMissions().size());

        Mission defaults = MissionLoader.getMissionById(22);
        MissionDisplay display = defaults.getDisplay();
        // Defaults: material STONE, the title Misión followed by the id, amount 1, custom model
        // data 0, slot 0 and page 1.
        assertEquals(List.of("STONE", "Misión 22", 1, 0, 0, 1), List.of(display.getMaterial(), display.getName(),
                display.getAmount(), display.getCustomModelData(), display.getSlot(), defaults.getPage()));
        // A level_up task with an empty value asks for level 50.
        assertEquals(50, ((LevelUpTask) defaults.getTasks().get(0)).getRequiredLevel());
    }

    @Test
    void cooldownDurationsAndTheirDisplay() {
        // 1h30m adds up to 3,600,000 + 1,800,000 = 5,400,000 ms.
        assertEquals(5_400_000L, MissionLoader.getMissionById(23).getCooldownDurationMs());
        assertEquals(3_600_000L, MissionLoader.getMissionById(24).getCooldownDurationMs());
        // 694,861,000 ms is 604,800,000 for a week plus 86,400,000, 3,600,000, 60,000 and 1,000,
        // one of each unit; 999 ms is under a second and shows as 0s.
        assertEquals("1w1d1h1m1s", PlayerMissionData.formatDuration(694_861_000L));
        assertEquals("0s", PlayerMissionData.formatDuration(999));
    }

    @Test
    void refusalsComeInOrderWithTheirMessages() {
        player("Ria");
        // The permission requirement is checked first, so Ria is refused until she has rules.vip.
        assertPrinted(run("/cobblemissions give 25 Ria"), "[Ria] chat: ✖ You do not meet the mission requirements.");
        run("perm Ria rules.vip", "/cobblemissions give 25 Ria", "Ria gain eevee");
        // Done and not repeatable: refused as such, although its cooldown is also running.
        assertPrinted(run("/cobblemissions give 25 Ria"), "[Ria] chat: ⏳ This mission cannot be repeated yet.");

        run("/cobblemissions give 26 Ria", "Ria hatch togepi");
        List<String> out = run("/cobblemissions give 26 Ria");
        // Either text is accepted because the remaining time can drop below two hours by the
        // moment the second give runs.
        assertTrue(out.contains("[Ria] chat: ⏳ Available again in 1h59m59s") || out.contains("[Ria] chat: ⏳ Available again in 2h"),
                String.join("\n", out));
    }

    @Test
    void placeholdersResolveStatusProgressAndTaskTokens() {
        class_3222 pia = player("Pia");
        Mission mixed = MissionLoader.getMissionById(20);
        // %task_N_...% counts the loaded tasks from 1, so task_2 is fish although its id is 3;
        // %task_9_type% is past the end and resolves empty, while %foo% and %$5% stay unchanged.
        // Progress is empty until the mission is taken.
        assertEquals("&#AFCBFFAvailable||fish|%foo%||%$5%", PlaceholderResolver.resolve(pia, mixed, "%status%|%progress%|%task_2_type%|%foo%|%task_9_type%|%$5%"));
        assertEquals(List.of("&#A3C9A8✔ Enabled"), mixed.getProgressTextLines(pia));

        run("/cobblemissions give 20 Pia", "Pia capture pikachu");
        // After one capture the mission is Active with 1 of its 2 tasks done: capture at 1/1 and
        // fish at 0/1.
        assertEquals("&#9FD3C7Active|§f1§7/§f2|§f1§7/§f1|§f0§7/§f1|pikachu",
                PlaceholderResolver.resolve(pia, mixed, "%status%|%progress%|%task_1_progress%|%task_2_progress%|%task_1_spec%"));
    }

    @Test
    void battleTasksMatchTheOutcomeAndTheOpponent() {
        player("Vic");
        run("/cobblemissions give 27 Vic");
        // The losers task needs both a loss and the named Pokémon, so a win against Mewtwo and a
        // loss to Mew count for nothing.
        assertNotPrinted(run("Vic battle won wild Mewtwo", "Vic battle lost wild Mew"), "lost to Mewtwo");
        assertPrinted(run("Vic battle lost wild Mewtwo"), "[Vic] chat: lost to Mewtwo");

        run("/cobblemissions give 28 Vic");
        // The player task needs both a win and the opponent Zed.
        assertNotPrinted(run("Vic battle lost player Zed", "Vic battle won player Ada"), "won against a player");
        assertPrinted(run("Vic battle won player Zed"), "[Vic] chat: won against a player");
    }

    @Test
    void laterPagesOfTheMenuAndOfTheProgressMenuAreReachable() {
        player("Pag");
        run("perm Pag cobblemissions.user", "Pag /cobblemissions", "Pag click 51");
        // The page reached through slot 51 still shows Next Page, as the 46 free missions fill
        // several pages.
        assertPrinted(run("Pag menu"), "  51: minecraft:lime_dye x1 \"▸ Next Page\"");
        List<String> back = run("Pag click 51", "Pag click 47", "Pag menu");
        // The prefix Free 1 matches any of the free missions, ids 100 to 145.
        assertTrue(back.stream().anyMatch(line -> line.startsWith("  0: minecraft:stone x1 \"Free 1")), String.join("\n", back));

        for (int id = 100; id < 146; id++) run("/cobblemissions give " + id + " Pag");
        // With all 46 taken, the progress menu also offers a next page.
        assertPrinted(run("Pag /cobblemissions", "Pag click 53", "Pag menu"), "  51: minecraft:lime_dye x1 \"▸ Next Page\"");
    }

    @Test
    void aMissionCompletingMidEventLeavesTheNextOfItsKindProgressing() {
        player("Kai");
        String[] events = {"Kai scan eevee", "Kai apricorn red", "Kai defeat rattata"};
        for (int i = 0; i < events.length; i++) {
            int first = 31 + 2 * i;
            run("/cobblemissions give " + first + " Kai", "/cobblemissions give " + (first + 1) + " Kai");
            List<String> out = run(events[i]);
            assertPrinted(out, "[Kai] chat: M" + first + " done");
            // The first mission of the kind needs one event and finishes, while the second still
            // counts that same event as 1 of 2.
            assertPrinted(out, "[Kai] action bar: ✦ M" + (first + 1) + " | 1/2");
            assertNotPrinted(out, "Exception");
        }
    }

    @Test
    void translationsFallBackToTheKeyAndFillArguments() {
        assertEquals("no.such.key", TranslationLoader.translate("no.such.key"));
        // format puts 5m where %0% stands in the mission.cooldown text.
        assertEquals("&#FFD6A5⏳ Available again in &#CDB4DB5m", TranslationLoader.format("mission.cooldown", "5m"));
    }

    @Test
    void languageDefaultsLeaveAnEditedFileAlone() throws Exception {
        ServerConsole.write("Lang/en_US.json", "{\"ui.title.available\": \"Edited\"}");
        Files.delete(ServerConsole.DIR.resolve("Lang/de_DE.json"));
        DefaultLangGenerator.createDefaultLangFiles();
        // createDefaultLangFiles leaves the edited en_US file exactly as written and writes de_DE
        // again after it was deleted.
        assertEquals("{\"ui.title.available\": \"Edited\"}", ServerConsole.read("Lang/en_US.json"));
        assertTrue(Files.exists(ServerConsole.DIR.resolve("Lang/de_DE.json")));
    }
}
