package com.lantalin.cobblemissions;

import static com.lantalin.cobblemissions.ServerConsole.assertNotPrinted;
import static com.lantalin.cobblemissions.ServerConsole.assertPrinted;
import static com.lantalin.cobblemissions.ServerConsole.run;

import java.util.List;

import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

/** Job 1 on a server started again in the same process, as an integrated server opens a world again. */
class RestartTest {

    @Test
    void aSecondStartKeepsOneOfEachHandlerOnTheNewServer() throws Exception {
        ServerConsole.start(() -> {
        });
        Main.stop();
        Main.startServer();

        run("join Ivy", "/cobblemissions give 3 Ivy", "/cobblemissions give 11 Ivy");
        List<String> out = run("Ivy defeat rattata");
        assertPrinted(out, "[Ivy] action bar: ✦ Rattata Hunter | 1/2");
        assertNotPrinted(out, "2/2");
        assertPrinted(run("Ivy gain bulbasaur"), "[Ivy] chat: Bulbasaur joined you.");
    }
}
