/*
 * Turns each Pokémon that faints in battle into progress on defeat tasks. The handler picks one
 * online player from the battle's player actors, skipping the actor that owns the fainted Pokémon.
 * It builds a CobbleSpec of the fainted Pokémon, which serves both the debug hover and task
 * matching. It then calls onEvent on every defeat task in that player's active missions that
 * matches the spec. Only one player is credited per faint, even when several player actors take
 * part.
 */
package com.lantalin.cobblemissions.events.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import com.lantalin.cobblelibs.util.cobblemon.CobbleHoverFormatter;
import com.lantalin.cobblelibs.util.cobblemon.CobbleSpec;
import com.lantalin.cobblemissions.commands.DebugManager;
import com.lantalin.cobblemissions.config.MissionLoader;
import com.lantalin.cobblemissions.data.PlayerMissionData;
import com.lantalin.cobblemissions.missions.Mission;
import com.lantalin.cobblemissions.missions.MissionTask;
import com.lantalin.cobblemissions.missions.tasks.cobblemon.DefeatTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;

/**
 * Listens for the faint event of a {@link BattlePokemon} and progresses the {@link DefeatTask}s of the
 * player's active missions that match the defeated Pokémon.
 *
 * @see DefeatTask
 */
public class DefeatListener {

    public static void register() {
        CobblemonEvents.BATTLE_FAINTED.subscribe(Priority.NORMAL, new Function1<>() {
            @Override
            public Unit invoke(BattleFaintedEvent event) {
                BattlePokemon killed = event.getKilled();
                PokemonBattle battle = event.getBattle();

                // -------------------------
                // Find the player in the battle (first UUID of each player actor)
                // -------------------------
                class_3222 player = null;
                // The actors' order decides which player is credited.
                for (BattleActor actor : battle.getActors()) {
                    // Non-player actors are skipped, and so is the fainted Pokémon's own actor.
                    if (actor.getType() != ActorType.PLAYER || actor == killed.getActor()) continue;

                    // Only the first UUID of an actor is tried. If that player cannot be found,
                    // the loop moves on to the next actor, not to the same actor's other UUIDs.
                    Iterator<UUID> uuidIterator = actor.getPlayerUUIDs().iterator();
                    if (!uuidIterator.hasNext()) continue;

                    // If no player is found for this UUID, the result is null and the search goes
                    // on with the next actor.
                    class_3222 serverPlayer = PlayerExtensionsKt.getPlayer(uuidIterator.next()); // server-side
                    if (serverPlayer != null) {
                        player = serverPlayer;
                        break; // stop after first valid player found
                    }
                }

                // A faint with no other findable player actor gives no debug and no progress.
                // Example: in a wild battle where the player's own Pokémon faints, the player's
                // actor is skipped as the fainted Pokémon's owner, and the wild actor is skipped
                // as not a player.
                if (player == null) return Unit.INSTANCE; // safety fallback
                // The spec comes from the battle entry's effected Pokémon, and defeat tasks match
                // against exactly this spec.
                CobbleSpec defeatedSpec = CobbleSpec.fromPokemon(killed.getEffectedPokemon());

                // Use nickname if present, else species name
                String pokemonName = killed.getEffectedPokemon().getNickname() != null
                        ? killed.getEffectedPokemon().getNickname().getString()
                        : killed.getEffectedPokemon().getSpecies().getName();

                // The hover shows the spec's details under the chosen name, so a debugging player
                // can see what defeat tasks will be compared against.
                class_2561 hoverText = CobbleHoverFormatter.format(defeatedSpec, pokemonName);

                class_2561 debugMessage = class_2561.method_43470("Defeated Pokémon: §e§n" + pokemonName)
                        .method_27694(style -> style.method_10949(
                                new class_2568(class_2568.class_5247.field_24342,
                                        hoverText
                                )
                        ));

                DebugManager.sendDebug(player, debugMessage);


                // The loop walks a copy of the active ids, so it is not disturbed if a task's
                // onEvent changes the player's missions. Ids with no loaded mission are skipped.
                for (int missionId : new ArrayList<>(PlayerMissionData.getActiveMissions(player))) {
                    Mission mission = MissionLoader.getMissionById(missionId);
                    if (mission == null) continue;

                    for (MissionTask task : mission.getTasks()) {
                        if (task instanceof DefeatTask dt) {
                            // Every matching defeat task is credited, so one faint can advance
                            // several tasks across missions.
                            if (dt.matches(defeatedSpec)) {
                                dt.onEvent(player, defeatedSpec, missionId);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }
}
