// Stand-in for GooeyLibs' GooeyButton: an item shown in a slot and what a click on it does.
package ca.landonjw.gooeylibs2.api.button;

import java.util.function.Consumer;

import net.minecraft.class_1799;

public class GooeyButton {
    private final class_1799 display;
    private final Consumer<ButtonAction> onClick;

    public GooeyButton(class_1799 display, Consumer<ButtonAction> onClick) {
        this.display = display;
        this.onClick = onClick;
    }

    public class_1799 getDisplay() {
        return display;
    }

    public void onClick(ButtonAction action) {
        onClick.accept(action);
    }
}
