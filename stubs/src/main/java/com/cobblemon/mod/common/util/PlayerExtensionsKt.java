// Stand-in for Cobblemon's PlayerExtensionsKt: finds an online player of the running server.
package com.cobblemon.mod.common.util;

import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.server.Main;

public final class PlayerExtensionsKt {
    public static class_3222 getPlayer(UUID uuid) {
        return Main.server == null ? null : Main.server.method_3760().method_14602(uuid);
    }
}
