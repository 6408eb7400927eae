// Stand-in for Cobblemon's BerryHarvestEvent: built by the stand-in game and posted to its observable.
package com.cobblemon.mod.common.api.events.berry;

import com.cobblemon.mod.common.api.berry.Berry;
import net.minecraft.class_3222;

public class BerryHarvestEvent {
    private final class_3222 player;
    private final Berry berry;

    public BerryHarvestEvent(class_3222 player, Berry berry) {
        this.player = player;
        this.berry = berry;
    }

    public class_3222 getPlayer() {
        return player;
    }

    public Berry getBerry() {
        return berry;
    }
}
