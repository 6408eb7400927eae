// Working replacement of the helper library's UI: shows a menu page to a player.
package com.lantalin.cobblelibs.ui;

import ca.landonjw.gooeylibs2.api.page.GooeyPage;

import net.minecraft.class_3222;

public final class UI {
    public static void open(class_3222 player, GooeyPage page) {
        player.screen = page;
        player.receive("menu", "opened " + page.getTitle());
    }
}
