/*
 * Builds the display item for one mission as seen by one player, with no click action attached. It
 * resolves the material and amount, sets custom model data only when it is positive, and resolves
 * placeholders in the name and each lore line through PlaceholderResolver.
 */
package com.lantalin.cobblemissions.util;

import com.lantalin.cobblelibs.util.cobblemon.MaterialResolver;
import com.lantalin.cobblelibs.util.text.TextUtils;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionDisplay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3902;
import net.minecraft.class_9280;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * Holds only a static helper; the private constructor prevents instances.
 */
public final class MissionItemBuilder {
    private MissionItemBuilder() {}

    public static class_1799 buildBaseItem(class_3222 player, Mission mission) {
        MissionDisplay display = mission.getDisplay();
        class_1799 item = MaterialResolver.resolveMaterial(display.getMaterial(), display.getAmount());
        if (display.getCustomModelData() > 0) {
            item.method_57379(class_9334.field_49637,
                    new class_9280(display.getCustomModelData()));
        }
        String resolvedName = PlaceholderResolver.resolve(player, mission, display.getName());
        item.method_57379(class_9334.field_50239, TextUtils.parseColoredFancyText(resolvedName));

        List<class_2561> lore = new ArrayList<>();
        for (String line : display.getLore()) {
            String resolved = PlaceholderResolver.resolve(player, mission, line);
            lore.add(TextUtils.parseColoredFancyText(resolved));
        }
        // With no lore lines, lore is left unset, as on the free-item path in CobbleUI.open rather
        // than in createMissionButton.
        if (!lore.isEmpty()) {
            item.method_57379(class_9334.field_49632, new class_9290(lore));
        }
        item.method_57379(class_9334.field_49638, class_3902.field_17274);
        return item;
    }
}
