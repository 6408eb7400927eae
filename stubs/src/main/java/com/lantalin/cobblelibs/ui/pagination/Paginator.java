// Working replacement of the helper library's Paginator: splits items into pages of a fixed size.
package com.lantalin.cobblelibs.ui.pagination;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;

public final class Paginator {
    private final int perPage;
    private final List<class_1799> items;

    public Paginator(int perPage, List<class_1799> items) {
        this.perPage = perPage;
        this.items = items;
    }

    public List<List<class_1799>> getPages() {
        List<List<class_1799>> pages = new ArrayList<>();
        for (int start = 0; start < items.size(); start += perPage) {
            pages.add(items.subList(start, Math.min(start + perPage, items.size())));
        }
        return pages;
    }
}
