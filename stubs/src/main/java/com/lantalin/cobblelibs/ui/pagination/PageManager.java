// Working replacement of the helper library's PageManager: one page per paginator page (at least one), items first, then the caller's buttons.
package com.lantalin.cobblelibs.ui.pagination;

import ca.landonjw.gooeylibs2.api.page.GooeyPage;
import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

import com.lantalin.cobblelibs.ui.builder.QuickButtonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.class_1799;

public final class PageManager {
    private final String title;
    private final Paginator paginator;
    private final int rows;

    public PageManager(String title, Paginator paginator, int rows) {
        this.title = title;
        this.paginator = paginator;
        this.rows = rows;
    }

    public List<GooeyPage> buildPages(BiConsumer<Integer, ChestTemplate> decorator) {
        List<List<class_1799>> itemPages = new ArrayList<>(paginator.getPages());
        if (itemPages.isEmpty()) itemPages.add(List.of());

        List<GooeyPage> pages = new ArrayList<>();
        for (int index = 0; index < itemPages.size(); index++) {
            ChestTemplate template = new ChestTemplate(rows);
            List<class_1799> items = itemPages.get(index);
            for (int slot = 0; slot < items.size(); slot++) {
                template.set(slot, QuickButtonBuilder.fromItem(items.get(slot)));
            }
            decorator.accept(index, template);
            pages.add(new GooeyPage(title, template));
        }
        return pages;
    }
}
