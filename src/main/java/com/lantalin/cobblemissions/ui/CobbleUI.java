/*
 * Builds a paged chest menu of missions for one player, opens it, and keeps its mission buttons up
 * to date. open groups missions by page number and splits them into fixed-slot buttons and free
 * items that a Paginator lays out. It builds the pages for each page number in ascending order
 * into one flat list, and the previous and next buttons walk through that list. Each built page
 * also gets a refresh job, stored in REFRESH_TASKS under the player's UUID. A tick listener runs
 * every stored job whenever the method_3780 counter is a multiple of 20, and a disconnect listener
 * drops the player's jobs.
 */
package com.lantalin.cobblemissions.ui;

import ca.landonjw.gooeylibs2.api.button.GooeyButton;
import ca.landonjw.gooeylibs2.api.page.GooeyPage;

import com.lantalin.cobblelibs.ui.UI;
import com.lantalin.cobblelibs.ui.builder.QuickButtonBuilder;
import com.lantalin.cobblelibs.ui.pagination.PageManager;
import com.lantalin.cobblelibs.ui.pagination.Paginator;
import com.lantalin.cobblelibs.util.cobblemon.MaterialResolver;
import com.lantalin.cobblelibs.util.text.TextUtils;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.config.ModConfig;
import com.lantalin.cobblemissions.data.GlobalMissionManager;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.lang.TranslationLoader;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionDisplay;
import com.lantalin.cobblemissions.util.PlaceholderResolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3902;
import net.minecraft.class_9280;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class CobbleUI {

    /**
     * Refresh jobs keyed by player UUID, with one job per built page. open replaces the whole
     * list, so reopening the menu drops the jobs of the earlier menu. Iterating a
     * ConcurrentHashMap does not throw when entries are put or removed during the loop.
     */
    private static final Map<UUID, List<Runnable>> REFRESH_TASKS = new ConcurrentHashMap<>();

    static {
        // Refresh the mission buttons once per second
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Skips every call where the counter is not a multiple of 20, so the jobs run on one
            // call in twenty.
            if (server.method_3780() % 20 != 0) return;

            for (List<Runnable> tasks : REFRESH_TASKS.values()) {
                for (Runnable task : tasks) {
                    task.run();
                }
            }
        });
        // A player who logs out takes their menu jobs along.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> REFRESH_TASKS.remove(handler.method_32311().method_5667()));
    }

    /**
     * Missions are read fresh from MissionLoader on each call, and placeholders are resolved for
     * this player at the time the menu opens.
     */
    public void open(class_3222 player) {

        Collection<Mission> missions = MissionLoader.getAllMissions();

        // With no missions the player only gets the translated message, and no pages or refresh
        // jobs are created.
        if (missions.isEmpty()) {
            player.method_7353(
                    TextUtils.parseColoredFancyText(
                            TranslationLoader.translate("mission.none_available")
                    ),
                    false
            );
            return;
        }

        // allPages collects every page number seen, including numbers whose missions are all
        // hidden, so such a number still gets its pages, only without mission buttons.
        Map<Integer, List<Mission>> fixedSlotMissionsByPage = new HashMap<>();
        Map<Integer, List<class_1799>> freeSlotItemsByPage = new HashMap<>();
        Set<Integer> allPages = new HashSet<>();

        for (Mission mission : missions) {
            int page = mission.getPage();
            allPages.add(page);
            MissionDisplay display = mission.getDisplay();

            class_1799 item = MaterialResolver.resolveMaterial(display.getMaterial(), display.getAmount());

            // Custom model data is set only for positive values; 0 or below leaves the item's
            // default model.
            if (display.getCustomModelData() > 0) {
                item.method_57379(class_9334.field_49637,
                        new class_9280(display.getCustomModelData()));
            }

            // Free items keep the values resolved here for as long as the menu is open, because
            // the refresh jobs rebuild only fixed slots and slot 49.
            String resolvedName = PlaceholderResolver.resolve(player, mission, display.getName());
            item.method_57379(class_9334.field_50239, TextUtils.parseColoredFancyText(resolvedName));

            if (!display.getLore().isEmpty()) {
                List<class_2561> loreTexts = new ArrayList<>();
                for (String line : display.getLore()) {
                    String resolved = PlaceholderResolver.resolve(player, mission, line);
                    loreTexts.add(TextUtils.parseColoredFancyText(resolved));
                }
                item.method_57379(class_9334.field_49632, new class_9290(loreTexts));
            }

            item.method_57379(class_9334.field_49638, class_3902.field_17274);

            // Slot -1 hides the mission even though its page number is already counted. Example:
            // slot 10 places a fixed button at 10 on every page built for its page number, while
            // slot -2 hands the item to the paginator.
            int slot = display.getSlot();
            if (slot == -1) {
                continue;
            }
            if (slot >= 0) {
                fixedSlotMissionsByPage.computeIfAbsent(page, k -> new ArrayList<>()).add(mission);
            } else {

                freeSlotItemsByPage.computeIfAbsent(page, k -> new ArrayList<>()).add(item);
            }
        }

        // Ascending order shows page numbers 3 and 1 as 1 then 3, whatever order the missions
        // arrive in. Gaps in the numbering add no empty pages.
        List<Integer> sortedPages = new ArrayList<>(allPages);
        Collections.sort(sortedPages);

        String title = TextUtils.parseColoredFancyText(
                TranslationLoader.translate("ui.title.available")
        ).getString();

        List<GooeyPage> allPagesList = new ArrayList<>();
        List<Runnable> refreshTasks = new ArrayList<>();

        for (int pageIndex = 0; pageIndex < sortedPages.size(); pageIndex++) {
            final int currentPageIndex = pageIndex;
            int currentPage = sortedPages.get(currentPageIndex);

            List<class_1799> freeItems = freeSlotItemsByPage.getOrDefault(currentPage, List.of());

            Paginator paginator = new Paginator(6, freeItems);
            PageManager manager = new PageManager(title, paginator, 6);

            // Every page built for one page number gets the same fixed missions. Its position in
            // allPagesList follows the pages of the earlier page numbers, added before this build.
            List<GooeyPage> pages = manager.buildPages((subPageIndex, template) -> {
                // Example: if page number 1 built 2 pages, then sub-page 1 of the next page number
                // gets position 2 + 1 = 3.
                int position = allPagesList.size() + subPageIndex;

                class_1799 closeItem = new class_1799(class_1802.field_8077);
                closeItem.method_57379(class_9334.field_50239,
                        TextUtils.parseColoredFancyText(TranslationLoader.translate("ui.button.close")));
                // The bottom-row slots 45, 47, 49, 51 and 53 hold close, previous, the global
                // mission, next and the progress menu. Fixed missions placed later in this builder
                // can overwrite them.
                template.set(45, QuickButtonBuilder.fromItem(
                        closeItem,
                        click -> click.getPlayer().method_7346()
                ));

                // The icon depends on whether any page comes before this one, and the click checks
                // position again, so on the first page it does nothing.
                class_1799 prevItem = new class_1799(position > 0 ? class_1802.field_8131 : class_1802.field_8298);
                prevItem.method_57379(class_9334.field_50239,
                        TextUtils.parseColoredFancyText(TranslationLoader.translate("ui.button.previous")));
                template.set(47, QuickButtonBuilder.fromItem(
                        prevItem,
                        click -> {
                            if (position > 0) {
                                UI.open(click.getPlayer(), allPagesList.get(position - 1));
                            }
                        }
                ));

                // The paginator puts 6 free items on a page, so (count - 1) / 6 is the index of
                // this page number's last page.
                class_1799 nextItem = new class_1799(subPageIndex < (freeItems.size() - 1) / 6 || currentPageIndex < sortedPages.size() - 1
                        ? class_1802.field_8131 : class_1802.field_8298);
                nextItem.method_57379(class_9334.field_50239,
                        TextUtils.parseColoredFancyText(TranslationLoader.translate("ui.button.next")));
                // The icon is chosen at build time. Example: 13 free items give (13 - 1) / 6 = 2,
                // so sub-pages 0 and 1, or any page before the last page number, get the first
                // icon. With no free items, (0 - 1) / 6 truncates to 0. The click reads
                // allPagesList when it happens, after all pages are added, so on the very last
                // page it does nothing.
                template.set(51, QuickButtonBuilder.fromItem(
                        nextItem,
                        click -> {
                            if (position < allPagesList.size() - 1) {
                                UI.open(click.getPlayer(), allPagesList.get(position + 1));
                            }
                        }
                ));

                class_1799 categories = new class_1799(class_1802.field_8251);
                categories.method_57379(class_9334.field_50239,
                        TextUtils.parseColoredFancyText(TranslationLoader.translate("ui.category.progress")));
                // Each click opens a new CobbleProgressUI main menu for the player who clicked.
                template.set(53, QuickButtonBuilder.fromItem(
                        categories,
                        click -> new CobbleProgressUI().openMainMenu(click.getPlayer())
                ));

                // The same list is captured by this page's refresh job below, so both the first
                // build and the refreshes use the same fixed missions.
                List<Mission> fixedMissions = fixedSlotMissionsByPage.getOrDefault(currentPage, new ArrayList<>());

                for (Mission fixedMission : fixedMissions) {
                    MissionDisplay fixedDisplay = fixedMission.getDisplay();
                    int fixedSlot = fixedDisplay.getSlot();

                    // A slot outside 0 to 53 is skipped, so that fixed mission shows nowhere in
                    // the six-row grid.
                    if (fixedSlot >= 0 && fixedSlot < 54) {

                        class_1799 fixedItem = MaterialResolver.resolveMaterial(fixedDisplay.getMaterial(), fixedDisplay.getAmount());

                        if (fixedDisplay.getCustomModelData() > 0) {
                            fixedItem.method_57379(class_9334.field_49637,
                                    new class_9280(fixedDisplay.getCustomModelData()));
                        }

                        String fixedName = PlaceholderResolver.resolve(player, fixedMission, fixedDisplay.getName());
                        fixedItem.method_57379(class_9334.field_50239, TextUtils.parseColoredFancyText(fixedName));

                        List<class_2561> combinedLore = new ArrayList<>();
                        for (String fixedLine : fixedDisplay.getLore()) {
                            String fixedResolved = PlaceholderResolver.resolve(player, fixedMission, fixedLine);
                            combinedLore.add(TextUtils.parseColoredFancyText(fixedResolved));
                        }
                        fixedItem.method_57379(class_9334.field_49632, new class_9290(combinedLore));

                        fixedItem.method_57379(class_9334.field_49638, class_3902.field_17274);

                        // The mission is assigned only if canAssignMission allows it, and then the
                        // menu closes; otherwise the click has no visible effect.
                        GooeyButton btn = QuickButtonBuilder.fromItem(fixedItem, click -> {
                            class_3222 p = click.getPlayer();
                            int clickedId = fixedMission.getId();
                            if (PlayerMissionData.canAssignMission(p, clickedId)) {
                                PlayerMissionData.assignMission(p, clickedId);
                                p.method_7346();
                            }
                        });

                        template.set(fixedSlot, btn);
                    }
                }

                // This runs after the fixed missions, so the active global mission takes slot 49
                // over any fixed mission placed there. If the active id has no loaded mission, the
                // slot is left as it is.
                if (ModConfig.getInstance().globalMissions.enabled && GlobalMissionManager.isGlobalMissionActive()) {
                    Integer missionId = GlobalMissionManager.getActiveMissionId();
                    Mission activeMission = missionId != null ? MissionLoader.getMissionById(missionId) : null;
                    if (activeMission != null) {
                        template.set(49, createMissionButton(player, activeMission));
                    }
                }

                // Refresh the mission buttons once per second
                refreshTasks.add(() -> {
                    // Each fixed button is rebuilt through createMissionButton, so progress and
                    // cooldown placeholders are resolved again for the player captured at open.
                    // Slot 49 is set afterwards, keeping the same precedence as the first build.
                    // If the global mission ends, slot 49 keeps its last button.
                    for (Mission fixedMission : fixedMissions) {
                        int fixedSlot = fixedMission.getDisplay().getSlot();
                        if (fixedSlot >= 0 && fixedSlot < 54) {
                            template.set(fixedSlot, createMissionButton(player, fixedMission));
                        }
                    }

                    if (ModConfig.getInstance().globalMissions.enabled && GlobalMissionManager.isGlobalMissionActive()) {
                        Integer activeMissionId = GlobalMissionManager.getActiveMissionId();
                        Mission activeMission = activeMissionId != null ? MissionLoader.getMissionById(activeMissionId) : null;
                        if (activeMission != null) {
                            template.set(49, createMissionButton(player, activeMission));
                        }
                    }
                });
            });
            // The pages are added only after buildPages returns, which is why allPagesList.size()
            // inside the builder equals the number of pages from earlier page numbers.
            allPagesList.addAll(pages);
        }

        // The jobs stay stored until open runs again for this player or the player disconnects.
        REFRESH_TASKS.put(player.method_5667(), refreshTasks);

        if (!allPagesList.isEmpty()) {
            UI.open(player, allPagesList.get(0));
        }
    }

    /**
     * Builds the same kind of button as the fixed-slot path in open, for the refresh jobs and for
     * slot 49. Lore is always set here, even as an empty list. A click assigns the mission only
     * when canAssignMission allows it, and then closes the menu.
     */
    private GooeyButton createMissionButton(class_3222 player, Mission mission) {
        MissionDisplay display = mission.getDisplay();
        class_1799 item = MaterialResolver.resolveMaterial(display.getMaterial(), display.getAmount());

        if (display.getCustomModelData() > 0) {
            item.method_57379(class_9334.field_49637, new class_9280(display.getCustomModelData()));
        }

        String resolvedName = PlaceholderResolver.resolve(player, mission, display.getName());
        item.method_57379(class_9334.field_50239, TextUtils.parseColoredFancyText(resolvedName));

        List<class_2561> combinedLore = new ArrayList<>();
        for (String line : display.getLore()) {
            String resolved = PlaceholderResolver.resolve(player, mission, line);
            combinedLore.add(TextUtils.parseColoredFancyText(resolved));
        }
        item.method_57379(class_9334.field_49632, new class_9290(combinedLore));
        item.method_57379(class_9334.field_49638, class_3902.field_17274);

        return QuickButtonBuilder.fromItem(item, click -> {
            class_3222 p = click.getPlayer();
            int missionId = mission.getId();
            if (PlayerMissionData.canAssignMission(p, missionId)) {
                PlayerMissionData.assignMission(p, missionId);
                p.method_7346();
            }
        });
    }

}
