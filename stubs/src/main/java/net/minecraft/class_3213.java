// Stand-in for Minecraft's ServerBossBar (class_3213): shows itself to its players while visible.
package net.minecraft;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new CopyOnWriteArraySet<>();
    private boolean visible = true;

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(name, color, style);
    }

    public void method_14091(boolean visible) {
        // Only stores the flag; Minecraft also shows or hides the bar for its current players when
        // the flag changes.
        this.visible = visible;
    }

    public void method_14088(class_3222 player) {
        if (players.add(player) && visible) player.receive("boss bar shown", describe());
    }

    public void method_14089(class_3222 player) {
        if (players.remove(player)) player.receive("boss bar removed", name.getString());
    }

    @Override
    protected void changed() {
        if (visible) players.forEach(p -> p.receive("boss bar changed", describe()));
    }

    private String describe() {
        return name.getString() + " " + Math.round(percent * 100) + "%";
    }
}
