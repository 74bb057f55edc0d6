// Stand-in for Minecraft: net.minecraft.server.MinecraftServer, with only what the mod calls.
package net.minecraft.server;

import com.mojang.authlib.minecraft.MinecraftSessionService;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

/**
 * A server: its levels by dimension, players, scoreboard and the services the host hands in.
 * Tasks given to execute run at the start of the next tick.
 */
public class MinecraftServer implements java.util.concurrent.Executor {
    private final Path worldPath;
    private final RegistryAccess registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerScoreboard scoreboard = new ServerScoreboard(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final ReloadableServerRegistries.Holder reloadableRegistries;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private RecipeManager recipeManager;
    private Commands commands;
    private GameProfileCache profileCache;
    private MinecraftSessionService sessionService;
    private int tickCount;

    public MinecraftServer(Path worldPath, RegistryAccess registryAccess) {
        this.worldPath = worldPath;
        this.registryAccess = registryAccess;
        this.reloadableRegistries = new ReloadableServerRegistries.Holder(registryAccess);
    }

    /** Set by the host. */
    public void setServices(RecipeManager recipes, Commands commands, GameProfileCache profiles, MinecraftSessionService sessions) {
        this.recipeManager = recipes;
        this.commands = commands;
        this.profileCache = profiles;
        this.sessionService = sessions;
    }

    public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public java.util.Set<ResourceKey<Level>> levelKeys() { return levels.keySet(); }

    public RegistryAccess registryAccess() { return registryAccess; }

    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }

    public PlayerList getPlayerList() { return playerList; }

    public ServerScoreboard getScoreboard() { return scoreboard; }

    public ServerAdvancementManager getAdvancements() { return advancements; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public Commands getCommands() { return commands; }

    public GameProfileCache getProfileCache() { return profileCache; }

    public MinecraftSessionService getSessionService() { return sessionService; }

    public Path getWorldPath(LevelResource resource) { return worldPath.resolve(resource.id()).normalize(); }

    public int getTickCount() { return tickCount; }

    /**
     * Fixed false here; in the game an integrated server answers false and a dedicated one true.
     */
    public boolean isDedicatedServer() { return false; }

    /**
     * Always true in this stub; the game's server compares the calling thread with its own.
     */
    public boolean isSameThread() { return true; }

    /**
     * This stub always queues the task until the next tickServer, while the game's server runs a
     * task given on its own thread at once.
     */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    /** One server tick: queued tasks, then every level. */
    public void tickServer() {
        // The time-left check handed to the tick events always answers true here.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.ServerTickEvent.Pre(() -> true, this));
        tickCount++;
        Runnable r;
        while ((r = tasks.poll()) != null) r.run();
        for (ServerLevel level : levels.values()) level.tick();
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.ServerTickEvent.Post(() -> true, this));
    }
}
