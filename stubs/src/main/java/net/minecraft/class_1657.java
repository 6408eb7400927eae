// Stand-in for Minecraft's PlayerEntity (class_1657).
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1297 {
    protected class_1657(UUID uuid, String name) {
        super(uuid, name);
    }

    /**
     * Both abstract here, unlike Minecraft.
     */
    public abstract void method_7353(class_2561 message, boolean overlay);

    public abstract void method_7346();
}
