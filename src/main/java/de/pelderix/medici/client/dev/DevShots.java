/*
 * Runs an automated screenshot tour of the running client when an output directory is configured.
 * init reads the directory from a system property or a trigger file and, only if one is found,
 * hooks tick into every client tick. tick is a three-step state machine: it asks for a fresh flat
 * creative world from the title screen, then fills PLAN once the player exists, then pops and runs
 * one PLAN job every 60 ticks. Most jobs pass work to the integrated server through server(),
 * which builds the scenery, spawns entities or teleports the host, while shot captures the frame
 * on the client. Statics carry state between jobs: start is set by lookAtGallery and read by later
 * camera moves, and pigeonsAt is set during the build job and read by flock and dovecote, so PLAN
 * order matters.
 */
package de.pelderix.medici.client.dev;

import de.pelderix.medici.Medici;
import de.pelderix.medici.arts.ArtsRegistry;
import de.pelderix.medici.arts.ArtworkFactory;
import de.pelderix.medici.arts.StatueBlock;
import de.pelderix.medici.arts.StatueBlockEntity;
import de.pelderix.medici.building.gondola.GondolaEntity;
import de.pelderix.medici.fauna.PigeonEntity;
import de.pelderix.medici.logic.arts.Quality;
import de.pelderix.medici.registry.ModRegistry;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.tutorial.TutorialSteps;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Screenshot tour of a running client, for eyeballing the build in context.
 *
 * Active when the {@code medici.devshots} system property names an output
 * directory, or when that directory is written, one line long, into
 * {@code medici-devshots.txt} in the game directory. A throwaway flat
 * creative world is created, a build gallery is placed around the spawn,
 * and a photo is taken from each of a dozen vantage points; the client then
 * exits. Development-only.
 */
public final class DevShots {

    /**
     * Output directory for screenshots and checks.txt. A null or blank value keeps the whole tour
     * inactive; shot, checks and append all resolve their files against it.
     */
    static String dir;
    /**
     * Client tick counter. It is reset to 0 when the world is ready, so PLAN jobs run at ticks 0,
     * 60, 120, and so on.
     */
    static int tick;
    /**
     * Phase of the tour: 0 waits on the title screen, 1 means the world was requested, 2 means
     * PLAN is being worked off.
     */
    static int step;

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private DevShots() {}

    /**
     * Queue of tour jobs, run front to back, one per 60 ticks. 30 jobs are added, so the last one,
     * which stops the client, runs at tick 29 × 60 = 1740.
     */
    static final List<Runnable> PLAN = new ArrayList<>();
    /**
     * Bottom centre of the player's spawn block, set once by lookAtGallery. Every later look that
     * uses start.add depends on that job having run first.
     */
    static Vec3 start;
    /**
     * Corner of the pigeon square. pigeons() sets it inside the first build job, and the later
     * flock and dovecote jobs read it.
     */
    static BlockPos pigeonsAt;

