// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): shows the title packets sent to its player.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }

    public void method_14364(class_2596<?> packet) {
        if (packet instanceof class_5904 title) player.receive("title", title.text.getString());
        if (packet instanceof class_5903 subtitle) player.receive("subtitle", subtitle.text.getString());
    }
}
