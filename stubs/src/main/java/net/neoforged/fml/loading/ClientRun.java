// Part of the host program (Host): the client side, started by the setting host.dist=client. It runs in the
// same process as the server: posts the mod's client events and builds what they register, hands payloads and
// menus between the server and the client's player, and ticks the client (screens, a frame whose drawing is a
// no-op). The client's player is the joined ServerPlayer and the client's level is that player's level.
package net.neoforged.fml.loading;

import com.mojang.blaze3d.vertex.PoseStack;
import io.netty.buffer.Unpooled;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.IContainerFactory;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** The client in the host's process. */
public final class ClientRun {
    private static RegisterMenuScreensEvent screens = new RegisterMenuScreensEvent();
    private static final Map<EntityType<?>, EntityRenderer<?>> ENTITY_RENDERERS = new LinkedHashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> BLOCK_ENTITY_RENDERERS = new LinkedHashMap<>();
    private static final Map<Item, IClientItemExtensions> ITEMS = new LinkedHashMap<>();
    private static final List<PreparableReloadListener> RELOAD_LISTENERS = new ArrayList<>();
    private static final Map<ModelResourceLocation, BakedModel> MODELS = new HashMap<>();
    /** A baked model with no quads: nothing is drawn here. */
    private static final BakedModel NO_QUADS = (state, side, random) -> List.of();

    private static MinecraftServer server;
    private static ServerPlayer player;
    private static Runnable serverTick;
    private static long frames;
    /** The text the screen handed GuiGraphics to draw in the last frame. */
    private static List<String> drawn = List.of();
    private static boolean loaded;

    private ClientRun() {}

    // ---- the client mode ----

    /** Stands in for the game's title screen: the client shows it while no world is open. */
    public static final class TitleScreen extends Screen {
        public TitleScreen() { super(Component.literal("Title")); }
    }