    /**
     * Called once. It decides whether the tour is active and, if so, registers the tick listener.
     */
    public static void init() {
        // A non-blank system property wins. The trigger file is read only when the property is
        // missing or blank.
        dir = System.getProperty("medici.devshots");
        Path trigger = FMLPaths.GAMEDIR.get().resolve("medici-devshots.txt");
        if ((dir == null || dir.isBlank()) && Files.isRegularFile(trigger)) {
            try {
                // strip drops surrounding whitespace and the trailing newline. A file holding only
                // whitespace leaves dir blank, so the tour stays off.
                dir = Files.readString(trigger).strip();
            } catch (IOException e) {
                // An unreadable trigger file disables the tour instead of failing startup.
                dir = null;
            }
        }
        // Returning here registers no listener, so tick never runs.
        if (dir == null || dir.isBlank()) return;
        // Post fires after each client tick has been processed.
        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post e) -> tick());
    }

    static void tick() {
        Minecraft mc = Minecraft.getInstance();
        // Counted from startup, so the title-screen wait below can require at least 41 ticks.
        tick++;
        // No level yet means the client is either still on the title screen or still loading the
        // requested world.
        if (mc.level == null) {
            // Wait for a screen to be up and for resource loading to be done.
            if (step == 0 && mc.screen != null && mc.getOverlay() == null && tick > 40) {
                // step moves to 1 before the request, so the ticks that pass while the world loads
                // never create a second one.
                step = 1;
                // The timestamp gives each run its own world folder.
                String name = "medici-devshots-" + System.currentTimeMillis();
                // Creative, non-hardcore, peaceful, with commands allowed and default game rules.
                LevelSettings settings = new LevelSettings(
                        name, GameType.CREATIVE, false, Difficulty.PEACEFUL, true, new GameRules(),
                        WorldDataConfiguration.DEFAULT);
                // Seed 1, no structures and no bonus chest. Dimensions come from the flat preset,
                // and the current screen is passed as the parent screen.
                mc.createWorldOpenFlows().createFreshLevel(name, settings, new WorldOptions(1L, false, false),
                        ra -> ra.registryOrThrow(Registries.WORLD_PRESET)
                                .getHolderOrThrow(WorldPresets.FLAT).value().createWorldDimensions(),
                        mc.screen);
            }
            return;
        }
        // The player exists once the world has finished loading, which ends phase 1.
        if (step == 1 && mc.player != null) {
            step = 2;
            // Tutorial hints are switched off so their overlay does not appear in the pictures.
            mc.getTutorial().setStep(TutorialSteps.NONE);
            // Keeps the game from pausing itself if the window loses focus while the tour runs
            // unattended.
            mc.options.pauseOnLostFocus = false;
            // Trace: tick becomes 0 and step becomes 2, so the check below sees 0 % 60 == 0 and
            // the first job, the scene build, runs in this same tick.
            tick = 0;
            plan(mc);
        }
        if (step == 2) {
            // Settle a short while between shots.
            if (tick % 60 == 0 && !PLAN.isEmpty()) PLAN.removeFirst().run();
        }
    }

    /** Run a job on the integrated server's overworld, at the next server tick. */
    static void server(java.util.function.Consumer<net.minecraft.server.level.ServerLevel> job) {
        // The integrated server of the single-player world created above.
        var server = Minecraft.getInstance().getSingleplayerServer();
        // Queues the job on the server thread and returns at once. The 60-tick gap before the next
        // PLAN job gives the server time to apply it before a shot.
        server.execute(() -> job.accept(server.overworld()));
    }

    static void shot(String name) {
        Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        // Close the pause screen before the shot.
        if (mc.screen instanceof net.minecraft.client.gui.screens.PauseScreen) mc.setScreen(null);
        // The GUI is hidden for every shot except while an InventoryScreen is open, so the
        // inventory shot keeps its screen.
        mc.options.hideGui = !(mc.screen instanceof net.minecraft.client.gui.screens.inventory.InventoryScreen);
        // Toasts and the chat box occlude what they sit on.
        mc.gui.getChat().clearMessages(false);
        mc.getToasts().clear();
        // The grab runs once the next frame has been drawn with these settings. It reports its
        // outcome through the callback, which is logged for each shot.
        mc.tell(() -> Screenshot.grab(new java.io.File(dir), name + ".png", mc.getMainRenderTarget(),
                m -> Medici.LOGGER.info("devshot {}: {}", name, m.getString())));
    }

    /** Teleport the host to a place and angle, at the next server tick. */
    static void look(Vec3 at, float yaw, float pitch) {
        server(level -> {
            // The host is taken as the first player on the list, the only one in this
            // single-player world.
            ServerPlayer p = level.getServer().getPlayerList().getPlayers().getFirst();
            // In Minecraft yaw 0 faces south (+z), 90 west, 180 north. A positive pitch looks down
            // and a negative pitch looks up.
            p.teleportTo(level, at.x, at.y, at.z, yaw, pitch);
        });
    }

    /**
     * Fills PLAN. The first job builds the whole scene in one server task; the rest alternate
     * camera moves, extra server setup and shots.
     */
    static void plan(Minecraft mc) {
        PLAN.add(() -> server(level -> {
            // Day time 6000 is noon.
            level.setDayTime(6000);
            // Clear weather for the tour.
            level.setWeatherParameters(6000, 0, false, false);
            ServerPlayer p = level.getServer().getPlayerList().getPlayers().getFirst();
            // o is five blocks south (+z) of where the host stands, and most of the scene is laid
            // out relative to it.
            BlockPos o = p.blockPosition().offset(0, 0, 5);
            // Portraits on a clean wall.
            ResolvableProfile me = new ResolvableProfile(p.getGameProfile());
            // A 9-wide, 5-high stone wall at z = o + 4. The portraits below hang on it and the
            // statues stand in front of it.
            for (int x = -4; x <= 4; x++)
                for (int y = 0; y <= 4; y++)
                    level.setBlockAndUpdate(o.offset(x, y, 4), Blocks.SMOOTH_STONE.defaultBlockState());
            // Each portrait position is one block in front of the wall. For example, o + (-3,1,3)
            // clicks the wall block o + (-3,1,4) from its north side.
            portrait(level, p, o.offset(-3, 1, 3), ArtworkFactory.build("portrait",
                    "medici:portrait/rialto", "1x2", "medici:hand_on_hip",
                    "medici:carved_gilt", Quality.FINE, List.of(me), "Dev", 1));
            portrait(level, p, o.offset(0, 1, 3), ArtworkFactory.build("portrait",
                    "medici:portrait/carnival_night", "2x2", "medici:standing",
                    "medici:black_lacquer", Quality.MASTERWORK, List.of(me, me), "Dev", 2));
            portrait(level, p, o.offset(3, 1, 3), ArtworkFactory.build("portrait",
                    "medici:portrait/bank_hall", "1x1", "medici:standing",
                    "medici:carved_gilt", Quality.FINE, List.of(me), "Dev", 3));
            // Statuary beside the wall.
            statue(level, o.offset(-2, 0, 1), ArtsRegistry.BUST.get(), ArtworkFactory.build(
                    "statue", "medici:statue/marble", "bust", "medici:standing", "", Quality.FINE, List.of(me), "Dev", 4));
            // The life-size statue goes through statue(), which also fills the block above when
            // the block is tall.
            statue(level, o.offset(2, 0, 1), ArtsRegistry.STATUE.get(), ArtworkFactory.build(
                    "statue", "medici:statue/gilt_bronze", "life_size", "medici:hand_on_hip",
                    "", Quality.MASTERWORK, List.of(me), "Dev", 5));
            // A finished fresco on a raised slab.
            BlockPos c = o.offset(10, 4, 0);
            for (int x = -1; x <= 4; x++)
                for (int z = -1; z <= 4; z++)
                    level.setBlockAndUpdate(c.offset(x, 0, z), Blocks.SMOOTH_STONE.defaultBlockState());
            // The fresco kit carries the artwork as a data component, and the placement reads it
            // from there.
            ItemStack kit = new ItemStack(ArtsRegistry.FRESCO_KIT.get());
            kit.set(ArtsRegistry.ARTWORK.get(), ArtworkFactory.build("fresco",
                    "medici:fresco/allegory_of_trade", "3x3", "", "",
                    Quality.MASTERWORK, List.of(me, me), "Dev", 6));
            // Place the fresco on the slab, facing south.
            de.pelderix.medici.arts.FrescoKitItem.place(level, c.offset(1, 0, 1), Direction.SOUTH, kit);
            // A gondola on a strip of open water.
            BlockPos w = o.offset(-12, -1, -2);
            for (int x = 0; x < 8; x++)
                for (int z = 0; z < 5; z++)
                    level.setBlockAndUpdate(w.offset(x, 0, z), Blocks.WATER.defaultBlockState());
            GondolaEntity g = new GondolaEntity(de.pelderix.medici.building.gondola.Gondolas.GONDOLA.get(), level);
            // Centres the boat on the 8 × 5 strip: x + 4 is the middle of 0–7 and z + 2.5 the
            // middle of 0–4, with y lifted 0.6 above the water block's base.
            g.setPos(w.getX() + 4.0, w.getY() + 0.6, w.getZ() + 2.5);
            g.setYRot(90);
            g.setKind(GondolaEntity.Kind.LACQUERED);
            g.setGilt(true);
            level.addFreshEntity(g);
            // Building materials side by side: a row of walls, then a row of roofs.
            BlockPos n = o.offset(-7, 0, -12);
            // Each entry is a one-element array and only index 0 is read. Each material becomes a
            // 4 × 3 panel, and the 5-block stride leaves a one-block gap between panels.
            String[][] walls = {{"medici:istrian_ashlar"}, {"medici:polished_carrara_marble"}, {"medici:leaded_glass"}};
            for (int k = 0; k < walls.length; k++)
                for (int x = 0; x < 4; x++)
                    for (int y = 0; y < 3; y++)
                        block(level, n.offset(k * 5 + x, y, 0), walls[k][0]);
            // Four 3-block strips side by side, 3 blocks north of the wall panels. block() skips
            // ids that are not registered, so a mod that is not loaded leaves a gap.
            String[] roofs = {"medici:terracotta_roof_tiles",
                    "mcwroofs:orange_terracotta_roof",
                    "mcwroofs:red_terracotta_roof",
                    "medici:terracotta_roof_tile_stairs"};
            for (int k = 0; k < roofs.length; k++)
                for (int x = 0; x < 3; x++)
                    block(level, n.offset(k * 3 + x, 0, -3), roofs[k]);
            // A room whose windows are the matter.
            windowRoom(level, o.offset(20, 0, -3));
            // The logistics setup in its own spot.
            BlockPos goods = o.offset(-4, 0, 24);
            // The host is passed along with the position for the logistics setup.
            Logistics.build(level, p, goods);
            // Two houses with pitched roofs.
            BlockPos roof = o.offset(-30, 0, 4);
            roofs(level, roof);
            // A square for the flock, with a fountain, a basin and a dovecote.
            pigeons(level, o.offset(8, 0, -14));
            ItemStack medal = new ItemStack(ArtsRegistry.PORTRAIT_MEDAL.get());
            medal.set(ArtsRegistry.ARTWORK.get(), ArtworkFactory.build(
                    "medal", "", "medal", "", "", Quality.FINE, List.of(me), "Dev", 7));
            ItemStack bust = new ItemStack(ArtsRegistry.BUST_ITEM.get());
            bust.set(ArtsRegistry.ARTWORK.get(), ArtworkFactory.build(
                    "statue", "medici:statue/terracotta", "bust", "medici:standing",
                    "", Quality.FINE, List.of(me), "Dev", 8));
            ItemStack statue = new ItemStack(ArtsRegistry.STATUE_ITEM.get());
            statue.set(ArtsRegistry.ARTWORK.get(), ArtworkFactory.build(
                    "statue", "medici:statue/bronze", "life_size", "medici:hand_on_hip",
                    "", Quality.FINE, List.of(me), "Dev", 9));
            // The hotbar is filled after the portraits. portrait() puts each portrait in the main
            // hand, and slot 0 overwrites the last of them.
            p.getInventory().setItem(0, bust);
            p.getInventory().setItem(1, medal);
            p.getInventory().setItem(2, statue);
            p.getInventory().setItem(3, new ItemStack(ArtsRegistry.PORTRAIT_DIE.get()));
            // Slot 0 is selected so the bust is the held item in the in_hand shot.
            p.getInventory().selected = 0;
        }));

        // Check that the compat content is loaded.
        PLAN.add(() -> server(DevShots::checks));
        // Must stay ahead of every other start-based look, because it is where start gets its
        // value.
        PLAN.add(() -> lookAtGallery(mc));
        PLAN.add(() -> shot("gallery"));
        PLAN.add(() -> lookUpAtFresco(mc));
        PLAN.add(() -> shot("fresco"));
        // Looking back the other way, from a little above.
        PLAN.add(() -> look(start.add(1, 1.5, -2), 180, 10));
        PLAN.add(() -> shot("connected"));
        PLAN.add(() -> lookAtGondola(mc));
        PLAN.add(() -> shot("gondola"));
        // Windows, seen from inside the room and then from out on the water.
        PLAN.add(() -> look(start.add(24.0, 0.0, 2.6), 0, -8));
        PLAN.add(() -> shot("windows_inside"));
        // z = block + 10.7 lies between the window wall (spawn z + 8) and the canal (spawn z + 12
        // to + 15). Yaw 180 looks back north at the windows.
        PLAN.add(() -> look(start.add(24.0, 0.0, 10.2), 180, -4));
        PLAN.add(() -> shot("windows_outside"));
        // The flock and the dovecote, in their own square.
        PLAN.add(() -> server(DevShots::flock));
        // The square lies at spawn + (8,0,-9). This camera stands near its north-west corner,
        // facing south and tilted down 24°.
        PLAN.add(() -> look(start.add(9.8, 0.0, -9.9), 0, 24));
        PLAN.add(() -> shot("pigeons"));
        // The roofs and the chimney pot.
        PLAN.add(() -> look(start.add(-24.5, 3.5, -3.0), 0, 12));
        PLAN.add(() -> shot("roofs"));
        // Where the goods go up.
        PLAN.add(() -> look(start.add(12.0, 6.0, 22.0), 0, 22));
        PLAN.add(() -> shot("logistics"));
        // Runs after checks, which writes checks.txt fresh, so the logistics results are appended
        // to it.
        PLAN.add(() -> server(level -> append(Logistics.check(level))));
        // Stock the dovecote and open its screen, with the cursor moved out of the way.
        PLAN.add(() -> server(DevShots::dovecote));
        // Moves the pointer to window coordinates (2, 2), near the top-left corner, clear of the
        // open dovecote screen.
        PLAN.add(() -> org.lwjgl.glfw.GLFW.glfwSetCursorPos(mc.getWindow().getWindow(), 2, 2));
        PLAN.add(() -> shot("dovecote"));
        // The held items in the inventory and in hand.
        PLAN.add(() -> mc.setScreen(new InventoryScreen(mc.player)));
        PLAN.add(() -> shot("inventory"));
        // Closes the inventory and shows the HUD again. The host is teleported onto its own
        // position only to set pitch 30, looking down at the held item.
        PLAN.add(() -> {
            mc.setScreen(null);
            mc.options.hideGui = false;
            look(mc.player.position(), 0, 30);
        });
        PLAN.add(() -> shot("in_hand"));
        // Stops the client. The last screenshot was queued with tell during the preceding 60-tick
        // wait.
        PLAN.add(mc::stop);
    }

    static Vec3 origin(Minecraft mc) {
        // The bottom centre of the block, for example (10, 64, -3) → (10.5, 64, -2.5).
        return Vec3.atBottomCenterOf(mc.player.blockPosition());
    }

    static void lookAtGallery(Minecraft mc) {
        // Computed only on the first call and reused afterwards, so every view shares one anchor.
        if (start == null) start = origin(mc);
        look(start.add(0, 0.5, 0), 0, 8);
    }

    static void lookUpAtFresco(Minecraft mc) {
        // The fresco sits about spawn + (11,4,6). This spot is below the raised slab, and pitch
        // -70 looks steeply up at it.
        look(start.add(11.5, 0.0, 6.0), 0, -70);
    }

    static void lookAtGondola(Minecraft mc) {
        // The gondola floats at spawn x - 8, z + 5.5. This camera is at x - 1.5, z + 5.5, 2.5
        // blocks up, and yaw 90 faces west straight at it.
        look(start.add(-2, 2.5, 5), 90, 22);
    }

    /** Checks that the compat content loaded, written to checks.txt and the log. */
    static void checks(net.minecraft.server.level.ServerLevel level) {
        // Collects result lines, then writes them to checks.txt and to the log.
        java.util.List<String> out = new java.util.ArrayList<>();
        net.neoforged.fml.ModList mods = net.neoforged.fml.ModList.get();
        var recipes = level.getServer().getRecipeManager();
        // Adds a line that starts with PASS or FAIL, followed by the description.
        java.util.function.BiConsumer<String, Boolean> check =
                (what, ok) -> out.add((ok ? "PASS " : "FAIL ") + what);
        // Each mod-specific check runs only when that mod is loaded, so an absent mod adds no line
        // rather than a FAIL.
        if (mods.isLoaded("chipped")) {
            check.accept("Chipped: workbench recipe for the building groups is loaded",
                    recipes.byKey(net.minecraft.resources.ResourceLocation
                            .parse("medici:compat/chipped/venetian_building_set")).isPresent());
        }
        if (mods.isLoaded("rechiseled")) {
            // Ask Rechiseled's recipe manager, an implementation type, reflectively
            // whether each item has a chiseling recipe.
            try {
                Class<?> manager = Class.forName("com.supermartijn642.rechiseled.chiseling.ChiselingRecipeManagerImpl");
                // The static get(false) is called with a null receiver. Any reflective failure
                // becomes a single FAIL line, and the remaining checks still run.
                Object mgr = manager.getMethod("get", boolean.class).invoke(null, false);
                var get = mgr.getClass().getMethod("getRecipeForItem", net.minecraft.world.level.ItemLike.class);
                for (String id : new String[]{"medici:venetian_bricks", "medici:istrian_ashlar", "medici:cream_plaster"}) {
                    net.minecraft.world.item.Item item = net.minecraft.core.registries.BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.parse(id));
                    // A null recipe for an item counts as FAIL.
                    check.accept("Rechiseled: " + id + " has a chiseling recipe", get.invoke(mgr, item) != null);
                }
            } catch (ReflectiveOperationException e) {
                out.add("FAIL Rechiseled: " + e);
            }
        }
        if (mods.isLoaded("domum_ornamentum")) {
            net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> tag =
                    net.minecraft.tags.TagKey.create(net.minecraft.core.registries.Registries.BLOCK,
                            net.minecraft.resources.ResourceLocation.parse("domum_ornamentum:default"));
            net.minecraft.world.level.block.Block block = net.minecraft.core.registries.BuiltInRegistries.BLOCK
                    .get(net.minecraft.resources.ResourceLocation.parse("medici:istrian_stone"));
            check.accept("Domum Ornamentum: Istrian stone is a material", block.defaultBlockState().is(tag));
        }
        // Passes outright when that mod is absent. Otherwise it needs a selected resource pack
        // whose id contains medici_fusion.
        check.accept("Fusion pack active: " + mods.isLoaded("fusion"),
                !mods.isLoaded("fusion")
                        || net.minecraft.client.Minecraft.getInstance().getResourcePackRepository()
                        .getSelectedIds().stream().anyMatch(i -> i.contains("medici_fusion")));
        check.accept("Medici minting recipes loaded",
                recipes.byKey(net.minecraft.resources.ResourceLocation.parse("medici:minting/ducat")).isPresent());
        if (mods.isLoaded("patchouli")) {
            check.accept("Patchouli: the handbook recipe is loaded",
                    recipes.byKey(net.minecraft.resources.ResourceLocation.parse("medici:merchants_handbook")).isPresent());
        }
        out.add("mods loaded: " + mods.size());
        try {
            // Creates the directory if needed. Files.write then truncates, so each run starts
            // checks.txt afresh, and append relies on running after this.
            java.nio.file.Files.createDirectories(java.nio.file.Path.of(dir));
            java.nio.file.Files.write(java.nio.file.Path.of(dir, "checks.txt"), out);
        } catch (IOException e) {
            Medici.LOGGER.warn("devshots: {}", e.toString());
        }
        // Logging happens after the write, so the lines reach the log even if the file could not
        // be written.
        out.forEach(l -> Medici.LOGGER.info("devshots check: {}", l));
    }

    /** Two small houses, one roofed with Medici tiles and one with mcwroofs. */
    static void roofs(net.minecraft.server.level.ServerLevel level, BlockPos at) {
        // Two 5 × 5 houses, 8 apart, so 3 blocks of air lie between them. Each has a hollow 3-high
        // plaster ring.
        String wall = "medici:cream_plaster";
        // House 0 uses stair-style tiles and house 1 the other roof set, as chosen for slope and
        // ridge below.
        for (int house = 0; house < 2; house++) {
            BlockPos h = at.offset(house * 8, 0, 0);
            // walls
            for (int x = 0; x <= 4; x++)
                for (int y = 0; y <= 2; y++)
                    for (int z = 0; z <= 4; z++)
                        if (x == 0 || x == 4 || z == 0 || z == 4)
                            block(level, h.offset(x, y, z), wall);
            // gable ends
            for (int i = 0; i <= 1; i++)
                for (int x = 0; x <= 4; x++)
                    if (x >= 1 + i && x <= 3 - i) { block(level, h.offset(x, 3 + i, 0), wall); block(level, h.offset(x, 3 + i, 4), wall); }
            String slope = house == 0 ? "medici:terracotta_roof_tile_stairs" : "mcwroofs:orange_terracotta_roof";
            String ridge = house == 0 ? "medici:terracotta_roof_ridge" : "mcwroofs:orange_terracotta_top_roof";
            // z runs from -1 to 5, so the roof overhangs the 0–4 footprint by one block at each
            // gable end. Rows at x 0/4 (y 3) and x 1/3 (y 4) face inward, and the ridge sits at x
            // 2, y 5.
            for (int z = -1; z <= 5; z++) {
                for (int i = 0; i <= 1; i++) {
                    // slopes rising from both sides
                    set(level, h.offset(i, 3 + i, z), slope, net.minecraft.core.Direction.EAST);
                    set(level, h.offset(4 - i, 3 + i, z), slope, net.minecraft.core.Direction.WEST);
                }
                set(level, h.offset(2, 5, z), ridge, net.minecraft.core.Direction.EAST);
            }
        }
        // A chimney pot on the first roof.
        block(level, at.offset(3, 5, 3), "medici:bell_chimney_pot");
    }

    /**
     * Places a block by id, turning it to face the given way when it can. An unknown id places
     * nothing.
     */
    static void set(net.minecraft.server.level.ServerLevel level, BlockPos pos, String id,
                    net.minecraft.core.Direction facing) {
        java.util.Optional<net.minecraft.world.level.block.Block> b =
                net.minecraft.core.registries.BuiltInRegistries.BLOCK.getOptional(
                        net.minecraft.resources.ResourceLocation.parse(id));
        if (b.isEmpty()) return;
        net.minecraft.world.level.block.state.BlockState st = b.get().defaultBlockState();
        // Only a property literally named facing that accepts the given value is changed. A block
        // without one, or one that cannot face that way, keeps its default state.
        for (net.minecraft.world.level.block.state.properties.Property<?> prop : st.getProperties()) {
            if (prop.getName().equals("facing")
                    && prop instanceof net.minecraft.world.level.block.state.properties.DirectionProperty d
                    && d.getPossibleValues().contains(facing))
                st = st.setValue(d, facing);
        }
        level.setBlockAndUpdate(pos, st);
    }

    /** A flock on the square, and a courier perched on the dovecote. */
    static void flock(net.minecraft.server.level.ServerLevel level) {
        BlockPos at = pigeonsAt;
        // i 0–5 form two rows of three: x = 0.5 + (i % 3) × 1.3 and z = 2.5 + (i / 3) × 1.4. For
        // example, i = 4 lands at (1.8, 3.9) with yaw 180 + 148 = 328. i = 6 is set apart, 3
        // blocks up.
        for (int i = 0; i < 7; i++) {
            PigeonEntity p = de.pelderix.medici.fauna.Pigeons.PIGEON.get().create(level);
            // An entity that create fails to make is skipped, so the flock can come out smaller.
            if (p == null) continue;
            if (i == 6) p.moveTo(at.getX() + 1.5, at.getY() + 3.0, at.getZ() + 4.5, 90, 0);
            else p.moveTo(at.getX() + 0.5 + i % 3 * 1.3, at.getY(), at.getZ() + 2.5 + i / 3 * 1.4,
                    180 + i * 37, 0);
            // i % 3 cycles through variants 0, 1, 2.
            p.setVariant(i % 3);
            // Keeps the birds from despawning before the shot.
            p.setPersistenceRequired();
            level.addFreshEntity(p);
        }
        // A courier carrying a parcel, on the dovecote.
        BlockPos cote = at.offset(5, 0, 3);
        de.pelderix.medici.fauna.post.PostOffice.Flight flight = new de.pelderix.medici.fauna.post.PostOffice.Flight(
                java.util.UUID.randomUUID(), java.util.UUID.randomUUID(), 0,
                de.pelderix.medici.fauna.post.ParcelItem.wrap(
                        java.util.List.of(new ItemStack(Items.BREAD, 8)), "Dev", "Far"),
                GlobalPos.of(level.dimension(), cote), "Dev",
                GlobalPos.of(level.dimension(), cote.offset(400, 0, 0)), "Far",
                de.pelderix.medici.logic.post.PigeonPost.Leg.OUT, 0);
        PigeonEntity courier = de.pelderix.medici.fauna.Pigeons.PIGEON.get().create(level);
        if (courier != null) {
            // Centred on the dovecote's block column, 0.95 above its base.
            courier.moveTo(cote.getX() + 0.5, cote.getY() + 0.95, cote.getZ() + 0.5, 200, 0);
            courier.becomeCourier(flight, 1);
            // Keep it on the ridge so it stays in the picture.
            courier.holdOnRidge(400);
            level.addFreshEntity(courier);
        }
    }

    /** Stocks the dovecote, links a second one to it and opens its screen. */
    static void dovecote(net.minecraft.server.level.ServerLevel level) {
        ServerPlayer p = level.getServer().getPlayerList().getPlayers().getFirst();
        // at is the dovecote from pigeons(); other is a second dovecote placed here. Both are
        // offsets from pigeonsAt, so pigeons() must have run first.
        BlockPos at = pigeonsAt.offset(5, 0, 3);
        BlockPos other = pigeonsAt.offset(-3, 0, 6);
        level.setBlockAndUpdate(other, de.pelderix.medici.fauna.post.Dovecotes.DOVECOTE.get()
                .defaultBlockState());
        // If either position holds no dovecote block entity, nothing is configured and no screen
        // opens.
        if (!(level.getBlockEntity(at)
                instanceof de.pelderix.medici.fauna.post.DovecoteBlockEntity be)
                || !(level.getBlockEntity(other)
                instanceof de.pelderix.medici.fauna.post.DovecoteBlockEntity rialto)) return;
        be.setOwner(p);
        rialto.setOwner(p);
        be.rename("Ca' d'Oro");
        rialto.rename("Rialto");
        // Four roosts with variants 0, 1, 2, 0.
        for (int i = 0; i < 4; i++) be.roost(i % 3);
        // Matches the name given to the second dovecote just above.
        be.setDestination("Rialto");
        be.setOrder(de.pelderix.medici.fauna.post.DovecoteBlockEntity.Order.FULL);
        // The top face takes items in, the bottom face puts them out.
        be.setFace(net.minecraft.core.Direction.UP, de.pelderix.medici.block.OwnedBlockEntity.FaceMode.IN);
        be.setFace(net.minecraft.core.Direction.DOWN, de.pelderix.medici.block.OwnedBlockEntity.FaceMode.OUT);
        // Goods in several slots and a parcel waiting, rather than an empty grid.
        net.neoforged.neoforge.items.ItemStackHandler inv = be.inventory();
        int k = 0;
        // Fills slots 0–4 in list order: 64 of each item, except 12 of GROAT. Slots 5–8 stay empty
        // and 9–12 are filled below.
        for (net.minecraft.world.item.Item item : java.util.List.of(
                Items.IRON_INGOT, Items.GLASS, ModRegistry.GROAT.get(), Items.PAPER,
                Items.OAK_LOG))
            inv.setStackInSlot(k++, new ItemStack(item,
                    item == ModRegistry.GROAT.get() ? 12 : 64));
        inv.setStackInSlot(9, new ItemStack(ModRegistry.PENNY.get(), 20));
        inv.setStackInSlot(10, de.pelderix.medici.fauna.post.ParcelItem.wrap(
                java.util.List.of(new ItemStack(Items.BREAD, 16)), "Rialto", "Ca' d'Oro"));
        inv.setStackInSlot(11, new ItemStack(ModRegistry.LETTER_OF_EXCHANGE.get()));
        inv.setStackInSlot(12, new ItemStack(Items.COPPER_INGOT, 40));
        // Stand in front of it, facing it.
        p.teleportTo(level, at.getX() + 0.5, at.getY(), at.getZ() - 2.5, 0, 20);
        // Opens the dovecote's menu for the host, giving the screen the dovecote shot captures.
        de.pelderix.medici.fauna.post.DovecoteMenu.open(p, be);
    }

    /** A paved square with a fountain, a basin and a dovecote. */
    static void pigeons(net.minecraft.server.level.ServerLevel level, BlockPos at) {
        // A square of paving, and the red plaster wall of the house behind it.
        for (int x = -3; x <= 6; x++)
            for (int z = -2; z <= 6; z++)
                block(level, at.offset(x, -1, z), "medici:trachyte_paving");
        // The back wall runs along z = 7, 10 wide and 3 high.
        for (int x = -3; x <= 6; x++)
            for (int y = 0; y <= 2; y++)
                block(level, at.offset(x, y, 7), "medici:venetian_red_plaster");
        // The fountain, the basin by itself, and a dovecote.
        net.minecraft.world.level.block.state.properties.DirectionProperty north =
                net.minecraft.world.level.block.HorizontalDirectionalBlock.FACING;
        // The fountain stands against the back wall. All three blocks get FACING north.
        level.setBlockAndUpdate(at.offset(4, 0, 6),
                de.pelderix.medici.fauna.Waters.fountain().defaultBlockState()
                        .setValue(north, net.minecraft.core.Direction.NORTH));
        level.setBlockAndUpdate(at.offset(-1, 0, 4),
                de.pelderix.medici.fauna.Waters.basin().defaultBlockState()
                        .setValue(north, net.minecraft.core.Direction.NORTH));
        level.setBlockAndUpdate(at.offset(5, 0, 3),
                de.pelderix.medici.fauna.post.Dovecotes.DOVECOTE.get().defaultBlockState()
                        .setValue(north, net.minecraft.core.Direction.NORTH));
        // Set last, after the square exists. The later flock and dovecote jobs read it.
        pigeonsAt = at;
    }

    static void append(List<String> lines) {
        // Logged before the write, so the lines reach the log even if the write fails.
        lines.forEach(l -> Medici.LOGGER.info("devshots check: {}", l));
        try {
            // CREATE and APPEND add to the checks.txt that checks() wrote earlier, instead of
            // replacing it.
            java.nio.file.Files.write(java.nio.file.Path.of(dir, "checks.txt"), lines,
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (IOException e) {
            Medici.LOGGER.warn("devshots: {}", e.toString());
        }
    }

    /** A plaster room with glass and patterned windows in one wall, and a canal and quay beyond. */
    static void windowRoom(net.minecraft.server.level.ServerLevel level, BlockPos r) {
        // Looked up by id, like the other blocks this class places.
        net.minecraft.world.level.block.Block wall =
                net.minecraft.core.registries.BuiltInRegistries.BLOCK.get(
                        net.minecraft.resources.ResourceLocation.parse("medici:cream_plaster"));
        // A hollow shell: diorite floor, dark oak ceiling, plaster walls.
        for (int x = 0; x <= 8; x++)
            for (int y = -1; y <= 5; y++)
                for (int z = 0; z <= 6; z++) {
                    // The box spans x 0–8, y -1 to 5 and z 0–6. Its outer layer becomes floor (y
                    // -1), ceiling (y 5) or walls, and the interior (x 1–7, y 0–4, z 1–5) is
                    // cleared to air.
                    boolean shell = x == 0 || x == 8 || y == -1 || y == 5 || z == 0 || z == 6;
                    level.setBlockAndUpdate(r.offset(x, y, z),
                            shell ? (y == -1 ? net.minecraft.world.level.block.Blocks.POLISHED_DIORITE :
                                    y == 5 ? net.minecraft.world.level.block.Blocks.DARK_OAK_PLANKS : wall)
                                    .defaultBlockState()
                                    : net.minecraft.world.level.block.Blocks.AIR.defaultBlockState());
                }
        // Indexed by x - 1 along the south wall (z 6). Columns 1, 2 and 7 get glass at y 1–2, and
        // the null columns 3–6 keep plaster, leaving room for the multi-block windows.
        String[] glass = {"medici:leaded_glass", "medici:amber_leaded_glass_pane",
                null, null, null, null, "medici:red_leaded_glass"};
        for (int x = 1; x <= 7; x++)
            for (int y = 1; y <= 2; y++)
                if (glass[x - 1] != null) block(level, r.offset(x, y, 6), glass[x - 1]);
        block(level, r.offset(1, 3, 6), "medici:blue_leaded_glass_pane");
        block(level, r.offset(7, 3, 6), "medici:green_leaded_glass_pane");
        // The multi-block windows in the same wall.
        piece(level, r.offset(3, 1, 6), "medici:ogee_window");
        piece(level, r.offset(6, 1, 6), "medici:multi_light_window");
        piece(level, r.offset(4, 3, 6), "medici:quatrefoil_window");
        // A canal out front with a gondola in it.
        for (int x = -2; x <= 10; x++)
            for (int z = 10; z <= 13; z++)
                level.setBlockAndUpdate(r.offset(x, -1, z), net.minecraft.world.level.block.Blocks.WATER.defaultBlockState());
        // Floats in the canal at z 10–13, centred on x 4.5.
        GondolaEntity g = new GondolaEntity(
                de.pelderix.medici.building.gondola.Gondolas.GONDOLA.get(), level);
        g.setPos(r.getX() + 4.5, r.getY() - 0.4, r.getZ() + 11.5);
        g.setKind(GondolaEntity.Kind.LACQUERED);
        level.addFreshEntity(g);
        // A quay of blocks, partly from other mods, with roof tiles on every other column.
        String[] quay = {
                "create:water_wheel", "create:andesite_casing",
                "medici:istrian_ashlar", "mcwroofs:orange_terracotta_roof", "supplementaries:flag_red",
                "medici:venetian_bricks", "create:brass_casing", "mekanism:steel_casing",
                "medici:terracotta_roof_tiles",
        };
        // Nine columns at z = 15, x 0–8, each 3 high. On even columns (0, 2, 4, 6, 8) the top
        // block is replaced by roof tiles, and unknown ids place nothing.
        for (int x = 0; x < quay.length; x++)
            for (int y = 0; y < 3; y++)
                block(level, r.offset(x, y, 15), y == 2 && x % 2 == 0 ? "medici:terracotta_roof_tiles" : quay[x]);
    }

    /**
     * Places every cell of a multi-block piece facing north, each tagged with its PART_X and
     * PART_Y. An id that is not a MultiBlockPiece places nothing.
     */
    static void piece(net.minecraft.server.level.ServerLevel level, BlockPos pos, String id) {
        net.minecraft.world.level.block.Block b = net.minecraft.core.registries.BuiltInRegistries.BLOCK
                .get(net.minecraft.resources.ResourceLocation.parse(id));
        if (!(b instanceof de.pelderix.medici.building.MultiBlockPiece m)) return;
        // m.offset maps each part index to its position relative to pos. Flag 2 sends the change
        // to clients without neighbour updates.
        for (int x = 0; x < m.width; x++)
            for (int y = 0; y < m.height; y++)
                level.setBlock(pos.offset(m.offset(net.minecraft.core.Direction.NORTH, x, y)),
                        m.defaultBlockState()
                                .setValue(net.minecraft.world.level.block.HorizontalDirectionalBlock.FACING, net.minecraft.core.Direction.NORTH)
                                .setValue(de.pelderix.medici.building.MultiBlockPiece.PART_X, x)
                                .setValue(de.pelderix.medici.building.MultiBlockPiece.PART_Y, y), 2);
    }

    /**
     * Places a block's default state by id. An id with no registered block is skipped quietly, so
     * the scenes still build when optional content is missing.
     */
    static void block(net.minecraft.server.level.ServerLevel level, BlockPos pos, String id) {
        java.util.Optional<net.minecraft.world.level.block.Block> b =
                net.minecraft.core.registries.BuiltInRegistries.BLOCK.getOptional(
                        net.minecraft.resources.ResourceLocation.parse(id));
        b.ifPresent(block -> level.setBlockAndUpdate(pos, block.defaultBlockState()));
    }

    /**
     * Places a portrait the way a player would. The stack goes into the host's main hand, which
     * replaces the held slot, and the item's own use-on logic does the placement.
     */
    static void portrait(net.minecraft.server.level.ServerLevel level, ServerPlayer p,
                         BlockPos pos, de.pelderix.medici.arts.Artwork art) {
        ItemStack stack = new ItemStack(ArtsRegistry.PORTRAIT.get());
        stack.set(ArtsRegistry.ARTWORK.get(), art);
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Use it on the north face of the wall block south of pos.
        stack.useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(
                Vec3.atCenterOf(pos.south()), Direction.NORTH, pos.south(), false)));
    }

    /**
     * Sets the statue facing north. A tall statue also gets an UPPER half in the block above, and
     * the artwork is stored only in the lower block's entity.
     */
    static void statue(net.minecraft.server.level.ServerLevel level, BlockPos pos,
                       StatueBlock block, de.pelderix.medici.arts.Artwork art) {
        level.setBlockAndUpdate(pos, block.defaultBlockState().setValue(StatueBlock.FACING, Direction.NORTH));
        if (block.tall())
            level.setBlockAndUpdate(pos.above(), block.defaultBlockState()
                    .setValue(StatueBlock.FACING, Direction.NORTH)
                    .setValue(StatueBlock.HALF, net.minecraft.world.level.block.state.properties.DoubleBlockHalf.UPPER));
        // If the lower block holds no StatueBlockEntity, the artwork is not stored.
        if (level.getBlockEntity(pos) instanceof StatueBlockEntity be) be.setArtwork(art);
    }
}
