// Stand-in for Minecraft's ServerCommandSource (class_2168): the server console's or a player's.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public class_3222 method_44023() {
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9213(class_2561 message) {
        send("error", message);
    }

    /**
     * broadcastToOps is ignored; Minecraft also tells operators when it is true.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send("feedback", feedback.get());
    }

    private void send(String channel, class_2561 message) {
        if (player != null) player.receive(channel, message.getString());
        else System.out.println("[console] " + channel + ": " + message.getString());
    }
}
