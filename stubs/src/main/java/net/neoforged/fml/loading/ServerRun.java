// Part of the host program (Host): the server mode, standing in for a dedicated server. It loads the mod and
// the data, starts a server over a world folder (saved data and server config), posts the server and player
// events where the game does, and reads the server console from standard input.
package net.neoforged.fml.loading;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

/**
 * {@code server [WORLD]} (WORLD defaults to run/world): the console reads one line per tick at most;
 * a line is a command (a leading '/' may be given), {@code join NAME}, {@code leave NAME}, {@code op|deop NAME},
 * {@code summon|spawn ENTITY X Y Z}, {@code setblock X Y Z BLOCK} or {@code stop}.
 * The server ticks 20 times a second; the end of the input stops it like {@code stop}. The property
 * {@code host.verbose} prints how much of each kind of data loaded; without it only what failed is printed.
 * The game directory (config/ for client and common configs) is the folder holding WORLD.
 */
public final class ServerRun {
    private ServerRun() {}

    /** The levels a server has: the mod's art motifs name the Nether and the End as well. */
    static final List<ResourceKey<Level>> LEVELS = List.of(Level.OVERWORLD, Level.NETHER, Level.END);

    public static int run(String[] args) throws Exception {
        Path world = Path.of(args.length > 0 ? args[0] : "run/world").toAbsolutePath().normalize();
        FMLPaths.setGameDir(world.getParent());
        long t0 = System.nanoTime();
        MinecraftServer server = start(world);
        System.out.printf("Done (%.1fs): world %s; type a command, join NAME, leave NAME or stop%n", (System.nanoTime() - t0) / 1e9, world);
        console(server);
        stop(server);
        System.out.println("Stopped; saved data written to " + world);
        return 0;
    }

    // ---- start and stop ----

    /**
     * Loads the mod, its configs and the data, builds the server over WORLD (its saved data and server
     * config), registers the commands, runs the reload listeners, and posts the start events. The server
     * has not ticked yet.
     */
    public static MinecraftServer start(Path world) {
        ModLoader.load();
        ConfigFiles.loadStartup();
        world = world.toAbsolutePath().normalize();
        MinecraftServer server = new MinecraftServer(world, RegistryAccess.BUILT_IN);
        Commands commands = new Commands();
        registerTp(commands);
        server.setServices(new RecipeManager(), commands, new GameProfileCache(), MinecraftSessionService.OFFLINE);
        for (ResourceKey<Level> key : LEVELS) {
            ServerLevel level = new ServerLevel(server, key);
            readSavedData(level, dataFolder(world, key));
            server.addLevel(level);
        }
        server.overworld().getDataStorage().computeIfAbsent(server.getScoreboard().dataFactory(), "scoreboard");
        // NeoForge loads the server configs as the server is about to start
        ConfigFiles.load(ModConfig.Type.SERVER, world.resolve("serverconfig"));
        // the data packs: tags, data maps, recipes, loot, advancements, translations, then the reload listeners
        DataLoader data = new DataLoader(ClassPathResources.scan("data"), !Boolean.getBoolean("host.verbose"));
        data.loadInto(server);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        data.reloadListeners();
        VillagerTradeTables.post();
        net.neoforged.neoforge.server.permission.PermissionAPI.initializePermissionAPI();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /** Posts ServerStoppingEvent, logs the players out, saves every level's saved data, posts ServerStoppedEvent. */
    public static void stop(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        for (ServerPlayer p : List.copyOf(server.getPlayerList().getPlayers())) leave(server, p);
        Path world = server.getWorldPath(net.minecraft.world.level.storage.LevelResource.ROOT);
        for (ServerLevel level : server.getAllLevels()) writeSavedData(level, dataFolder(world, level.dimension()));
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    /** The folder of a level's saved data, as the game lays a world out. */
    static Path dataFolder(Path world, ResourceKey<Level> dimension) {
        if (dimension.equals(Level.OVERWORLD)) return world.resolve("data");
        if (dimension.equals(Level.NETHER)) return world.resolve("DIM-1/data");
        if (dimension.equals(Level.END)) return world.resolve("DIM1/data");
        return world.resolve("dimensions").resolve(dimension.location().getNamespace()).resolve(dimension.location().getPath()).resolve("data");
    }

    /** Hands each NAME.dat of the folder to the level's data storage; the data loads when first asked for. */
    static void readSavedData(ServerLevel level, Path folder) {
        if (!Files.isDirectory(folder)) return;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(folder, "*.dat")) {
            for (Path f : files) {
                String name = f.getFileName().toString();
                CompoundTag tag = NbtIo.readCompressed(f, NbtAccounter.unlimitedHeap());
                level.getDataStorage().load(name.substring(0, name.length() - ".dat".length()), tag.getCompound("data"));
            }
        } catch (IOException e) {
            throw new IllegalStateException("reading saved data in " + folder, e);
        }
    }

    /** Writes each changed saved data as NAME.dat ({"data": ...}, compressed NBT). */
    static void writeSavedData(ServerLevel level, Path folder) {
        level.getDataStorage().save((name, tag) -> {
            try {
                Files.createDirectories(folder);
                CompoundTag file = new CompoundTag();
                file.put("data", tag);
                NbtIo.writeCompressed(file, folder.resolve(name + ".dat"));
            } catch (IOException e) {
                throw new IllegalStateException("writing saved data " + name + " in " + folder, e);
            }
        });
    }

    // ---- players ----

    /** A player joins as on an offline-mode server: its id comes from its name, it appears at the spawn point. */
    public static ServerPlayer join(MinecraftServer server, String name) {
        ServerPlayer existing = server.getPlayerList().getPlayerByName(name);
        if (existing != null) return existing;
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        server.getProfileCache().add(profile);
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, profile);
        BlockPos spawn = level.getSharedSpawnPos();
        player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0, 0);
        readPlayer(player);
        server.getPlayerList().addPlayer(player);
        level.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public static void leave(MinecraftServer server, ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        writePlayer(player);
        server.getPlayerList().removePlayer(player);
        player.level().removeEntity(player);
    }

