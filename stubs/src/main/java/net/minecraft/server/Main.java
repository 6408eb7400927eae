// Stand-in for the Minecraft dedicated server with Fabric loader, LuckPerms and the Cobblemon game, driven by console lines on standard input.
package net.minecraft.server;

import ca.landonjw.gooeylibs2.api.button.ButtonAction;
import ca.landonjw.gooeylibs2.api.button.GooeyButton;
import ca.landonjw.gooeylibs2.api.page.GooeyPage;

import com.cobblemon.mod.common.api.apricorn.Apricorn;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.berry.Berry;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.events.berry.BerryHarvestEvent;
import com.cobblemon.mod.common.api.events.farming.ApricornHarvestEvent;
import com.cobblemon.mod.common.api.events.fishing.BobberSpawnPokemonEvent;
import com.cobblemon.mod.common.api.events.pokedex.scanning.PokemonScannedEvent;
import com.cobblemon.mod.common.api.events.pokemon.FossilRevivedEvent;
import com.cobblemon.mod.common.api.events.pokemon.HatchEggEvent;
import com.cobblemon.mod.common.api.events.pokemon.HeldItemEvent;
import com.cobblemon.mod.common.api.events.pokemon.LevelUpEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonGainedEvent;
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent;
import com.cobblemon.mod.common.api.events.pokemon.interaction.ExperienceCandyUseEvent;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;
import com.cobblemon.mod.common.entity.npc.NPCBattleActor;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.interactive.CandyItem;
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.evolution.variants.BlockClickEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.ItemInteractionEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.LevelUpEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.TradeEvolution;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class Main {
    private static final String USAGE = "Lines: join <name> | leave <name> | perm <name> <node> | /<command> | <name> /<command>"
            + " | <name> menu | <name> click <slot> | wait <seconds> | stop | <name> break <block id> | <name> capture|defeat|fish|scan"
            + "|revive|hatch|gain <pokemon> | <name> apricorn <colour> | <name> berry <berry id>"
            + " | <name> evolve level|trade|item|block <pokemon> | <name> held <item id> <pokemon> | <name> candy <candy item id>"
            + " | <name> faint <pokemon> | <name> levelup <new level> <pokemon> | <name> battle won|lost npc|wild|player <opponent name>"
            + "; a <pokemon> is <species> [level=N] [shiny=true|false] [nickname=X]";

    /** The permission nodes granted with "perm" (what LuckPerms would hold), by player UUID. */
    private static final Map<UUID, Set<String>> PERMISSIONS = new ConcurrentHashMap<>();
    public static MinecraftServer server;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            handle(line.trim());
        }
        stop();
    }

    /** Loads the mod as Fabric does, then starts the server. */
    public static void start() throws Exception {
        try (InputStreamReader modJson = new InputStreamReader(
                Main.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Runs only this jar's main entrypoints, each read as a plain class name; Fabric runs
            // every mod's entrypoints and also accepts object entries and Class::member
            // references.
            for (JsonElement entrypoint : JsonParser.parseReader(modJson).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
        startServer();
    }

    /** Starts a new server in this process, as an integrated server does for each world opened. */
    public static void startServer() {
        server = new MinecraftServer();
        // Registry access is passed as null; Fabric passes a real one, so a callback that uses it
        // fails only here.
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().method_9235(), null, class_2170.class_5364.field_25420);
        // Fires SERVER_STARTED with no SERVER_STARTING before it, unlike Fabric, which fires both
        // in that order.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        System.out.println("[Server] Done. " + USAGE);
    }

    public static void stop() {
        // Only SERVER_STOPPING fires; Fabric follows it with SERVER_STOPPED, which never runs
        // here.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        System.out.println("[Server] Stopped");
    }

    public static boolean hasPermission(UUID player, String node) {
        // Exact node match only, with no groups, wildcards, negation or default values as
        // LuckPerms would resolve them.
        return PERMISSIONS.getOrDefault(player, Set.of()).contains(node);
    }

    public static void handle(String line) {
        if (line.isEmpty()) return;
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "leave" -> leave(words[1]);
                case "perm" -> PERMISSIONS.computeIfAbsent(new class_3222(server, words[1]).method_5667(),
                        uuid -> ConcurrentHashMap.newKeySet()).add(words[2]);
                case "wait" -> waitSeconds(Double.parseDouble(words[1]));
                default -> {
                    if (line.startsWith("/")) {
                        server.method_3734().method_44252(server.method_3739(), line);
                        return;
                    }
                    class_3222 player = server.method_3760().method_14566(words[0]);
                    if (player == null) {
                        System.out.println("[Server] No player named " + words[0] + " is online");
                        return;
                    }
                    playerLine(player, words, line.substring(words[0].length()).trim());
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("[Server] " + USAGE);
        } catch (RuntimeException e) {
            System.out.println("[Server] Exception while handling '" + line + "': " + e);
            e.printStackTrace();
        }
    }

    private static void playerLine(class_3222 player, String[] words, String rest) {
        if (rest.startsWith("/")) {
            server.method_3734().method_44252(new class_2168(server, player), rest);
            return;
        }
        switch (words[1]) {
            case "menu" -> printMenu(player);
            case "click" -> click(player, Integer.parseInt(words[2]));
            // World, position and block entity are null and the returned boolean is ignored, so a
            // false reply stops nothing; Fabric passes real values, cancels the break on false and
            // then fires CANCELED or AFTER.
            case "break" -> PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(null, player, null,
                    new class_2680(class_7923.field_41175.method_10223(class_2960.method_60654(words[2]))), null);
            case "capture" -> CobblemonEvents.POKEMON_CAPTURED.emit(new PokemonCapturedEvent(pokemon(words, 2, player), player));
            case "defeat", "faint" -> {
                // defeat: the wild Pokémon faints; faint: the player's own Pokémon faints against a wild one.
                boolean ownFaints = words[1].equals("faint");
                Pokemon fainted = pokemon(words, 2, ownFaints ? player : null);
                BattleActor own = new PlayerBattleActor(words[0], player.method_5667());
                BattleActor wild = wildActor(fainted.getSpecies().getName());
                CobblemonEvents.BATTLE_FAINTED.emit(new BattleFaintedEvent(
                        new BattlePokemon(fainted, ownFaints ? own : wild), new PokemonBattle(List.of(own, wild))));
            }
            case "fish" -> CobblemonEvents.BOBBER_SPAWN_POKEMON_POST.emit(new BobberSpawnPokemonEvent.Post(
                    new PokeRodFishingBobberEntity(player), new PokemonEntity(pokemon(words, 2, null))));
            case "scan" -> CobblemonEvents.POKEMON_SCANNED.emit(new PokemonScannedEvent(player, new PokedexEntityData(pokemon(words, 2, null))));
            case "apricorn" -> CobblemonEvents.APRICORN_HARVESTED.emit(new ApricornHarvestEvent(player, Apricorn.valueOf(words[2].toUpperCase())));
            case "berry" -> CobblemonEvents.BERRY_HARVEST.emit(new BerryHarvestEvent(player, new Berry(class_2960.method_60654(words[2]))));
            case "evolve" -> {
                Evolution evolution = switch (words[2]) {
                    case "level" -> new LevelUpEvolution();
                    case "trade" -> new TradeEvolution();
                    case "item" -> new ItemInteractionEvolution();
                    case "block" -> new BlockClickEvolution();
                    default -> throw new IllegalArgumentException(words[2]);
                };
                CobblemonEvents.EVOLUTION_COMPLETE.emit(new EvolutionCompleteEvent(pokemon(words, 3, player), evolution));
            }
            case "revive" -> CobblemonEvents.FOSSIL_REVIVED.emit(new FossilRevivedEvent(pokemon(words, 2, player), player));
            case "held" -> CobblemonEvents.HELD_ITEM_PRE.emit(new HeldItemEvent.Pre(pokemon(words, 3, player),
                    new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(words[2])))));
            case "candy" -> {
                class_2960 id = class_2960.method_60654(words[2]);
                class_1792 item = class_7923.field_41178.method_10223(id);
                CandyItem candy = item instanceof CandyItem c ? c : class_2378.method_10230(class_7923.field_41178, id, new CandyItem());
                CobblemonEvents.EXPERIENCE_CANDY_USE_POST.emit(new ExperienceCandyUseEvent.Post(player, candy));
            }
            case "hatch" -> CobblemonEvents.HATCH_EGG_POST.emit(new HatchEggEvent.Post(player, pokemon(words, 2, player)));
            case "levelup" -> CobblemonEvents.LEVEL_UP_EVENT.emit(new LevelUpEvent(pokemon(words, 3, player), Integer.parseInt(words[2])));
            case "gain" -> CobblemonEvents.POKEMON_GAINED.emit(new PokemonGainedEvent(player.method_5667(), pokemon(words, 2, player)));
            case "battle" -> battle(player, words);
            default -> throw new IllegalArgumentException(words[1]);
        }
    }

    private static void battle(class_3222 player, String[] words) {
        String name = words[4];
        BattleActor opponent = switch (words[3]) {
            case "npc" -> new NPCBattleActor(new NPCEntity(name));
            case "wild" -> wildActor(name);
            case "player" -> new PlayerBattleActor(name, new class_3222(server, name).method_5667());
            default -> throw new IllegalArgumentException(words[3]);
        };
        List<BattleActor> own = List.of(new PlayerBattleActor(words[0], player.method_5667()));
        boolean won = switch (words[2]) {
            case "won" -> true;
            case "lost" -> false;
            default -> throw new IllegalArgumentException(words[2]);
        };
        CobblemonEvents.BATTLE_VICTORY.emit(won ? new BattleVictoryEvent(own, List.of(opponent)) : new BattleVictoryEvent(List.of(opponent), own));
    }

    private static BattleActor wildActor(String name) {
        return new BattleActor(ActorType.WILD, name, List.of()) {
        };
    }

    /** Reads "<species> [level=N] [shiny=true|false] [nickname=X]" from words[from] on. */
    private static Pokemon pokemon(String[] words, int from, class_3222 owner) {
        int level = 1;
        boolean shiny = false;
        String nickname = null;
        for (int i = from + 1; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            switch (pair[0]) {
                case "level" -> level = Integer.parseInt(pair[1]);
                case "shiny" -> shiny = Boolean.parseBoolean(pair[1]);
                case "nickname" -> nickname = pair[1];
                default -> throw new IllegalArgumentException(words[i]);
            }
        }
        return new Pokemon(new Species(words[from]), level, shiny, nickname, owner);
    }

    private static void join(String name) {
        if (server.method_3760().method_14566(name) != null) {
            System.out.println("[Server] " + name + " is already online");
            return;
        }
        class_3222 player = new class_3222(server, name);
        server.method_3760().method_14571().add(player);
        System.out.println("[Server] " + name + " joined the game");
        // Fabric gives JOIN a real packet sender and fires INIT before it; here the sender is null
        // and INIT never fires.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, null, server);
    }

    private static void leave(String name) {
        class_3222 player = server.method_3760().method_14566(name);
        if (player != null && server.method_3760().method_14571().remove(player)) {
            System.out.println("[Server] " + name + " left the game");
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        }
    }

    /** Runs the server for that long at 20 ticks a second. */
    private static void waitSeconds(double seconds) {
        for (long tick = 0; tick < Math.round(seconds * 20); tick++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            server.runTasks();
            server.ticks++;
            // Only END_SERVER_TICK fires, after the queued tasks; Fabric also fires
            // START_SERVER_TICK at the start of every tick, and no worlds tick here.
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        }
    }

    private static void printMenu(class_3222 player) {
        if (!(player.screen instanceof GooeyPage page)) {
            player.receive("menu", "none open");
            return;
        }
        player.receive("menu", page.getTitle());
        for (int slot = 0; slot < page.getTemplate().getSize(); slot++) {
            GooeyButton button = page.getTemplate().get(slot);
            if (button == null) continue;
            class_1799 item = button.getDisplay();
            StringBuilder sb = new StringBuilder("  " + slot + ": " + class_7923.field_41178.method_10221(item.method_7909())
                    + " x" + item.method_7947() + " \"" + item.method_7964().getString() + "\"");
            class_9290 lore = item.method_57824(class_9334.field_49632);
            if (lore != null) lore.comp_2400().forEach(text -> sb.append(" | ").append(text.getString()));
            System.out.println(sb);
        }
    }

    private static void click(class_3222 player, int slot) {
        GooeyButton button = player.screen instanceof GooeyPage page ? page.getTemplate().get(slot) : null;
        if (button == null) {
            player.receive("menu", "nothing to click in slot " + slot);
            return;
        }
        button.onClick(new ButtonAction(player));
    }
}
