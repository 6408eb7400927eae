/*
 * Plays the default missions through the console, each test with its own player, mostly through
 * play, which gives the mission, checks that a non-matching event is ignored, follows each
 * matching event on the action bar and returns the output of the completing one. The other tests
 * cover a broadcast reward, a permission requirement, a prerequisite with several tasks, repeats
 * and cooldowns, saved progress and a save that fails.
 */
package com.lantalin.cobblemissions;

import static com.lantalin.cobblemissions.ServerConsole.assertNotPrinted;
import static com.lantalin.cobblemissions.ServerConsole.assertPrinted;
import static com.lantalin.cobblemissions.ServerConsole.run;
import static com.lantalin.cobblemissions.ServerConsole.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 9-11, 13 and 15: every task type on the default missions, rewards, requirements, persistence. */
class TaskTest {

    @BeforeAll
    static void start() throws Exception {
        ServerConsole.start(() -> {
        });
    }

    /**
     * The player takes the mission; a non-matching event adds nothing, each matching one adds one
     * (shown on the action bar), and the last one completes the mission with its reward.
     */
    private static List<String> play(String player, int missionId, String title, String nonMatching, String matching, int amount) {
        run("join " + player);
        // The give must succeed, or every later step would test a mission the player does not
        // have.
        assertPrinted(run("/cobblemissions give " + missionId + " " + player), "[" + player + "] chat: ✦ You received mission #" + missionId);
        assertNotPrinted(run(player + " " + nonMatching), "[" + player + "] action bar");
        // Checks the counts before the last event: with amount 3 it expects 1/3 and 2/3, and with
        // amount 1 the loop does not run, so only the completing event remains.
        for (int i = 1; i < amount; i++) {
            assertPrinted(run(player + " " + matching), "[" + player + "] action bar: ✦ " + title + " | " + i + "/" + amount);
        }
        // The completing event is returned unchecked so that each test can assert its own reward.
        return run(player + " " + matching);
    }

    @Test
    void breakBlock() {
        List<String> out = play("Bea", 2, "Stone Breaker", "break minecraft:dirt", "break minecraft:stone", 3);
        assertPrinted(out, "[Bea] chat: The stones are broken.");
        // The command reward runs as the server: it gives the player mission 8.
        assertPrinted(out, "[console] feedback: ✦ Mission The Professor's Letter given to Bea");
        assertPrinted(out, "[Bea] chat: ✦ You received mission #8");
    }

    @Test
    void capture() {
        List<String> out = play("Cal", 1, "Catch Pikachu", "capture eevee", "capture pikachu", 2);
        assertPrinted(out, "[Cal] chat: You caught every Pikachu!");
        assertPrinted(out, "[Cal] title: Mission complete");
        assertPrinted(out, "[Cal] subtitle: Catch Pikachu");
    }

    @Test
    void defeatBroadcastsOnceToEveryPlayer() {
        run("join Watcher");
        List<String> out = play("Dan", 3, "Rattata Hunter", "defeat pidgey", "defeat rattata", 2);
        // Counted so that a broadcast repeated to the finishing player or to the watcher fails the
        // test.
        assertEquals(1, out.stream().filter("[Dan] broadcast: Rattata Hunter was completed!"::equals).count(), String.join("\n", out));
        assertEquals(1, out.stream().filter("[Watcher] broadcast: Rattata Hunter was completed!"::equals).count(), String.join("\n", out));
    }

    @Test
    void defeatCountsOnlyAnOpponentsPokemon() {
        run("join Ode", "/cobblemissions give 3 Ode");
        // A faint of rattata leaves the count unchanged; only a defeat adds to it.
        assertNotPrinted(run("Ode faint rattata"), "[Ode] action bar");
        assertPrinted(run("Ode defeat rattata"), "[Ode] action bar: ✦ Rattata Hunter | 1/2");
    }

    @Test
    void fish() {
        assertPrinted(play("Fin", 4, "Fisher", "fish goldeen", "fish magikarp", 1), "[Fin] chat: A fine catch!");
    }

    @Test
    void scanning() {
        assertPrinted(play("Sam", 5, "Researcher", "scan pidgey", "scan eevee", 1), "[Sam] chat: Eevee scanned.");
    }

    @Test
    void apricornHarvest() {
        assertPrinted(play("Abe", 6, "Apricorn Picker", "apricorn blue", "apricorn red", 2), "[Abe] chat: Red apricorns picked.");
    }

    @Test
    void berryHarvest() {
        assertPrinted(play("Ben", 7, "Berry Farmer", "berry cobblemon:pecha_berry", "berry cobblemon:oran_berry", 2),
                "[Ben] chat: Oran berries harvested.");
    }

    @Test
    void evolutionOfTheRightType() {
        // Only the level kind of evolution into charmeleon counts, so a trade evolution serves as
        // the non-matching event.
        assertPrinted(play("Eva", 9, "Evolve Charmander", "evolve trade charmeleon", "evolve level charmeleon", 1),
                "[Eva] chat: Charmeleon joined you.");
    }

    @Test
    void fossilRevive() {
        assertPrinted(play("Fox", 10, "Fossil Hunter", "revive kabuto", "revive aerodactyl", 1), "[Fox] chat: Aerodactyl revived.");
    }

