// Stand-in for Fabric API's PlayerBlockBreakEvents: the break goes on only if every callback allows it.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class PlayerBlockBreakEvents {
    public static final Event<Before> BEFORE = new Event<>(callbacks -> (world, player, pos, state, blockEntity) ->
            callbacks.stream().allMatch(c -> c.beforeBlockBreak(world, player, pos, state, blockEntity)));

    @FunctionalInterface
    public interface Before {
        boolean beforeBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }
}
