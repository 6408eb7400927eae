// Stand-in for Cobblemon's ExperienceCandyUseEvent: built by the stand-in game and posted to its observable.
package com.cobblemon.mod.common.api.events.pokemon.interaction;

import com.cobblemon.mod.common.item.interactive.CandyItem;
import net.minecraft.class_3222;

public interface ExperienceCandyUseEvent {
    class Post {
        private final class_3222 player;
        private final CandyItem item;

        public Post(class_3222 player, CandyItem item) {
            this.player = player;
            this.item = item;
        }

        public class_3222 getPlayer() {
            return player;
        }

        public CandyItem getItem() {
            return item;
        }
    }
}
