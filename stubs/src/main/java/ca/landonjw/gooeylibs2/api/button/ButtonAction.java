// Stand-in for GooeyLibs' ButtonAction: a click on a button by a player.
package ca.landonjw.gooeylibs2.api.button;

import net.minecraft.class_3222;

public class ButtonAction {
    private final class_3222 player;

    public ButtonAction(class_3222 player) {
        this.player = player;
    }

    public class_3222 getPlayer() {
        return player;
    }
}
