// Stand-in for Minecraft's ServerPlayerEntity (class_3222): prints every message it receives, tagged with its name and channel.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    private final MinecraftServer server;
    /** The menu page this player has open (set by the menu library), null when none. */
    public Object screen;

    public class_3222(MinecraftServer server, String name) {
        // The offline-mode UUID: the same name is the same player after a restart.
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.server = server;
    }

    /** Prints what the player sees: the text without the colour codes a client would render. */
    public void receive(String channel, String text) {
        System.out.println("[" + method_5477().getString() + "] " + channel + ": " + text.replaceAll("§[0-9a-fk-or]", ""));
    }

    @Override
    public MinecraftServer method_5682() {
        return server;
    }

    @Override
    public void method_43496(class_2561 message) {
        receive("chat", message.getString());
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        receive(overlay ? "action bar" : "chat", message.getString());
    }

    @Override
    public void method_7346() {
        if (screen != null) receive("menu", "closed");
        screen = null;
    }
}
