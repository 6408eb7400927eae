// Stand-in for Minecraft's FishingBobberEntity (class_1536): a bobber and the entity that cast it.
package net.minecraft;

import java.util.UUID;

public class class_1536 extends class_1297 {
    private final class_1297 owner;

    public class_1536(class_1297 owner) {
        super(UUID.randomUUID(), "bobber");
        this.owner = owner;
    }

    public class_1297 method_24921() {
        return owner;
    }
}
