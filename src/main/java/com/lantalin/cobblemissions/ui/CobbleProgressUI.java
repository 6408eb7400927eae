/*
 * Shows a paged menu of a player's missions, listing either those currently active or those on
 * cooldown. openWithMode filters all loaded missions by the player's status, builds one item per
 * mission and picks a translated title. PageManager then lays the items out 45 per page, with
 * back, previous, next and view-switch buttons in slots 45, 47, 51 and 53. The page list is filled
 * only after building finishes, so the navigation buttons look pages up when clicked. If no pages
 * come back, a single fallback menu opens instead.
 */
package com.lantalin.cobblemissions.ui;

import ca.landonjw.gooeylibs2.api.page.GooeyPage;

import com.lantalin.cobblelibs.ui.UI;
import com.lantalin.cobblelibs.ui.builder.QuickButtonBuilder;
import com.lantalin.cobblelibs.ui.builder.SimpleUIBuilder;
import com.lantalin.cobblelibs.ui.pagination.PageManager;
import com.lantalin.cobblelibs.ui.pagination.Paginator;
import com.lantalin.cobblelibs.util.text.TextUtils;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.lang.TranslationLoader;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.util.MissionItemBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class CobbleProgressUI {

    /**
     * ACTIVE lists missions with status ACTIVE and COOLDOWN lists those with ON_COOLDOWN. Missions
     * with any other status appear in neither view.
     */
    public enum ViewMode {
        ACTIVE,
        COOLDOWN
    }

    public void openMainMenu(class_3222 player) {
        openWithMode(player, ViewMode.ACTIVE);
    }

    private void openWithMode(class_3222 player, ViewMode mode) {
        // Status is evaluated for this player each time the menu opens, so a reopened or switched
        // view reflects the current state.
        List<Mission> missions = MissionLoader.getAllMissions().stream()
                .filter(m -> {
                    var status = m.getStatus(player);
                    return (mode == ViewMode.ACTIVE && status == Mission.MissionStatus.ACTIVE) ||
                           (mode == ViewMode.COOLDOWN && status == Mission.MissionStatus.ON_COOLDOWN);
                })
                .toList();

        List<class_1799> missionItems = new ArrayList<>();
        for (Mission mission : missions) {
            var item = MissionItemBuilder.buildBaseItem(player, mission);

            class_9290 loreComponent = item.method_57824(class_9334.field_49632);
            // The lore is copied into a new mutable list, which is empty when the item has none,
            // and written back as a new component.
            List<class_2561> lore = new ArrayList<>(loreComponent != null ? loreComponent.comp_2400() : List.of());

            item.method_57379(class_9334.field_49632, new class_9290(lore));
            missionItems.add(item);
        }

        // One of four title keys is chosen. For example, the cooldown view with no missions uses
        // "mission.none.cooldown", and the active view with missions uses "mission.active".
        String titleRaw = !missions.isEmpty()
                ? TranslationLoader.translate(mode == ViewMode.ACTIVE ? "mission.active" : "mission.active.cooldown")
                : TranslationLoader.translate(mode == ViewMode.ACTIVE ? "mission.none.active" : "mission.none.cooldown");

        String fancyTitle = TextUtils.parseColoredFancyText(titleRaw).getString();
        Paginator paginator = new Paginator(45, missionItems);
        PageManager manager = new PageManager(fancyTitle, paginator, 6);

        // The button lambdas capture this list while it is still empty. It is filled after
        // buildPages returns, so by the time a button is clicked it holds every page.
        final List<GooeyPage> allPagesList = new ArrayList<>();

        List<GooeyPage> pages = manager.buildPages((pageIndex, template) -> {
            class_1799 back = new class_1799(class_1802.field_8077);
            back.method_57379(class_9334.field_50239, TextUtils.parseColoredFancyText(TranslationLoader.translate("mission.back")));
            template.set(45, QuickButtonBuilder.fromItem(back, clickType -> {
                new CobbleUI().open(clickType.getPlayer());
            }));

            // === Previous page ===
            class_1799 prev = new class_1799(pageIndex > 0 ? class_1802.field_8131 : class_1802.field_8298);
            prev.method_57379(class_9334.field_50239, TextUtils.parseColoredFancyText(TranslationLoader.translate("ui.button.previous")));
            // Clicking previous on the first page does nothing.
            template.set(47, QuickButtonBuilder.fromItem(prev, clickType -> {
                if (pageIndex > 0) {
                    UI.open(clickType.getPlayer(), allPagesList.get(pageIndex - 1));
                }
            }));

            // === Next page ===
            // allPagesList is still empty here; with 45 items a page, (count - 1) / 45 is the last
            // page's index.
            class_1799 next = new class_1799(pageIndex < (missionItems.size() - 1) / 45 ? class_1802.field_8131 : class_1802.field_8298);
            next.method_57379(class_9334.field_50239, TextUtils.parseColoredFancyText(TranslationLoader.translate("ui.button.next")));
            template.set(51, QuickButtonBuilder.fromItem(next, clickType -> {
                // The icon is chosen from the item count: 100 missions give a last index of (100 -
                // 1) / 45 = 2. The click check instead uses the built page list, so clicking next
                // on the last page does nothing.
                if (pageIndex < allPagesList.size() - 1) {
                    UI.open(clickType.getPlayer(), allPagesList.get(pageIndex + 1));
                }
            }));

            class_1799 switchView = new class_1799(class_1802.field_8251);
            switchView.method_57379(class_9334.field_50239, TextUtils.parseColoredFancyText(TranslationLoader.translate(
                    mode == ViewMode.ACTIVE ? "mission.switch_view.active" : "mission.switch_view.cooldown"
            )));
            template.set(53, QuickButtonBuilder.fromItem(switchView, clickType -> {
                // Switching rebuilds the whole menu in the other mode, with freshly filtered
                // missions, instead of reusing these pages.
                openWithMode(clickType.getPlayer(), mode == ViewMode.ACTIVE ? ViewMode.COOLDOWN : ViewMode.ACTIVE);
            }));
        });

        allPagesList.addAll(pages);

        if (!allPagesList.isEmpty()) {
            UI.open(player, allPagesList.get(0));
        } else {
            // Fallback single page
            class_1799 info = new class_1799(class_1802.field_8077);
            info.method_57379(class_9334.field_50239, TextUtils.parseColoredFancyText(titleRaw));

            class_1799 switchView = new class_1799(class_1802.field_8251);
            switchView.method_57379(class_9334.field_50239, TextUtils.parseColoredFancyText(TranslationLoader.translate(
                    mode == ViewMode.ACTIVE ? "mission.switch_view.active" : "mission.switch_view.cooldown"
            )));

            // The fallback uses the raw title text rather than the parsed one, and has no back or
            // page buttons.
            SimpleUIBuilder builder = SimpleUIBuilder.create(6, titleRaw);
            builder.setSlot(22, QuickButtonBuilder.fromItem(info));
            builder.setSlot(53, QuickButtonBuilder.fromItem(switchView, clickType -> {
                openWithMode(clickType.getPlayer(), mode == ViewMode.ACTIVE ? ViewMode.COOLDOWN : ViewMode.ACTIVE);
            }));

            builder.open(player);
        }
    }
}
