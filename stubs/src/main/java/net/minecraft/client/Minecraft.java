// Stand-in for Minecraft: net.minecraft.client.Minecraft, with only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import java.util.concurrent.Executor;
import java.util.function.Function;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.tutorial.Tutorial;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/**
 * The client: the shown screen, the local player and level, and the client's managers. The host fills in
 * player, level, hitResult, the resource manager and pack repository, and the integrated server.
 */
public class Minecraft implements Executor {
    private static Minecraft instance;

    public Player player;
    public Level level;
    public Screen screen;
    public HitResult hitResult;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final net.minecraft.client.multiplayer.MultiPlayerGameMode gameMode = new net.minecraft.client.multiplayer.MultiPlayerGameMode();
    public ResourceManager resourceManager = ResourceManager.Empty.INSTANCE;
    public PackRepository packRepository;
    public MinecraftServer singleplayerServer;
    private boolean running = true;
    private final Window window = new Window(854, 480, 2);
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final TextureManager textureManager = new TextureManager();
    private final SkinManager skinManager = new SkinManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Tutorial tutorial = new Tutorial();
    private final ToastComponent toasts = new ToastComponent();
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    private final WorldOpenFlows worldOpenFlows = new WorldOpenFlows();

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Shows the screen (null closes the shown one), laying it out for the window's scaled size. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** There is one thread here: a task runs at once. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }

    /** In the game the task waits for the next frame; no frame is drawn here, so it runs at once. */
    public void tell(Runnable task) {
        task.run();
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
    }

    /** No loading overlay is ever shown here. */
    public Overlay getOverlay() {
        return null;
    }

    public Window getWindow() { return window; }
    public EntityModelSet getEntityModels() { return entityModels; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public TextureManager getTextureManager() { return textureManager; }
    public SkinManager getSkinManager() { return skinManager; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public Tutorial getTutorial() { return tutorial; }
    public ToastComponent getToasts() { return toasts; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
    public WorldOpenFlows createWorldOpenFlows() { return worldOpenFlows; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public PackRepository getResourcePackRepository() { return packRepository; }
    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    /** No atlas is stitched here: every sprite spans its whole atlas. */
    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlas) {
        return name -> new TextureAtlasSprite(atlas, name, 0, 1, 0, 1);
    }
}
