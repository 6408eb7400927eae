// Stand-in for Minecraft's Entity (class_1297): a UUID and a name.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private final UUID uuid;
    private final class_2561 name;

    public class_1297(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = class_2561.method_43470(name);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return name;
    }

    /**
     * Always null here; Minecraft gives the entity's world's server.
     */
    public MinecraftServer method_5682() {
        return null;
    }

    public void method_43496(class_2561 message) {
    }
}
