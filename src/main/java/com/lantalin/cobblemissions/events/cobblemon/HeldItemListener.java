/*
 * Tracks items handed to a player's Pokémon. The handler that register attaches to the held-item
 * pre event takes the player from the Pokémon's owner, since the event carries the Pokémon. It
 * sends a debug line naming the received item and the Pokémon, with the spec text on hover.
 * onHeldItemUpdated then passes the received item stack to every HeldItemTask of the player's
 * active missions. Tasks receive only the item, not the Pokémon or its spec.
 */
package com.lantalin.cobblemissions.events.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.HeldItemEvent;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.commands.DebugManager;
import com.lantalin.cobblemissions.config.MissionConfig;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.HeldItemTask;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;

public class HeldItemListener {

    public static void register() {
        CobblemonEvents.HELD_ITEM_PRE.subscribe(Priority.NORMAL, new Function1<HeldItemEvent.Pre, Unit>() {
            @Override
            public Unit invoke(HeldItemEvent.Pre event) {
                Pokemon pokemon = event.getPokemon();
                // A Pokémon whose getOwnerPlayer returns null produces no debug line and no task
                // progress.
                class_3222 player = pokemon.getOwnerPlayer();
                if (player == null) return Unit.INSTANCE;

                class_1799 receivedItem = event.getReceiving();
                CobbleSpec spec = CobbleSpec.fromPokemon(pokemon);

                String pokemonName = pokemon.getNickname() != null
                        ? pokemon.getNickname().getString()
                        : pokemon.getSpecies().getName();

                // The item name comes from method_7964 on the received stack, and the hover shows
                // spec.toString() rather than the formatter output.
                class_2561 debugMessage = class_2561.method_43470("Held item given: §e" + receivedItem.method_7964().getString()
                                + " §7to Pokémon: §e" + pokemonName)
                        .method_27694(style -> style.method_10949(new class_2568(
                                class_2568.class_5247.field_24342,
                                class_2561.method_43470(spec.toString())
                        )));
                DebugManager.sendDebug(player,debugMessage);

                // Only the received stack is passed on; the Pokémon and spec serve the debug line
                // alone.
                onHeldItemUpdated(player, receivedItem);

                return Unit.INSTANCE;
            }
        });
    }

    private static void onHeldItemUpdated(class_3222 player, class_1799 receivedItem) {
        List<Mission> missions = MissionConfig.getMissions();
        for (Mission m : missions) {
            // Membership in the active list is checked for each mission with a fresh lookup.
            if (!PlayerMissionData.getActiveMissions(player).contains(m.getId())) continue;
            for (MissionTask t : m.getTasks()) {
                if (t instanceof HeldItemTask hit){
                    // Each HeldItemTask of an active mission gets every received item, because no
                    // filtering is done at this level.
                    hit.onEvent(player, receivedItem, m.getId());
                }
            }
        }
    }
}
