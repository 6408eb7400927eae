// Working replacement of the helper library's QuickButtonBuilder: a button from an item and a click handler.
package com.lantalin.cobblelibs.ui.builder;

import ca.landonjw.gooeylibs2.api.button.ButtonAction;
import ca.landonjw.gooeylibs2.api.button.GooeyButton;

import java.util.function.Consumer;

import net.minecraft.class_1799;

public final class QuickButtonBuilder {
    public static GooeyButton fromItem(class_1799 item) {
        return fromItem(item, click -> {
        });
    }

    public static GooeyButton fromItem(class_1799 item, Consumer<ButtonAction> onClick) {
        return new GooeyButton(item, onClick);
    }
}
