// Working replacement of the helper library's SimpleUIBuilder: one titled page with buttons in chosen slots.
package com.lantalin.cobblelibs.ui.builder;

import ca.landonjw.gooeylibs2.api.button.GooeyButton;
import ca.landonjw.gooeylibs2.api.page.GooeyPage;
import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

import com.lantalin.cobblelibs.ui.UI;
import com.lantalin.cobblelibs.util.text.TextUtils;

import net.minecraft.class_3222;

public final class SimpleUIBuilder {
    private final String title;
    private final ChestTemplate template;

    private SimpleUIBuilder(int rows, String title) {
        this.title = title;
        this.template = new ChestTemplate(rows);
    }

    public static SimpleUIBuilder create(int rows, String title) {
        return new SimpleUIBuilder(rows, title);
    }

    public SimpleUIBuilder setSlot(int slot, GooeyButton button) {
        template.set(slot, button);
        return this;
    }

    public void open(class_3222 player) {
        UI.open(player, new GooeyPage(TextUtils.parseColoredFancyText(title).getString(), template));
    }
}
