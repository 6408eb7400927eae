/*
 * Shares one server across the tests, with Op holding the reload and user permissions. Each test
 * rewrites config.json through reloadWith, and the tests that change the style or language end by
 * reloading with HOT_BAR and en_US, so whichever order they run in, the next one starts from the
 * same settings.
 */
package com.lantalin.cobblemissions;

import static com.lantalin.cobblemissions.ServerConsole.assertPrinted;
import static com.lantalin.cobblemissions.ServerConsole.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 7, 12 and 16: reload, the progress HUD styles and the language. */
class ReloadTest {

    @BeforeAll
    static void start() throws Exception {
        ServerConsole.start(() -> {
        });
        run("join Op", "perm Op cobblemissions.reload", "perm Op cobblemissions.user");
    }

    /**
     * Replaces the whole config.json with just the language and the action message style, then
     * reloads as Op and returns what the reload printed.
     */
    private static List<String> reloadWith(String style, String language) throws Exception {
        ServerConsole.write("config.json", "{\"language\": \"" + language + "\", \"actionMessageStyle\": \"" + style + "\"}");
        return run("Op /cobblemissions reload");
    }

    @Test
    void reloadNeedsAPlayerWithPermission() {
        assertPrinted(run("/cobblemissions reload"), "[console] error: ✖ This command can only be used in-game.");
        assertPrinted(run("join Nia", "Nia /cobblemissions reload"), "[Nia] chat: ✖ You cannot reload missions.");
    }

    @Test
    void reloadReadsMissionFilesAndValidatesOnlinePlayers() throws Exception {
        run("join Val", "/cobblemissions give 1 Val", "Val capture pikachu");
        // Val already has 1 capture toward mission 1, so lowering its amount from 2 to 1 lets the
        // reload finish the mission for him.
        ServerConsole.write("Missions/capture.json", ServerConsole.read("Missions/capture.json").replace("\"amount\": 2", "\"amount\": 1"));
        // A new repeatable mission with a one-second cooldown, used to check that a reload also
        // reports missions whose cooldown has run out.
        ServerConsole.write("Missions/quick.json", "{\"id\": 60, \"display\": {\"title\": \"Quick\", \"slot\": 40},"
                + " \"repeatable\": true, \"cooldown\": true, \"cooldownDuration\": \"1s\","
                + " \"tasks\": [{\"type\": \"gained\", \"value\": {}}]}");

        List<String> out = reloadWith("HOT_BAR", "en_US");
        assertPrinted(out, "[Op] feedback: ✔ Missions successfully reloaded.");
        assertPrinted(out, "[Val] chat: ✔ Mission #1 was automatically completed.");
        assertPrinted(out, "[Val] chat: You caught every Pikachu!");

        // Gaining a Pokémon completes mission 60, and waiting 1.1 seconds lets its 1s cooldown
        // pass before the next reload.
        run("/cobblemissions give 60 Val", "Val gain eevee", "wait 1.1");
        assertPrinted(run("Op /cobblemissions reload"), "[Val] chat: ⏳ Mission #60 is available again.");
    }

    @Test
    void hudStylesFromConfig() throws Exception {
        run("join Hud");
        // The styles are written in varied letter case, and the same give and event print on chat,
        // the action bar or a boss bar depending on the style.
        reloadWith("chat", "en_US");
        assertPrinted(run("/cobblemissions give 6 Hud", "Hud apricorn red"), "[Hud] chat: ✦ Apricorn Picker ▸ 1/2 (50%)");

        reloadWith("popup", "en_US");
        assertPrinted(run("/cobblemissions give 16 Hud", "Hud candy cobblemon:exp_candy_s"), "[Hud] action bar: ✦ Sweet Tooth | 1/2");

        reloadWith("BOSS_BAR", "en_US");
        List<String> out = run("/cobblemissions give 3 Hud", "Hud defeat rattata");
        assertTrue(out.stream().anyMatch(line -> line.startsWith("[Hud] boss bar shown: ✦ Rattata Hunter") && line.endsWith(" 50%")),
                String.join("\n", out));
        // The removal waits 5 seconds, then for the server thread's next tick.
        Thread.sleep(5500);
        // A short wait lets the server thread run the tick in which the boss bar is removed.
        List<String> later = run("wait 0.1");
        assertTrue(later.stream().anyMatch(line -> line.startsWith("[Hud] boss bar removed: ✦ Rattata Hunter")), String.join("\n", later));
        reloadWith("HOT_BAR", "en_US");
    }

    @Test
    void languageFromConfigAndEditsShowAfterReload() throws Exception {
        assertPrinted(reloadWith("HOT_BAR", "es_MX"), "[Op] feedback: ✔ Misiones recargadas correctamente.");
        assertPrinted(run("Op /cobblemissions"), "[Op] menu: opened ✦ Misiones Disponibles");

        // Editing the language file on disk changes the menu title only after the next reload.
        ServerConsole.write("Lang/es_MX.json", ServerConsole.read("Lang/es_MX.json").replace("✦ Misiones Disponibles", "Tablero"));
        run("Op /cobblemissions reload");
        assertPrinted(run("Op /cobblemissions"), "[Op] menu: opened Tablero");
        reloadWith("HOT_BAR", "en_US");
    }
}