    /**
     * {@code client [WORLD]} (also {@code server [WORLD]} under host.dist=client): the client starts on the title
     * screen; with WORLD it opens that world at once (the integrated server over WORLD, joined as the player named
     * by host.player, "Dev" by default); without, it waits for the mod to ask for a fresh world (the development
     * tour does), made under the game directory's saves/. It ticks 20 times a second (host.fast=true: as fast as
     * it can) until the client stops or the console says stop. Console lines: those of the server mode, and
     * {@code client ...} lines for what the user does (see command).
     */
    public static int run(String[] args) throws Exception {
        FMLEnvironment.dist = net.neoforged.api.distmarker.Dist.CLIENT;
        Path world = args.length > 0 ? Path.of(args[0]).toAbsolutePath().normalize() : null;
        if (System.getProperty("host.gamedir") != null) FMLPaths.setGameDir(Path.of(System.getProperty("host.gamedir")));
        else if (world != null) FMLPaths.setGameDir(world.getParent());
        ModLoader.load();
        ConfigFiles.loadStartup();
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new TitleScreen());
        String name = System.getProperty("host.player", "Dev");
        if (world != null) open(world, name);
        else System.out.println("Client on the title screen; waiting for a world (type stop to end)");
        java.util.concurrent.BlockingQueue<String> lines = new java.util.concurrent.LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (var in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, java.nio.charset.StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null; ) lines.add(l);
            } catch (java.io.IOException ignored) {
                // a closed console is no console
            }
        }, "console reader");
        reader.setDaemon(true);
        reader.start();
        boolean fast = Boolean.getBoolean("host.fast");
        Map<ServerPlayer, Integer> told = new HashMap<>();
        long next = System.nanoTime();
        while (mc.isRunning()) {
            String line = fast ? lines.poll() : lines.poll(Math.max(0, next - System.nanoTime()), java.util.concurrent.TimeUnit.NANOSECONDS);
            if (line != null && !line.isBlank()) {
                line = line.strip();
                if (line.equals("stop") || line.equals("/stop")) break;
                if (line.startsWith("client ") || line.equals("client")) System.out.println(command(line.substring(6).strip()));
                else if (server == null) System.out.println("no world is open");
                else {
                    ServerRun.runLine(server, line);
                    if (player != null && !server.getPlayerList().getPlayers().contains(player)) disconnect();
                }
                // What the line made the players be told, as the server mode prints it.
                if (server != null) ServerRun.printMessages(server, told);
            }
            // As in the server mode, a line is followed by a tick, so the per-tick logic sees what it did (a tp's move).
            if (fast || line != null || System.nanoTime() >= next) {
                tick();
                var requests = mc.createWorldOpenFlows().requests();
                if (server == null && !requests.isEmpty()) {
                    var r = requests.removeFirst();
                    open(FMLPaths.GAMEDIR.get().resolve("saves").resolve(r.name()), name);
                }
                if (server != null) ServerRun.printMessages(server, told);
                next = Math.max(next + 50_000_000L, System.nanoTime() - 1_000_000_000L);
            }
        }
        if (server != null) ServerRun.printMessages(server, told);
        if (player != null) disconnect();
        if (server != null) {
            ServerRun.stop(server);
            System.out.println("Stopped; saved data written to " + server.getWorldPath(net.minecraft.world.level.storage.LevelResource.ROOT));
        }
        return 0;
    }

    /** Opens the world: starts its integrated server and joins it as the named player. */
    static void open(Path world, String name) {
        long t0 = System.nanoTime();
        ServerPlayer p = start(world, name);
        System.out.printf("Done (%.1fs): world %s, joined as %s; type a command, client ..., join NAME, leave NAME or stop%n",
                (System.nanoTime() - t0) / 1e9, world, p.getGameProfile().getName());
    }

    // ---- loading: the client mod-bus events ----

    /** Posts the client mod-bus events after the common ones and builds what they register (ModLoader calls it). */
    static void load(IEventBus bus) {
        Minecraft mc = Minecraft.getInstance();
        loaded = true;
        mc.packRepository = resourcePacks();
        mc.resourceManager = ClassPathResources.scan(mc.packRepository.getSelectedPacks().stream().map(p -> PACK_ROOTS.get(p.getId())).toList().reversed().toArray(String[]::new));
        bus.post(new FMLClientSetupEvent());
        var layers = bus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        layers.layers.forEach((location, definition) -> mc.getEntityModels().register(location, definition.get()));
        var renderers = bus.post(new EntityRenderersEvent.RegisterRenderers());
        var entityContext = new EntityRendererProvider.Context(mc.getEntityModels(), new ItemRenderer(), new ItemInHandRenderer());
        renderers.entities.forEach((type, provider) -> ENTITY_RENDERERS.put(type, provider.create(entityContext)));
        var blockContext = new BlockEntityRendererProvider.Context(mc.getEntityModels());
        renderers.blockEntities.forEach((type, provider) -> BLOCK_ENTITY_RENDERERS.put(type, provider.create(blockContext)));
        screens = bus.post(new RegisterMenuScreensEvent());
        ITEMS.putAll(bus.post(new RegisterClientExtensionsEvent()).items);
        RELOAD_LISTENERS.addAll(bus.post(new RegisterClientReloadListenersEvent()).listeners);
        for (Block block : BuiltInRegistries.BLOCK) {
            for (BlockState state : block.getStateDefinition().getPossibleStates())
                MODELS.put(BlockModelShaper.stateToModelLocation(state), NO_QUADS);
        }
        bus.post(new ModelEvent.ModifyBakingResult(MODELS));
        reloadResources();
    }

    /** Each resource pack's folder of assets on the class path. */
    private static final Map<String, String> PACK_ROOTS = new HashMap<>();

    /**
     * The client's resource packs, as the game builds them: the mods' own resources, and the packs the mods' pack
     * finders add (AddPackFindersEvent), described by their pack.mcmeta; the required ones are switched on.
     */
    static PackRepository resourcePacks() {
        var finders = OtherMods.PACKS.computeIfAbsent(PackType.CLIENT_RESOURCES, t -> ModLoader.post(new AddPackFindersEvent(t)).getPackFinders());
        PackRepository r = new PackRepository(add -> {
            PACK_ROOTS.put("mod_resources", "assets");
            add.accept(new Pack("mod_resources", Component.literal("Mod Resources"), Component.literal("The mods' own resources"),
                    PackSource.DEFAULT, true, Pack.Position.BOTTOM));
            for (var f : finders) {
                String id = "mod/" + f.path(), folder = f.path().getPath();
                try (var in = ClientRun.class.getClassLoader().getResourceAsStream(folder + "/pack.mcmeta")) {
                    if (in == null) continue;
                    var meta = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
                    var description = net.minecraft.network.chat.ComponentSerialization.CODEC.parse(com.mojang.serialization.JsonOps.INSTANCE,
                            meta.getAsJsonObject().getAsJsonObject("pack").get("description")).getOrThrow();
                    PACK_ROOTS.put(id, folder + "/assets");
                    add.accept(new Pack(id, f.title(), description, f.source(), f.alwaysActive(), f.position()));
                } catch (java.io.IOException | RuntimeException e) {
                    System.err.println("[client] pack " + id + " not read: " + e);
                }
            }
        });
        r.reload();
        return r;
    }

    /** Runs every client reload listener over the client's resources, as a resource reload does. */
    public static void reloadResources() {
        Minecraft mc = Minecraft.getInstance();
        for (PreparableReloadListener l : RELOAD_LISTENERS) {
            l.reload(CompletableFuture::completedFuture, mc.getResourceManager(), ProfilerFiller.EMPTY,
                    ProfilerFiller.EMPTY, Runnable::run, Runnable::run).join();
        }
    }

    public static Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> screens() { return screens.screens; }
    public static Map<EntityType<?>, EntityRenderer<?>> entityRenderers() { return ENTITY_RENDERERS; }
    public static Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers() { return BLOCK_ENTITY_RENDERERS; }
    public static Map<Item, IClientItemExtensions> itemExtensions() { return ITEMS; }
    public static Map<ModelResourceLocation, BakedModel> models() { return MODELS; }

    /** Whether the mod was loaded with its client side (false when it was loaded as a server in this process). */
    public static boolean loaded() { return loaded; }

    // ---- joining: the client's player ----

    /** Starts the integrated server over the world (ServerRun.start) and joins it as the named player. */
    public static ServerPlayer start(Path world, String name) {
        MinecraftServer s = ServerRun.start(world);
        ServerPlayer p = ServerRun.join(s, name);
        connect(s, p, s::tickServer);
        return p;
    }

    /**
     * The joined player becomes the client's player: payloads to and from it and the menus it opens go through
     * the client from now on. serverTick runs one tick of the integrated server.
     */
    public static void connect(MinecraftServer server, ServerPlayer player, Runnable serverTick) {
        ClientRun.server = server;
        ClientRun.player = player;
        ClientRun.serverTick = serverTick;
        Minecraft mc = Minecraft.getInstance();
        mc.singleplayerServer = server;
        mc.player = player;
        mc.level = player.level();
        ModLoader.buildTabs(server.registryAccess(), player.hasPermissions(2));
        PacketDistributor.setSink(ClientRun::deliver);
        ServerPlayer.menuSink = ClientRun::menuOpened;
        ServerPlayer.offersSink = (who, id, offers) -> {
            if (who == player && mc.screen instanceof AbstractContainerScreen<?> s && s.getMenu() instanceof net.minecraft.world.inventory.MerchantMenu m
                    && m.containerId == id) m.setOffers(offers);
        };
        if (mc.screen != null && !(mc.screen instanceof AbstractContainerScreen<?>)) mc.setScreen(null);
    }

    /** The client leaves the world: its screen closes and payloads are queued again. */
    public static void disconnect() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent.LoggingOut());
        mc.setScreen(new TitleScreen());
        mc.player = null;
        mc.level = null;
        mc.singleplayerServer = null;
        ServerPlayer.menuSink = null;
        ServerPlayer.offersSink = null;
        PacketDistributor.setSink(PacketDistributor.QUEUE_SINK);
        player = null;
    }

    public static ServerPlayer player() { return player; }

    public static MinecraftServer server() { return server; }

    // ---- payloads ----

    /** The sink of PacketDistributor in client mode: each payload goes through its codec to the other side. */
    static void deliver(ServerPlayer target, CustomPacketPayload payload) {
        var reg = PayloadRegistrar.get(payload.type());
        if (reg == null) {
            System.err.println("[client] payload of an unregistered type dropped: " + payload.type().id());
            return;
        }
        boolean toServer = target == null;
        var direction = reg.direction();
        if (toServer ? direction == PayloadRegistrar.Direction.TO_CLIENT : direction == PayloadRegistrar.Direction.TO_SERVER) {
            System.err.println("[client] payload " + payload.type().id() + " sent the wrong way dropped");
            return;
        }
        // Only the joined player has a client here; what goes to the others has nowhere to go.
        if (player == null || !toServer && target != player) return;
        handle(reg, payload, IPayloadContext.of(toServer ? player : Minecraft.getInstance().player));
    }

    private static <T extends CustomPacketPayload> void handle(PayloadRegistrar.Registration<T> reg,
                                                               CustomPacketPayload payload, IPayloadContext context) {
        @SuppressWarnings("unchecked")
        T sent = (T) payload;
        reg.handler().handle(roundTrip(reg.codec(), sent), context);
    }

    /** Encodes and decodes the payload, as the connection between the two sides would. */
    static <T> T roundTrip(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        codec.encode(buf, value);
        T out = codec.decode(buf);
        if (buf.readableBytes() > 0)
            throw new IllegalStateException(buf.readableBytes() + " bytes left after decoding " + value);
        return out;
    }

    // ---- menus ----

    /**
     * The server opened a menu for the client's player: the client builds its own menu through the menu type's
     * factory from the extra data, and the screen registered for the type; the server menu then keeps the
     * client menu in step (slots, carried stack, data slots).
     */
    static void menuOpened(ServerPlayer who, AbstractContainerMenu serverMenu, Component title,
                           Consumer<RegistryFriendlyByteBuf> extraData) {
        if (who != player) return;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        if (extraData != null) extraData.accept(buf);
        MenuType<?> type = serverMenu.getType();
        Minecraft mc = Minecraft.getInstance();
        AbstractContainerMenu clientMenu = type.constructor() instanceof IContainerFactory<?> factory
                ? factory.create(serverMenu.containerId, mc.player.getInventory(), buf)
                : type.create(serverMenu.containerId, mc.player.getInventory());
        serverMenu.setSynchronizer(new ContainerSynchronizer() {
            @Override
            public void sendInitialData(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] data) {
                for (int i = 0; i < items.size(); i++) clientMenu.setItem(i, items.get(i).copy());
                clientMenu.setCarried(carried.copy());
                for (int i = 0; i < data.length; i++) clientMenu.setData(i, data[i]);
            }

            @Override
            public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) { clientMenu.setItem(slot, stack); }

            @Override
            public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) { clientMenu.setCarried(stack); }

            @Override
            public void sendDataChange(AbstractContainerMenu menu, int id, int value) { clientMenu.setData(id, value); }
        });
        @SuppressWarnings({"unchecked", "rawtypes"})
        MenuScreens.ScreenConstructor<AbstractContainerMenu, ?> screen = (MenuScreens.ScreenConstructor) screens.screens.getOrDefault(type, MenuScreens.GAME.get(type));
        if (screen == null) {
            System.err.println("[client] no screen for the menu " + BuiltInRegistries.MENU.getKey(type));
            return;
        }
        mc.setScreen(screen.create(clientMenu, mc.player.getInventory(), title));
    }

    // ---- ticking ----

    /** One client tick: the integrated server ticks, then the client's own tick. */
    public static void tick() {
        if (server != null && serverTick != null) serverTick.run();
        tickClient();
    }

    /** The client's tick: the open menu is synced, the screen ticks, ClientTickEvent.Post, then a frame. */
    public static void tickClient() {
        Minecraft mc = Minecraft.getInstance();
        if (player != null) {
            player.containerMenu.broadcastChanges();
            // The server closed the menu (or opened another): its screen goes. The inventory's own menu (0) stays.
            if (mc.screen instanceof AbstractContainerScreen<?> s && s.getMenu().containerId != 0
                    && s.getMenu().containerId != player.containerMenu.containerId)
                mc.setScreen(null);
        }
        if (mc.screen != null) mc.screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        frame();
    }

    /**
     * One frame, drawing as a no-op: every entity (with its name tag event) and block entity of the client's level
     * through its renderer, the hotbar's items with a custom renderer, the level stage event, then the screen. Returns how many things went to a renderer.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int frame() {
        Minecraft mc = Minecraft.getInstance();
        frames++;
        int rendered = 0;
        PoseStack pose = new PoseStack();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        int light = 0xF000F0;
        if (mc.level != null) {
            for (Entity e : mc.level.getAllEntities()) {
                // Every entity's name tag is asked about as it is drawn (the game's own renderers are not here).
                NeoForge.EVENT_BUS.post(new RenderNameTagEvent(e, e.getDisplayName()));
                EntityRenderer r = ENTITY_RENDERERS.get(e.getType());
                if (r == null) continue;
                r.render(e, e.getYRot(), 0f, pose, buffers, light);
                rendered++;
            }
            for (BlockEntity be : List.copyOf(mc.level.blockEntities())) {
                BlockEntityRenderer r = BLOCK_ENTITY_RENDERERS.get(be.getType());
                if (r == null) continue;
                r.render(be, 0f, pose, buffers, light, OverlayTexture.NO_OVERLAY);
                rendered++;
            }
        }
        if (mc.player != null) {
            for (int i = 0; i < 9; i++) {
                ItemStack stack = mc.player.getInventory().getItem(i);
                IClientItemExtensions ext = ITEMS.get(stack.getItem());
                if (ext == null) continue;
                ext.getCustomRenderer().renderByItem(stack, ItemDisplayContext.GUI, pose, buffers, light, OverlayTexture.NO_OVERLAY);
                rendered++;
            }
        }
        if (mc.player != null) mc.hitResult = pick(mc.player, 5.0);
        if (mc.level != null && mc.player != null)
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, pose,
                    new Camera(mc.player.getEyePosition())));
        buffers.endBatch();
        GuiGraphics graphics = new GuiGraphics();
        if (mc.screen != null) mc.screen.render(graphics, -1, -1, 0f);
        drawn = graphics.text();
        return rendered;
    }

    public static long frames() { return frames; }

    /**
     * What the player looks at: the first block that is not air along its view from the eyes, stepping a
     * sixteenth of a block at a time, with the face the view entered by; a miss past reach.
     */
    static net.minecraft.world.phys.HitResult pick(net.minecraft.world.entity.player.Player p, double reach) {
        net.minecraft.world.phys.Vec3 eye = p.getEyePosition(), look = p.getLookAngle();
        net.minecraft.core.BlockPos last = net.minecraft.core.BlockPos.containing(eye);
        for (double d = 0; d <= reach; d += 1.0 / 16) {
            net.minecraft.world.phys.Vec3 at = eye.add(look.scale(d));
            net.minecraft.core.BlockPos pos = net.minecraft.core.BlockPos.containing(at);
            if (!pos.equals(last) && !p.level().getBlockState(pos).isAir()) {
                net.minecraft.core.Direction face = net.minecraft.core.Direction.getNearest(
                        last.getX() - pos.getX(), last.getY() - pos.getY(), last.getZ() - pos.getZ());
                return new net.minecraft.world.phys.BlockHitResult(at, face, pos, false);
            }
            last = pos;
        }
        net.minecraft.world.phys.Vec3 end = eye.add(look.scale(reach));
        return net.minecraft.world.phys.BlockHitResult.miss(end, net.minecraft.core.Direction.getNearest(look.x, look.y, look.z).getOpposite(),
                net.minecraft.core.BlockPos.containing(end));
    }

    /** The lines of the stack's tooltip, as the game builds them: name, the item's own lines, its lore, then the event. */
    public static List<Component> tooltip(ItemStack stack) {
        Minecraft mc = Minecraft.getInstance();
        List<Component> lines = new ArrayList<>();
        lines.add(stack.getHoverName());
        stack.getItem().appendHoverText(stack, Item.TooltipContext.of(mc.level), lines, TooltipFlag.NORMAL);
        lines.addAll(stack.getOrDefault(net.minecraft.core.component.DataComponents.LORE, net.minecraft.world.item.component.ItemLore.EMPTY).lines());
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, mc.player, lines, TooltipFlag.NORMAL));
        return lines;
    }

    // ---- input: what a user does with the shown screen ----

    /** The shown screen's visible widgets, in the order the screen added them. */
    public static List<AbstractWidget> widgets() {
        Screen s = Minecraft.getInstance().screen;
        List<AbstractWidget> out = new ArrayList<>();
        if (s == null) return out;
        for (var c : s.children()) if (c instanceof AbstractWidget w && w.visible) out.add(w);
        return out;
    }

    /** A widget's label: its translation key where it has one, else its text. */
    public static String label(AbstractWidget w) {
        Component m = w.getMessage();
        return m.getContents() instanceof TranslatableContents t ? t.getKey() : m.getString();
    }

    /** The first visible widget whose label (translation key or text) is the given one. */
    public static AbstractWidget widget(String label) {
        for (AbstractWidget w : widgets()) if (label.equals(label(w)) || label.equals(w.getMessage().getString())) return w;
        throw new IllegalArgumentException("no widget '" + label + "' on " + Minecraft.getInstance().screen);
    }

    /** Clicks the middle of the widget with the left button, through the screen, then draws a frame. */
    public static void press(AbstractWidget w) {
        Screen s = Minecraft.getInstance().screen;
        s.mouseClicked(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0);
        frame();
    }

    public static void press(String label) { press(widget(label)); }

    /** Clicks the text field, clears it with backspace and types the text. */
    public static void type(EditBox box, String text) {
        Screen s = Minecraft.getInstance().screen;
        s.mouseClicked(box.getX() + 1, box.getY() + 1, 0);
        for (int i = box.getValue().length(); i > 0; i--) s.keyPressed(259, 0, 0);
        for (char c : text.toCharArray()) s.charTyped(c, 0);
        frame();
    }

    public static void type(String label, String text) { type((EditBox) widget(label), text); }

    /** Clicks a slot of the shown container screen (button 0 left, 1 right; shift for a quick move). */
    public static void clickSlot(int slotIndex, int button, boolean shift) {
        Screen s = Minecraft.getInstance().screen;
        if (!(s instanceof AbstractContainerScreen<?> cs)) throw new IllegalStateException("no container screen is shown");
        Slot slot = cs.getMenu().getSlot(slotIndex);
        Screen.shiftDown = shift;
        try {
            s.mouseClicked(cs.getGuiLeft() + slot.x + 8, cs.getGuiTop() + slot.y + 8, button);
        } finally {
            Screen.shiftDown = false;
        }
        frame();
    }

    /** Clicks the shown screen at a point (screen coordinates; button 0 left, 1 right), then draws a frame. */
    public static void click(double x, double y, int button) {
        Minecraft.getInstance().screen.mouseClicked(x, y, button);
        frame();
    }

    /** Presses a key on the shown screen (256 is Escape); with none shown, E (69) opens the player's inventory, as its key binding does. */
    public static void key(int key) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null) mc.screen.keyPressed(key, 0, 0);
        else if (key == 69 && mc.player != null) mc.setScreen(mc.player.isCreative()
                ? new CreativeModeInventoryScreen(mc.player, net.minecraft.world.flag.FeatureFlags.DEFAULT_FLAGS, mc.player.hasPermissions(2))
                : new net.minecraft.client.gui.screens.inventory.InventoryScreen(mc.player));
        frame();
    }

    /**
     * A console line of the client (after the word client): {@code screen} describes the shown screen (and its filled slots);
     * {@code press LABEL|N} presses a widget (by translation key, text or number in the description);
     * {@code type LABEL|N TEXT} fills a text field; {@code slot N [right] [shift]} clicks a slot of a container
     * screen; {@code key CODE} presses a key (256 Escape); {@code close} closes the screen; {@code hold ITEM [COUNT [NAME]]}
     * puts a stack in the main hand (as the creative inventory does; NAME as an anvil names it); {@code use X Y Z [FACE]} (~N: relative to the player) uses the block there with
     * the main hand, clicking the face's centre (top by default; a held block is placed on it), {@code use} alone the held item in the air;
     * {@code tooltip} shows the main hand item's tooltip; {@code look X Y Z} turns the player to the block and shows the block it targets; {@code select N}, {@code sneak [on|off]}, {@code break X Y Z}, {@code entities},
     * {@code interact|attack TYPE|ID}, {@code click X Y [right]}, {@code inventory}, {@code tabs}, {@code tab NAME}, {@code packs}, {@code run COMMAND} (with the player's permission
     * level) and {@code as NAME} (the client takes over that joined player) as the README says.
     */
    public static String command(String line) {
        String[] w = line.split("\\s+", 3);
        Minecraft mc = Minecraft.getInstance();
        try {
            switch (w[0]) {
                case "screen", "" -> {
                    // What the player sees in the slots of a container screen.
                    StringBuilder b = new StringBuilder(describe());
                    if (mc.screen instanceof AbstractContainerScreen<?> cs)
                        for (Slot sl : cs.getMenu().slots) if (sl.hasItem()) b.append("\n  slot ").append(sl.index).append(": ").append(sl.getItem());
                    // The text the screen drew in its last frame.
                    for (String t : drawn) b.append("\n  text: ").append(t);
                    return b.toString();
                }
                case "press" -> press(find(line.substring(5).strip()));
                case "type" -> type((EditBox) find(w[1]), w.length > 2 ? w[2] : "");
                case "slot" -> clickSlot(Integer.parseInt(w[1]), line.contains("right") ? 1 : 0, line.contains("shift"));
                case "key" -> key(Integer.parseInt(w[1]));
                case "close" -> { if (mc.screen != null) mc.screen.onClose(); }
                case "use" -> {
                    String[] xyz = line.split("\\s+");
                    if (xyz.length == 1) {
                        var r = player.gameMode.useItem(player, player.level(), player.getMainHandItem(), net.minecraft.world.InteractionHand.MAIN_HAND);
                        tickClient();
                        return "used in the air: " + r + "\n" + describe();
                    }
                    var pos = pos(xyz, 1, player.blockPosition());
                    var face = xyz.length > 4 ? java.util.Objects.requireNonNull(net.minecraft.core.Direction.byName(xyz[4]), "no face " + xyz[4])
                            : net.minecraft.core.Direction.UP;
                    var r = player.gameMode.useItemOn(player, player.level(), player.getMainHandItem(),
                            net.minecraft.world.InteractionHand.MAIN_HAND, new net.minecraft.world.phys.BlockHitResult(
                                    net.minecraft.world.phys.Vec3.atCenterOf(pos).relative(face, 0.5), face, pos, false));
                    tickClient();
                    return "used " + pos.toShortString() + " " + face + ": " + r + "\n" + describe();
                }
                case "select" -> {
                    // The hotbar keys 1 to 9 pick the held slot (0 to 8 here).
                    player.getInventory().selected = Math.floorMod(Integer.parseInt(w[1]), 9);
                    return "holding " + player.getMainHandItem();
                }
                case "sneak" -> {
                    player.setShiftKeyDown(w.length > 1 ? w[1].equals("on") : !player.isShiftKeyDown());
                    return "sneaking: " + (player.isShiftKeyDown() ? "on" : "off");
                }
                case "look" -> { return look(pos(line.split("\\s+"), 1, player.blockPosition())); }
                case "break" -> { return dig(pos(line.split("\\s+"), 1, player.blockPosition())); }
                case "entities" -> { return entities(); }
                case "interact" -> {
                    Entity e = entity(w[1]);
                    if (!player.canInteractWithEntity(e, 0)) return outOfReach(e);
                    var r = player.interactOn(e, net.minecraft.world.InteractionHand.MAIN_HAND);
                    tickClient();
                    return "interacted with " + entity(e) + ": " + r + "\n" + describe();
                }
                case "attack" -> {
                    Entity e = entity(w[1]);
                    if (!player.canInteractWithEntity(e, 0)) return outOfReach(e);
                    player.attack(e);
                    tickClient();
                    return "attacked " + entity(e) + (e.isAlive() ? "" : ": killed");
                }
                case "as" -> {
                    ServerPlayer p = server.getPlayerList().getPlayerByName(w[1]);
                    if (p == null) return "no player " + w[1] + " (join it first)";
                    if (mc.screen != null) mc.screen.onClose();
                    connect(server, p, serverTick);
                    return "the client's player is now " + w[1];
                }
                case "click" -> {
                    String[] a = line.split("\\s+");
                    click(Double.parseDouble(a[1]), Double.parseDouble(a[2]), line.contains("right") ? 1 : 0);
                }
                case "inventory" -> { return inventory(); }
                case "tabs" -> {
                    // The creative inventory's tabs, with what each shows (the game's own items are not rebuilt).
                    StringBuilder b = new StringBuilder();
                    for (var e : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet())
                        b.append(e.getKey().location()).append(" \"").append(e.getValue().getDisplayName().getString()).append("\": ")
                                .append(e.getValue().getDisplayItems().size()).append(" items\n");
                    return b.toString().strip();
                }
                case "tab" -> {
                    // A tab by id or by the id's path, with the items it shows, in order.
                    for (var e : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
                        if (!e.getKey().location().toString().equals(w[1]) && !e.getKey().location().getPath().equals(w[1])) continue;
                        StringBuilder b = new StringBuilder(e.getValue().getDisplayName().getString() + ":");
                        for (ItemStack st : e.getValue().getDisplayItems())
                            b.append("\n  ").append(BuiltInRegistries.ITEM.getKey(st.getItem())).append(" \"").append(st.getHoverName().getString()).append('"');
                        return b.toString();
                    }
                    return "no creative mode tab " + w[1];
                }
                case "packs" -> { return packs(mc.getResourcePackRepository()); }
                case "run" -> {
                    String cmd = line.substring(3).strip();
                    int r = server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), cmd);
                    return "ran as " + player.getGameProfile().getName() + ": " + cmd + " (result " + r + ")";
                }
                case "hold" -> {
                    // As the creative inventory hands out any item.
                    String[] a = line.split("\\s+");
                    Item item = BuiltInRegistries.ITEM.getOptional(net.minecraft.resources.ResourceLocation.parse(a[1])).orElse(null);
                    if (item == null) return "no such item: " + a[1];
                    ItemStack stack = new ItemStack(item, a.length > 2 ? Integer.parseInt(a[2]) : 1);
                    // A NAME, as an anvil gives it.
                    if (a.length > 3) stack.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME, Component.literal(line.split("\\s+", 4)[3]));
                    player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, stack);
                    return "holding " + player.getMainHandItem();
                }
                case "tooltip" -> {
                    StringBuilder b = new StringBuilder();
                    for (Component c : tooltip(player.getMainHandItem())) b.append(c.getString()).append('\n');
                    return b.toString().strip();
                }
                default -> {
                    return "client commands: screen, press LABEL|N, type LABEL|N TEXT, slot N [right] [shift], click X Y [right], key CODE, close, "
                            + "hold ITEM [COUNT [NAME]], select N, use [X Y Z [FACE]], sneak [on|off], break X Y Z, entities, interact TYPE|ID, attack TYPE|ID, "
                            + "look X Y Z, inventory, tabs, tab NAME, run COMMAND, as NAME, tooltip, packs";
                }
            }
        } catch (RuntimeException e) {
            return "client " + w[0] + " failed: " + e.getMessage();
        }
        return describe();
    }

    /** The block at words i to i + 2 of a line, written as commands write coordinates (~N: relative to at). */
    static net.minecraft.core.BlockPos pos(String[] w, int i, net.minecraft.core.BlockPos at) {
        return new net.minecraft.core.BlockPos(coordinate(w[i], at.getX()), coordinate(w[i + 1], at.getY()), coordinate(w[i + 2], at.getZ()));
    }

    /** Holds attack on the block, the client ticking, until it breaks; lets go after a minute. */
    static String dig(net.minecraft.core.BlockPos pos) {
        Block was = player.level().getBlockState(pos).getBlock();
        player.gameMode.startDestroying(pos);
        for (int t = 0; t < 1200 && player.gameMode.destroying() != null; t++) tick();
        player.gameMode.abortDestroying();
        return player.level().getBlockState(pos).is(was) ? "the block at " + pos.toShortString() + " did not break"
                : "broke " + BuiltInRegistries.BLOCK.getKey(was) + " at " + pos.toShortString();
    }

    static String outOfReach(Entity e) {
        return String.format("%s is out of reach: %.1f blocks from the eyes, the player reaches %.1f", entity(e),
                Math.sqrt(e.getBoundingBox().distanceToSqr(player.getEyePosition())), player.entityInteractionRange());
    }

    /**
     * Turns the player to the block's centre, then tells what the debug screen shows of the block it targets (its pick
     * reaches 20 blocks): position, id, state properties, and the renderer of its block entity.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String look(net.minecraft.core.BlockPos pos) {
        net.minecraft.world.phys.Vec3 d = net.minecraft.world.phys.Vec3.atCenterOf(pos).subtract(player.getEyePosition());
        player.setYRot((float) Math.toDegrees(Math.atan2(d.z, d.x)) - 90);
        player.setXRot((float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
        String turned = String.format("facing %.1f %.1f%n", player.getYRot(), player.getXRot());
        if (!(pick(player, 20) instanceof net.minecraft.world.phys.BlockHitResult hit) || hit.getType() != net.minecraft.world.phys.HitResult.Type.BLOCK)
            return turned + "Targeted Block: none within 20 blocks";
        BlockState state = player.level().getBlockState(hit.getBlockPos());
        StringBuilder b = new StringBuilder(turned + "Targeted Block: " + hit.getBlockPos().toShortString() + "\n" + BuiltInRegistries.BLOCK.getKey(state.getBlock()));
        state.getValues().forEach((p, v) -> b.append("\n").append(p.getName()).append(": ").append(((net.minecraft.world.level.block.state.properties.Property) p).getName(v)));
        BlockEntity be = player.level().getBlockEntity(hit.getBlockPos());
        if (be != null && BLOCK_ENTITY_RENDERERS.get(be.getType()) instanceof BlockEntityRenderer<?> r) b.append("\nrenderer: ").append(r.getClass().getName());
        return b.toString();
    }

    /** An entity within 16 blocks of the player: by id, or the nearest of a type. */
    static Entity entity(String idOrType) {
        for (Entity e : near())
            if (idOrType.equals(String.valueOf(e.getId())) || EntityType.getKey(e.getType()).toString().equals(idOrType)
                    || EntityType.getKey(e.getType()).getPath().equals(idOrType)) return e;
        throw new IllegalArgumentException("no " + idOrType + " within 16 blocks");
    }

    /** The entities within 16 blocks of the player, nearest first. */
    static List<Entity> near() {
        List<Entity> l = player.level().getEntities(player, player.getBoundingBox().inflate(16));
        l.sort(java.util.Comparator.comparingDouble(player::distanceToSqr));
        return l;
    }

    static String entity(Entity e) {
        String s = "#" + e.getId() + " " + EntityType.getKey(e.getType()) + " at " + String.format("%.1f %.1f %.1f", e.getX(), e.getY(), e.getZ());
        if (e.hasCustomName() || e instanceof net.minecraft.world.entity.player.Player) s += " \"" + e.getName().getString() + '"';
        if (e instanceof net.minecraft.world.entity.item.ItemEntity i) s += ": " + i.getItem();
        if (e instanceof net.minecraft.world.entity.OwnableEntity o && o.getOwnerUUID() != null) s += " tame";
        return e instanceof net.minecraft.world.entity.LivingEntity l ? s + " health " + l.getHealth() : s;
    }

    static String entities() {
        StringBuilder b = new StringBuilder();
        for (Entity e : near()) {
            // The renderer the frame hands the entity to (the game's own renderers are not here).
            EntityRenderer<?> r = ENTITY_RENDERERS.get(e.getType());
            b.append(entity(e)).append(r == null ? ", no renderer" : ", drawn by " + r.getClass().getSimpleName()).append('\n');
        }
        return b.isEmpty() ? "no entities within 16 blocks" : b.toString().strip();
    }

    /** The resource packs as the game's pack screen lists them: those available, then those selected, the top one first. */
    static String packs(PackRepository r) {
        StringBuilder b = new StringBuilder("available:");
        var selected = r.getSelectedPacks();
        for (Pack p : r.getAvailablePacks()) if (!selected.contains(p)) b.append("\n  ").append(pack(p));
        b.append("\nselected:");
        for (Pack p : List.copyOf(selected).reversed()) b.append("\n  ").append(pack(p));
        return b.toString();
    }

    static String pack(Pack p) {
        return p.getTitle().getString() + ": " + p.getDescription().getString() + " (" + p.getId() + (p.isRequired() ? ", required)" : ")");
    }

    /** The player's filled slots: count, item and the components it carries; * marks the held one. */
    static String inventory() {
        var inv = player.getInventory();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (s.isEmpty()) continue;
            b.append(i == inv.selected ? "*" : " ").append(i).append(": ").append(s);
            if (!s.getComponents().isEmpty() && s.save(server.registryAccess()) instanceof net.minecraft.nbt.CompoundTag t)
                // A long array (a map's pixels) is shown by its length.
                b.append(' ').append(java.util.regex.Pattern.compile("\\[B;[^\\]]{300,}]").matcher(t.get("components").toString())
                        .replaceAll(m -> "[B; " + m.group().split(",").length + " bytes]"));
            // The item's model properties, as its model's overrides read them.
            for (var name : net.minecraft.client.renderer.item.ItemProperties.names(s.getItem()))
                b.append(' ').append(name).append('=').append(net.minecraft.client.renderer.item.ItemProperties.getProperty(s.getItem(), name)
                        .call(s, Minecraft.getInstance().level, player, 0));
            // The bar the slot draws over the item (a purse's fill), in pixels of 13.
            if (s.getItem().isBarVisible(s)) b.append(" bar=").append(s.getItem().getBarWidth(s)).append("/13");
            b.append('\n');
        }
        return b.isEmpty() ? "the inventory is empty" : b.toString().stripTrailing();
    }

    /** A coordinate as commands write it: N, or ~N relative to the player's. */
    static int coordinate(String s, int here) {
        return s.startsWith("~") ? here + (s.length() > 1 ? Integer.parseInt(s.substring(1)) : 0) : Integer.parseInt(s);
    }

    /** A widget by number (as describe counts them) or by label. */
    static AbstractWidget find(String labelOrNumber) {
        if (labelOrNumber.matches("\\d+")) return widgets().get(Integer.parseInt(labelOrNumber));
        return widget(labelOrNumber);
    }

    /** A readable account of the shown screen: its class, title and visible widgets. */
    public static String describe() {
        Screen s = Minecraft.getInstance().screen;
        if (s == null) return "no screen";
        StringBuilder b = new StringBuilder(s.getClass().getSimpleName() + " \"" + s.getTitle().getString() + "\"");
        if (s instanceof AbstractContainerScreen<?> cs) b.append(" at ").append(cs.getGuiLeft()).append(' ').append(cs.getGuiTop())
                .append(", ").append(cs.getMenu().slots.size()).append(" slots");
        int i = 0;
        for (AbstractWidget w : widgets()) {
            b.append("\n  ").append(i++).append(": ").append(w.getClass().getSimpleName()).append(' ')
                    .append(label(w));
            // The text the widget shows: a field's value, a button's message (a cycling one's with its value).
            String shown = w.getMessage().getString() + (w instanceof CycleButton<?> c ? ": " + c.getValueLabel().getString() : "");
            if (w instanceof EditBox box) b.append(" = \"").append(box.getValue()).append('"');
            else if (!shown.equals(label(w))) b.append(" \"").append(shown).append('"');
            if (!w.active) b.append(" (inactive)");
        }
        return b.toString();
    }
}
