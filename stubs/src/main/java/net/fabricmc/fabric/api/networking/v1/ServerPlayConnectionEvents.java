// Stand-in for Fabric API's ServerPlayConnectionEvents.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/**
 * Fabric API's INIT event is absent; only JOIN and DISCONNECT exist.
 */
public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(callbacks -> (handler, sender, server) -> callbacks.forEach(c -> c.onPlayReady(handler, sender, server)));
    public static final Event<Disconnect> DISCONNECT = new Event<>(callbacks -> (handler, server) -> callbacks.forEach(c -> c.onPlayDisconnect(handler, server)));

    @FunctionalInterface
    public interface Join {
        void onPlayReady(class_3244 handler, PacketSender sender, MinecraftServer server);
    }

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(class_3244 handler, MinecraftServer server);
    }
}