    @Test
    void heldItem() {
        assertPrinted(play("Hal", 13, "Well Equipped", "held minecraft:stick pikachu", "held cobblemon:leftovers pikachu", 1),
                "[Hal] chat: Leftovers given.");
    }

    @Test
    void candyUse() {
        assertPrinted(play("Kit", 16, "Sweet Tooth", "candy cobblemon:exp_candy_m", "candy cobblemon:exp_candy_s", 2), "[Kit] chat: Candies used.");
    }

    @Test
    void hatch() {
        assertPrinted(play("Hux", 12, "Egg Watcher", "hatch pichu", "hatch togepi", 1), "[Hux] chat: Togepi hatched.");
    }

    @Test
    void levelUp() {
        // Level 9 falls short of the level 10 the mission asks for.
        assertPrinted(play("Lou", 14, "Trainer", "levelup 9 pikachu level=9", "levelup 10 pikachu level=10", 1),
                "[Lou] chat: A Pokémon reached level 10.");
    }

    @Test
    void gained() {
        assertPrinted(play("Gus", 11, "New Friend", "gain squirtle", "gain bulbasaur", 1), "[Gus] chat: Bulbasaur joined you.");
    }

    @Test
    void battleAgainstTheNamedNpcWithThePermissionRequirement() {
        run("join Bob");
        // Mission 17 cannot be given until Bob has cobblemissions.battle, and the npc must be
        // named Rival.
        assertPrinted(run("/cobblemissions give 17 Bob"), "[Bob] chat: ✖ You do not meet the mission requirements.");
        run("perm Bob cobblemissions.battle");
        assertPrinted(play("Bob", 17, "Beat the Rival", "battle won npc Stranger", "battle won npc Rival", 1), "[Bob] chat: You beat your rival.");
    }

    @Test
    void multipleTasksCompleteOnlyTogetherAfterThePrerequisite() {
        run("join Mia");
        // Mission 15 is refused until mission 2 has been completed through three stone breaks.
        assertPrinted(run("/cobblemissions give 15 Mia"), "[Mia] chat: ✖ You do not meet the mission requirements.");
        run("/cobblemissions give 2 Mia", "Mia break stone", "Mia break stone", "Mia break stone");

        assertPrinted(run("/cobblemissions give 15 Mia"), "[Mia] chat: ✦ You received mission #15");
        // Two oak log breaks do not finish the mission while its capture task is still open; the
        // capture then completes it.
        assertNotPrinted(run("Mia break oak_log", "Mia break oak_log"), "The camp is built.");
        assertPrinted(run("Mia capture rattata"), "[Mia] chat: The camp is built.");
    }

    @Test
    void repeatsAreRefusedOrWaitForTheCooldown() {
        run("join Rex", "/cobblemissions give 4 Rex", "Rex fish magikarp");
        // Fisher cannot be repeated, so the second give is refused.
        assertPrinted(run("/cobblemissions give 4 Rex"), "[Rex] chat: ⏳ This mission cannot be repeated yet.");

        run("/cobblemissions give 7 Rex", "Rex berry cobblemon:oran_berry", "Rex berry cobblemon:oran_berry");
        List<String> out = run("/cobblemissions give 7 Rex");
        // Only the 1h29m prefix is checked, since the seconds left depend on how long the steps
        // took.
        assertTrue(out.stream().anyMatch(line -> line.startsWith("[Rex] chat: ⏳ Available again in 1h29m")), String.join("\n", out));
    }

    @Test
    void progressIsSavedAndLoadedWhenThePlayerJoins() throws Exception {
        run("join Pia", "/cobblemissions give 1 Pia", "Pia capture pikachu");
        // A player whose saved file is Pia's: what Pia would find after a restart.
        String saved = new String(Files.readAllBytes(playerFile("Pia")));
        assertTrue(saved.contains("\"mission_1_1_specific_pikachu\": 1"), saved);
        // Twin's file is a copy of Pia's, so Twin joins with one pikachu already counted and a
        // single capture completes mission 1.
        Files.writeString(playerFile("Twin"), saved);

        List<String> out = run("join Twin", "Twin capture pikachu");
        assertPrinted(out, "[Twin] chat: You caught every Pikachu!");
    }

    @Test
    void aFileThatCannotBeWrittenIsReported() throws Exception {
        // A directory where Ned's data file belongs makes the save fail, and stderr is captured
        // while Ned joins and gets a mission.
        Files.createDirectories(playerFile("Ned"));
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
        run("join Ned", "/cobblemissions give 1 Ned");
        // Restored before the assertion, so a failing assertion does not leave stderr redirected.
        System.setErr(stderr);
        assertTrue(err.toString(StandardCharsets.UTF_8).contains("[CobbleMissions] Error saving data of "
                + uuid("Ned")), err.toString(StandardCharsets.UTF_8));
    }

    private static java.nio.file.Path playerFile(String name) {
        // Player files sit in player_data, named by the UUID that uuid returns for the name.
        return ServerConsole.DIR.resolve("player_data/" + uuid(name) + ".json");
    }
}
