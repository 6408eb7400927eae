// Stand-in for GooeyLibs' ChestTemplate: rows of nine slots, each holding a button or nothing.
package ca.landonjw.gooeylibs2.api.template.types;

import ca.landonjw.gooeylibs2.api.button.GooeyButton;

public class ChestTemplate {
    private final GooeyButton[] slots;

    public ChestTemplate(int rows) {
        this.slots = new GooeyButton[rows * 9];
    }

    public ChestTemplate set(int slot, GooeyButton button) {
        slots[slot] = button;
        return this;
    }

    public GooeyButton get(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : null;
    }

    public int getSize() {
        return slots.length;
    }
}