    /** WORLD/playerdata/UUID.dat: where a player stood and what it carried, kept between visits. */
    static Path playerFile(ServerPlayer player) {
        return player.server.getWorldPath(net.minecraft.world.level.storage.LevelResource.ROOT)
                .resolve("playerdata").resolve(player.getUUID() + ".dat");
    }

    static void writePlayer(ServerPlayer player) {
        CompoundTag tag = player.saveWithoutId(new CompoundTag());
        ListTag items = new ListTag();
        var inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            if (inv.getItem(i).isEmpty()) continue;
            byte slot = (byte) i;
            ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, inv.getItem(i)).result().ifPresent(t -> {
                if (t instanceof CompoundTag item) {
                    item.putByte("Slot", slot);
                    items.add(item);
                }
            });
        }
        tag.put("Inventory", items);
        try {
            Files.createDirectories(playerFile(player).getParent());
            NbtIo.writeCompressed(tag, playerFile(player));
        } catch (IOException e) {
            throw new IllegalStateException("writing " + playerFile(player), e);
        }
    }

    static void readPlayer(ServerPlayer player) {
        Path f = playerFile(player);
        if (!Files.exists(f)) return;
        try {
            CompoundTag tag = NbtIo.readCompressed(f, NbtAccounter.unlimitedHeap());
            player.load(tag);
            ListTag items = tag.getList("Inventory", Tag.TAG_COMPOUND);
            for (int i = 0; i < items.size(); i++) {
                CompoundTag item = items.getCompound(i);
                int slot = item.getByte("Slot") & 255;
                ItemStack.CODEC.parse(NbtOps.INSTANCE, item).result().ifPresent(stack -> player.getInventory().setItem(slot, stack));
            }
        } catch (IOException e) {
            throw new IllegalStateException("reading " + f, e);
        }
    }

    // ---- the console ----

    /** Where console feedback goes: standard output. */
    static final CommandSource CONSOLE = new CommandSource() {
        @Override public void sendSystemMessage(Component message) { System.out.println(message.getString()); }
        @Override public boolean shouldInformAdmins() { return true; }
    };

    /** The console's command source: permission level 4, at the overworld's spawn. */
    public static CommandSourceStack consoleSource(MinecraftServer server) {
        ServerLevel level = server.overworld();
        return new CommandSourceStack(CONSOLE, Vec3.atLowerCornerOf(level.getSharedSpawnPos()), level, 4, "Server",
                Component.literal("Server"), server, null);
    }

    /** Ticks 20 times a second and runs at most one console line before each tick, until stop or end of input. */
    static void console(MinecraftServer server) throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        String end = new String("end of input");
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null; ) lines.add(l);
            } catch (IOException ignored) {
                // a closed console ends like the end of input
            }
            lines.add(end);
        }, "console reader");
        reader.setDaemon(true);
        reader.start();
        Map<ServerPlayer, Integer> told = new HashMap<>();
        long next = System.nanoTime();
        while (true) {
            String line = lines.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line == end) return;
            if (line != null && !line.isBlank()) {
                if (!runLine(server, line.strip())) return;
                printMessages(server, told);
            }
            if (System.nanoTime() >= next || line != null) {
                server.tickServer();
                printMessages(server, told);
                next = Math.max(next + 50_000_000L, System.nanoTime() - 1_000_000_000L);
            }
        }
    }

    /** Runs one console line; false for stop. */
    static boolean runLine(MinecraftServer server, String line) {
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "stop", "/stop" -> {
                return false;
            }
            case "join" -> {
                if (w.length != 2) System.out.println("usage: join NAME");
                else if (server.getPlayerList().getPlayerByName(w[1]) != null) System.out.println(w[1] + " is already here");
                else System.out.println(join(server, w[1]).getGameProfile().getName() + " joined the game");
            }
            case "leave" -> {
                ServerPlayer p = w.length == 2 ? server.getPlayerList().getPlayerByName(w[1]) : null;
                if (p == null) System.out.println(w.length == 2 ? "no player " + w[1] : "usage: leave NAME");
                else {
                    leave(server, p);
                    System.out.println(p.getGameProfile().getName() + " left the game");
                }
            }
            case "jei", "jade", "kubejs", "curios", "ftbteams", "ftbchunks", "cc", "create", "ponder", "energy" -> System.out.println(OtherModLines.run(server, w));
            case "op", "deop" -> {
                ServerPlayer p = w.length == 2 ? server.getPlayerList().getPlayerByName(w[1]) : null;
                if (p == null) System.out.println(w.length == 2 ? "no player " + w[1] : "usage: " + w[0] + " NAME");
                else {
                    p.setPermissionLevel(w[0].equals("op") ? 4 : 0);
                    System.out.println("Made " + w[1] + (w[0].equals("op") ? " a server operator" : " no longer a server operator"));
                }
            }
            case "summon", "spawn", "setblock" -> {
                try {
                    System.out.println(place(server.overworld(), w));
                } catch (RuntimeException e) {
                    System.out.println(w[0] + " failed: " + e.getMessage() + "; usage: summon|spawn ENTITY X Y Z, setblock X Y Z BLOCK[PROPS]{DATA}");
                }
            }
            default -> {
                try {
                    server.getCommands().performPrefixedCommand(consoleSource(server), line);
                } catch (RuntimeException e) {
                    System.out.println("Command failed: " + e);
                }
            }
        }
        return true;
    }

    /**
     * summon ENTITY X Y Z (as the game's command: spawn type COMMAND), spawn ENTITY X Y Z (as the natural spawner:
     * NATURAL), setblock X Y Z BLOCK[PROPS]{DATA} (DATA: the block entity's, as text NBT); ~N is relative to the console's position, the world spawn.
     */
    static String place(ServerLevel level, String[] w) {
        boolean block = w[0].equals("setblock");
        BlockPos pos = ClientRun.pos(w, block ? 1 : 2, level.getSharedSpawnPos());
        String id = block ? String.join(" ", java.util.Arrays.copyOfRange(w, 4, w.length)) : w[1];
        if (block) {
            // BLOCK[PROPS]{DATA}: the data, as text NBT, is loaded into the placed block's entity
            int brace = id.indexOf('{');
            CompoundTag data = brace < 0 ? null : parseData(id.substring(brace));
            if (brace >= 0) id = id.substring(0, brace);
            String[] p = id.split("[\\[\\],=]");
            CompoundTag tag = new CompoundTag(), props = new CompoundTag();
            if (!BuiltInRegistries.BLOCK.containsKey(ResourceLocation.parse(p[0]))) return "Unknown block " + p[0];
            tag.putString("Name", p[0]);
            for (int i = 1; i + 1 < p.length; i += 2) props.putString(p[i], p[i + 1]);
            tag.put("Properties", props);
            level.setBlockAndUpdate(pos, NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(), tag));
            if (data != null && level.getBlockEntity(pos) != null) level.getBlockEntity(pos).loadWithComponents(data, level.registryAccess());
            return "Changed the block at " + pos.toShortString() + " to " + level.getBlockState(pos);
        }
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(id));
        Entity e = type == null ? null : type.spawn(level, pos, w[0].equals("summon") ? MobSpawnType.COMMAND : MobSpawnType.NATURAL);
        return e == null ? "Unable to summon " + id : "Summoned new " + EntityType.getKey(type) + " #" + e.getId() + " at " + pos.toShortString();
    }

    static CompoundTag parseData(String text) {
        try {
            return net.minecraft.nbt.TagParser.parseTag(text);
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * The game's tp (permission level 2), at the console and as a player: {@code tp NAME X Y Z [YAW [PITCH]]} moves a joined
     * player to the middle of that block and turns it (~N relative to that player's block, yaw and pitch).
     */
    static void registerTp(Commands commands) {
        commands.getDispatcher().register(Commands.literal("tp").requires(s -> s.hasPermission(2))
                .then(Commands.argument("target", net.minecraft.commands.arguments.EntityArgument.player())
                        .then(Commands.argument("location", com.mojang.brigadier.arguments.StringArgumentType.greedyString())
                                .executes(c -> tp(c.getSource(), net.minecraft.commands.arguments.EntityArgument.getPlayer(c, "target"),
                                        com.mojang.brigadier.arguments.StringArgumentType.getString(c, "location").split("\\s+"))))));
    }

    static int tp(CommandSourceStack source, ServerPlayer p, String[] w) {
        try {
            BlockPos pos = ClientRun.pos(w, 0, p.blockPosition());
            float yaw = w.length > 3 ? angle(w[3], p.getYRot()) : p.getYRot(), pitch = w.length > 4 ? angle(w[4], p.getXRot()) : p.getXRot();
            p.teleportTo(p.serverLevel(), pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
                    net.minecraft.util.Mth.wrapDegrees(yaw), Math.max(-90, Math.min(90, pitch)));
        } catch (RuntimeException e) {
            source.sendFailure(Component.literal("Usage: tp NAME X Y Z [YAW [PITCH]] (" + e.getMessage() + ")"));
            return 0;
        }
        source.sendSuccess(() -> Component.literal(String.format("Teleported %s to %.2f, %.2f, %.2f facing %.1f %.1f",
                p.getGameProfile().getName(), p.getX(), p.getY(), p.getZ(), p.getYRot(), p.getXRot())), true);
        return 1;
    }

    /** An angle as commands write it: N, or ~N relative to the current one. */
    static float angle(String s, float here) {
        return s.startsWith("~") ? here + (s.length() > 1 ? Float.parseFloat(s.substring(1)) : 0) : Float.parseFloat(s);
    }

    /** Prints what each player was told since last time, prefixed with the player's name. */
    static void printMessages(MinecraftServer server, Map<ServerPlayer, Integer> told) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            List<Component> m = p.messages();
            for (int i = told.getOrDefault(p, 0); i < m.size(); i++) System.out.println("[" + p.getGameProfile().getName() + "] " + m.get(i).getString());
            told.put(p, m.size());
        }
        told.keySet().retainAll(server.getPlayerList().getPlayers());
    }
}
