// Stand-in for Cobblemon's CandyItem: an experience candy item.
package com.cobblemon.mod.common.item.interactive;

import net.minecraft.class_1792;

public class CandyItem extends class_1792 {
}
