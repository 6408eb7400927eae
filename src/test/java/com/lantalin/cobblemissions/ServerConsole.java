package com.lantalin.cobblemissions;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import net.minecraft.class_3222;
import net.minecraft.server.Main;

/**
 * Drives the mod through the stand-in server console, as an owner and players would, and keeps
 * what it prints. Each test class runs in its own JVM (see pom.xml), so the mod starts once per
 * class.
 */
final class ServerConsole {
    static final Path DIR = Paths.get("config", "CobbleMissions");
    private static final List<String> OUTPUT = new CopyOnWriteArrayList<>();

    interface Setup {
        void run() throws IOException;
    }

    /** Empties config/, lets setup write files as an owner would, then starts the server. */
    static void start(Setup setup) throws Exception {
        if (Files.exists(Paths.get("config"))) {
            try (Stream<Path> files = Files.walk(Paths.get("config"))) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        setup.run();
        System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8) {
            @Override
            public void println(String line) {
                OUTPUT.add(line);
                super.println(line);
            }

            @Override
            public void println(Object line) {
                println(String.valueOf(line));
            }
        });
        Main.start();
    }

    /** Handles each console line and returns what was printed meanwhile. */
    static List<String> run(String... lines) {
        int from = OUTPUT.size();
        for (String line : lines) Main.handle(line);
        return List.copyOf(OUTPUT.subList(from, OUTPUT.size()));
    }

    /** The UUID the stand-in server gives a player of that name. */
    static String uuid(String name) {
        return new class_3222(null, name).method_5667().toString();
    }

    static void write(String file, String content) throws IOException {
        Path path = DIR.resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, content);
    }

    static String read(String file) throws IOException {
        return Files.readString(DIR.resolve(file));
    }

    static void assertPrinted(List<String> output, String expected) {
        assertTrue(output.contains(expected), () -> "missing line: " + expected + "\nin: " + String.join("\n", output));
    }

    static void assertNotPrinted(List<String> output, String unexpected) {
        if (output.stream().anyMatch(line -> line.contains(unexpected))) {
            fail("unexpected '" + unexpected + "' in: " + String.join("\n", output));
        }
    }
}
