/*
 * Holds the fixed menu appearance of one mission: the item material, its amount and custom model
 * data, the title, the lore lines and the slot, all set once in the constructor and read back
 * through getters.
 */
package com.lantalin.cobblemissions.missions;

import java.util.List;

/**
 * How a mission shows in the menu: item, title, lore and slot.
 */
public class MissionDisplay {
    private final String material;
    private final String name;
    private final List<String> lore;
    private final int amount;
    private final int customModelData;
    private final int slot;

    /**
     * Keeps the lore list it is given rather than a copy, so later changes to that list show
     * through getLore.
     */
    public MissionDisplay(String material, String name, List<String> lore, int amount, int customModelData, int slot) {
        this.material = material;
        this.name = name;
        this.lore = lore;
        this.amount = amount;
        this.customModelData = customModelData;
        this.slot = slot;
    }

    public String getMaterial() {
        return material;
    }

    public String getName() {
        return name;
    }

    public List<String> getLore() {
        return lore;
    }

    public int getAmount() {
        return amount;
    }

    public int getCustomModelData() {
        return customModelData;
    }

    public int getSlot() {
        return slot;
    }
}
