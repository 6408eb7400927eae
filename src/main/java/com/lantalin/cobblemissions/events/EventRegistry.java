/*
 * Connects the mission listeners to their game events in one call. Each listener subscribes
 * itself, so this method only fixes which ones exist and in what order they register: first the
 * Cobblemon listeners that need no arguments, then the two that take the server, then the
 * block-break listener. Any new listener must be added here, or its events never reach mission
 * tasks.
 */
package com.lantalin.cobblemissions.events;

import com.lantalin.cobblemissions.events.cobblemon.ApricornListener;
import com.lantalin.cobblemissions.events.cobblemon.BattleListener;
import com.lantalin.cobblemissions.events.cobblemon.BerryHarvestListener;
import com.lantalin.cobblemissions.events.cobblemon.CandyUseListener;
import com.lantalin.cobblemissions.events.cobblemon.CaptureListener;
import com.lantalin.cobblemissions.events.cobblemon.DefeatListener;
import com.lantalin.cobblemissions.events.cobblemon.EvolutionListener;
import com.lantalin.cobblemissions.events.cobblemon.FishListener;
import com.lantalin.cobblemissions.events.cobblemon.FossilReviveListener;
import com.lantalin.cobblemissions.events.cobblemon.GainedListener;
import com.lantalin.cobblemissions.events.cobblemon.HatchEggListener;
import com.lantalin.cobblemissions.events.cobblemon.HeldItemListener;
import com.lantalin.cobblemissions.events.cobblemon.LevelUpListener;
import com.lantalin.cobblemissions.events.cobblemon.ScanningListener;
import com.lantalin.cobblemissions.events.minecraft.BreakBlockListener;

import net.minecraft.server.MinecraftServer;

public class EventRegistry {

    /**
     * Only GainedListener and BattleListener receive the server argument; the rest need nothing
     * from the caller.
     */
    public static void register(MinecraftServer server) {
        CaptureListener.register();
        DefeatListener.register();
        FishListener.register();
        ScanningListener.register();
        ApricornListener.register();
        BerryHarvestListener.register();
        EvolutionListener.register();
        FossilReviveListener.register();
        HeldItemListener.register();
        CandyUseListener.register();
        HatchEggListener.register();
        LevelUpListener.register();

        // These two receive the server but resolve online players on the running one
        // (CobbleMissionsMod.getServer), so they stay right after a second start.
        GainedListener.register(server);
        BattleListener.register(server);

        // This is the one listener from the minecraft events package, and it registers last, after
        // all Cobblemon hooks.
        BreakBlockListener.register();
    }
}
