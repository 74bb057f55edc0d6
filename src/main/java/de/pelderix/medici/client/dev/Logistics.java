/*
 * Builds an in-world test strip of market stalls wired to hoppers, funnels, storage-network
 * importers, pipes, drawers, backpacks and camouflage blocks, placing each optional rig only when
 * its mod is loaded. Each rig gives a stall a known till and stock, then registers a row whose
 * function closes over the placed block entities and later compares them with those starting
 * amounts. The static ROWS list is the only state shared between placing and checking, so build
 * must run before check, and a second build discards the earlier rows. Checks are meant to run
 * after the world has ticked, because nothing here moves items itself.
 */
package de.pelderix.medici.client.dev;

import de.pelderix.medici.Medici;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.purse.PurseItem;
import de.pelderix.medici.registry.ModRegistry;
import de.pelderix.medici.shop.Offer;
import de.pelderix.medici.shop.VendingBlockEntity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Dev check that automation from vanilla and other mods moves items in and out
 * of market stall faces as each face mode allows. {@link #build} places the
 * rigs and registers one row per rig; {@link #check} later evaluates them.
 */
final class Logistics {

    /**
     * Static helpers only; never instantiated.
     */
    private Logistics() {}

    /** One result line: what it proves, and how to ask. */
    record Row(String what, Function<ServerLevel, String> result) {}

    /**
     * Filled by build and read by check. Most rows hold references to block entities captured at
     * build time, so check reads those same objects rather than looking them up again.
     */
    static final List<Row> ROWS = new ArrayList<>();

    /** Pennies in a fresh stall's till. */
    static final int PENNIES = 24;

    /** Bread in a fresh stall's stock. */
    static final int BREAD = 16;

    /**
     * Gates every optional rig on the mod id being present in the running mod list.
     */
    static boolean loaded(String mod) {
        return ModList.get().isLoaded(mod);
    }

    /**
     * An id that parses but is not registered yields EMPTY rather than throwing, which lets use()
     * quietly skip items from absent mods.
     */
    static ItemStack item(String id, int n) {
        Optional<Item> item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id));
        return item.map(i -> new ItemStack(i, n)).orElse(ItemStack.EMPTY);
    }

    /**
     * Clicks the given item on a block face the way a player would, through
     * {@link net.minecraft.world.item.ItemStack#useOn}.
     */
    static void use(ServerPlayer player, String id, BlockPos clicked, Direction face) {
        // Nothing is placed and nothing in hand changes if the id is unknown.
        ItemStack stack = item(id, 1);
        if (stack.isEmpty()) return;
        // Overwrites whatever the player held in the main hand.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Hit point is the middle of the clicked face, e.g. clicking UP on block (0,0,0) hits
        // (0.5, 1.0, 0.5).
        Vec3 hit = Vec3.atCenterOf(clicked).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        stack.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, clicked, false)));
    }

    /**
     * Sets the named boolean property to true (not a toggle). A block without a boolean property
     * of that name is left unchanged.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void flip(ServerLevel level, BlockPos pos, String property) {
        BlockState st = level.getBlockState(pos);
        for (Property<?> prop : st.getProperties()) {
            if (prop.getName().equals(property) && prop instanceof BooleanProperty b) {
                level.setBlockAndUpdate(pos, st.setValue(b, true));
            }
        }
    }

    /**
     * Sets a Direction-valued enum property by name. Other enum properties, or a missing name,
     * leave the block unchanged.
     */
    @SuppressWarnings("unchecked")
    static void face(ServerLevel level, BlockPos pos, String property, Direction d) {
        BlockState st = level.getBlockState(pos);
        for (Property<?> prop : st.getProperties()) {
            if (prop.getName().equals(property) && prop instanceof EnumProperty<?> e
                    && e.getValueClass() == Direction.class) {
                EnumProperty<Direction> dir = (EnumProperty<Direction>) e;
                level.setBlockAndUpdate(pos, setEnum(st, dir, d));
            }
        }
    }

    /**
     * Takes the property as a raw type so the unchecked setValue compiles for a direction the
     * caller picks at runtime.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static BlockState setEnum(BlockState st, EnumProperty e, Direction d) {
        // Leaves the state alone if the property can't take that direction.
        return e.getPossibleValues().contains(d) ? (BlockState) st.setValue(e, d) : st;
    }

    /**
     * Sets the pipe at {@code pipe} to extract from {@code side}.
     *
     * <p>A block entity exposing {@code setExtracting} (Pipez) is driven
     * directly; otherwise it is treated as a Mekanism transmitter, whose side is
     * set to the {@code ConnectionType} PULL with {@code setConnectionTypeRaw}
     * and followed by {@code refreshConnections}. Both go through reflection.
     */
    static void pull(ServerLevel level, BlockPos pipe, Direction side) {
        // Has no effect unless the pipe block has a boolean property named has_data.
        flip(level, pipe, "has_data");
        BlockEntity be = level.getBlockEntity(pipe);
        // Without a block entity there is nothing to configure, so the pipe stays as placed and
        // the row later reports it via pipeState.
        if (be == null) return;
        try {
            // getMethods includes inherited public methods. The first two-argument setExtracting
            // found is called with (side, true), and the Mekanism path is then skipped.
            for (Method m : be.getClass().getMethods()) {
                if (m.getName().equals("setExtracting") && m.getParameterCount() == 2) {
                    m.invoke(be, side, true);
                    be.setChanged();
                    return;
                }
            }
            // If the block entity has no getTransmitter, NoSuchMethodException lands in the catch
            // below.
            Object t = be.getClass().getMethod("getTransmitter").invoke(be);
            // Resolved through the block entity's own class loader so the enum is the same class
            // the transmitter's method signature expects.
            Class<Enum> ct = (Class<Enum>) Class.forName(
                    "mekanism.common.lib.transmitter.ConnectionType", true, be.getClass().getClassLoader());
            Object pullType = Enum.valueOf(ct, "PULL");
            t.getClass().getMethod("setConnectionTypeRaw", Direction.class, ct).invoke(t, side, pullType);
            be.getClass().getMethod("refreshConnections").invoke(be);
            be.setChanged();
        } catch (ReflectiveOperationException | RuntimeException e) {
            Medici.LOGGER.warn("logistics: can't set {} to pull: {}", pipe, e.toString());
        }
    }

    /** Describes the pipe block for a failing pipe row. */
    static String pipeState(ServerLevel level, BlockPos pipe) {
        // Starts with ", " so it can be appended straight onto a failure message.
        BlockEntity be = level.getBlockEntity(pipe);
        return ", pipe " + level.getBlockState(pipe).getBlock()
                + (be == null ? " (no block entity)" : "");
    }

    /**
     * Replaces the block at `at` with a market stall owned by the player. Slot 0 offers one bread
     * for 3, and the stall starts with PENNIES pennies in the till and BREAD bread in stock slot
     * 0. OFF skips setFace, leaving the face as the stall's default.
     */
    static VendingBlockEntity stall(ServerLevel level, ServerPlayer player, BlockPos at,
                                    Direction face, OwnedBlockEntity.FaceMode mode) {
        level.setBlockAndUpdate(at, ModRegistry.MARKET_STALL.get().defaultBlockState());
        // The cast relies on the market stall block creating a VendingBlockEntity.
        VendingBlockEntity shop = (VendingBlockEntity) level.getBlockEntity(at);
        shop.setOwner(player);
        shop.setOffer(0, new Offer(new ItemStack(Items.BREAD, 1), 3L, false));
        shop.setTill(CoinBag.of("medici:penny", PENNIES));
        shop.stock().insertItem(0, new ItemStack(Items.BREAD, BREAD), false);
        if (mode != OwnedBlockEntity.FaceMode.OFF) {
            shop.setFace(face, mode);
        }
        return shop;
    }

    static int stock(VendingBlockEntity shop) {
        int n = 0;
        // Sums every slot regardless of item, so anything pushed in counts toward stock.
        for (int i = 0; i < shop.stock().getSlots(); i++) n += shop.stock().getStackInSlot(i).getCount();
        return n;
    }

    static long till(VendingBlockEntity shop) {
        // Only pennies are counted; other coin kinds in the till are ignored.
        return shop.till().count("medici:penny");
    }

    /**
     * The box is the block at `around` grown by 3 on every side, a 7×7×7 region.
     */
    static int loose(ServerLevel level, BlockPos around) {
        int n = 0;
        for (ItemEntity e : level.getEntitiesOfClass(ItemEntity.class,
                new AABB(around).inflate(3))) {
            n += e.getItem().getCount();
        }
        return n;
    }

    /** Adds a result line: what it tests, and the check that produces it. */
    static void row(String what, Function<ServerLevel, String> result) {
        ROWS.add(new Row(what, result));
    }

    /** Clears the test strip and places every rig, one column per rig. */
    static void build(ServerLevel level, ServerPlayer player, BlockPos origin) {
        // Cleared first so a rebuild does not leave rows pointing at replaced block entities.
        ROWS.clear();
        // Smooth stone floor with air cleared above it.
        for (int x = -2; x <= 110; x++) for (int z = -3; z <= 3; z++) {
            level.setBlockAndUpdate(origin.offset(x, -1, z), Blocks.SMOOTH_STONE.defaultBlockState());
            for (int y = 0; y <= 4; y++) level.setBlockAndUpdate(origin.offset(x, y, z), Blocks.AIR.defaultBlockState());
        }
        // One-element array so the lambda below can advance the column.
        int[] col = {0};
        // Runs a placer at the current column and moves 4 blocks east, e.g. the third rig sits at
        // origin x+8.
        Consumer<Consumer<BlockPos>> next = place -> {
            place.accept(origin.offset(col[0], 0, 0));
            col[0] += 4;
        };

        // --- hopper pushing into an IN face ---
        next.accept(at -> {
            // The hopper above points down into the stall's IN top face and holds 8 bread, so the
            // expected stock is 16 + 8 = 24.
            VendingBlockEntity shop = stall(level, player, at, Direction.UP, OwnedBlockEntity.FaceMode.IN);
            level.setBlockAndUpdate(at.above(), Blocks.HOPPER.defaultBlockState()
                    .setValue(HopperBlock.FACING, Direction.DOWN));
            ((HopperBlockEntity) level.getBlockEntity(at.above()))
                    .setItem(0, new ItemStack(Items.BREAD, 8));
            row("hopper pushes stock into an IN face", lvl -> stock(shop) == BREAD + 8
                    ? "ok" : "stock " + stock(shop) + ", wanted " + (BREAD + 8));
        });
        // --- bottom face x mode matrix ---
        for (OwnedBlockEntity.FaceMode m : OwnedBlockEntity.FaceMode.values()) {
            // One rig per face mode: a hopper under the stall, facing south, pulls from the
            // stall's bottom face set to m.
            next.accept(at -> {
                BlockPos s = at.above();
                level.setBlockAndUpdate(at, Blocks.HOPPER.defaultBlockState()
                        .setValue(HopperBlock.FACING, Direction.SOUTH));
                VendingBlockEntity shop = stall(level, player, s, Direction.DOWN, m);
                var hopper = (HopperBlockEntity) level.getBlockEntity(at);
                row("hopper pulls from the bottom face set " + m, lvl -> {
                    int got = 0;
                    for (int i = 0; i < hopper.getContainerSize(); i++) got += hopper.getItem(i).getCount();
                    // Only OUT should let items out, and what leaves is coins, so the till drops,
                    // the hopper gains items and the bread stays. Every other mode must move
                    // nothing.
                    boolean ok = m == OwnedBlockEntity.FaceMode.OUT
                            ? till(shop) < PENNIES && got > 0 && stock(shop) == BREAD
                            : till(shop) == PENNIES && stock(shop) == BREAD && got == 0;
                    return ok ? "ok" : "till " + till(shop) + ", stock " + stock(shop) + ", hopper " + got;
                });
            });
        }

        // --- Create funnel, one per mode ---
        if (loaded("create")) for (OwnedBlockEntity.FaceMode m : OwnedBlockEntity.FaceMode.values()) {
            next.accept(at -> {
                VendingBlockEntity shop = stall(level, player, at, Direction.EAST, m);
                // Clicking the stall's east face places the funnel at at.east(); the flip puts it
                // in extracting mode if it has that property.
                use(player, "create:andesite_funnel", at, Direction.EAST);
                flip(level, at.east(), "extracting");
                row("Create funnel on the face set " + m, lvl -> {
                    boolean ok = m == OwnedBlockEntity.FaceMode.OUT
                            ? till(shop) < PENNIES && stock(shop) == BREAD
                            : till(shop) == PENNIES && stock(shop) == BREAD;
                    return ok ? "ok" : "till " + till(shop) + ", stock " + stock(shop)
                            + ", loose items " + loose(lvl, at);
                });
            });
        }

        // --- AE2: import bus on a cable, with an ME chest and a creative energy cell ---
        if (loaded("ae2")) for (OwnedBlockEntity.FaceMode m : new OwnedBlockEntity.FaceMode[] {
                OwnedBlockEntity.FaceMode.OUT, OwnedBlockEntity.FaceMode.IN}) {
            // East of the stall sit the cable (+1), the ME chest (+2) and the creative energy cell
            // (+3), each placed by clicking the top of the block beneath. The import bus goes on
            // the cable's west side, facing the stall.
            next.accept(at -> {
                VendingBlockEntity shop = stall(level, player, at, Direction.EAST, m);
                BlockPos cable = at.east();
                BlockPos chest = at.east(2);
                BlockPos cell = at.east(3);
                use(player, "ae2:chest", chest.below(), Direction.UP);
                use(player, "ae2:creative_energy_cell", cell.below(), Direction.UP);
                use(player, "ae2:fluix_glass_cable", cable.below(), Direction.UP);
                use(player, "ae2:import_bus", cable, Direction.WEST);
                // Put a 1k storage cell into the ME chest.
                try {
                    BlockEntity be = level.getBlockEntity(chest);
                    be.getClass().getMethod("setCell", ItemStack.class)
                            .invoke(be, item("ae2:item_storage_cell_1k", 1));
                } catch (ReflectiveOperationException | NullPointerException e) {
                    row("AE2 setup (" + m + ")", lvl -> "no ME chest: " + e);
                    return;
                }
                row("AE2 import bus on the face set " + m, lvl -> {
                    boolean ok = m == OwnedBlockEntity.FaceMode.OUT
                            ? till(shop) < PENNIES && stock(shop) == BREAD
                            : till(shop) == PENNIES && stock(shop) == BREAD;
                    // "ok (till n)" still passes, because check only needs the prefix "ok".
                    return ok ? "ok (till " + till(shop) + ")"
                            : "till " + till(shop) + ", stock " + stock(shop);
                });
            });
        }

        // --- Refined Storage: importer with a storage block and a creative controller ---
        if (loaded("refinedstorage")) for (OwnedBlockEntity.FaceMode m : new OwnedBlockEntity.FaceMode[] {
                OwnedBlockEntity.FaceMode.OUT, OwnedBlockEntity.FaceMode.IN}) {
            next.accept(at -> {
                VendingBlockEntity shop = stall(level, player, at, Direction.EAST, m);
                use(player, "refinedstorage:importer", at, Direction.EAST);
                // Points the importer west, at the stall it was clicked onto.
                face(level, at.east(), "direction", Direction.WEST);
                use(player, "refinedstorage:1k_storage_block", at.east(2).below(), Direction.UP);
                use(player, "refinedstorage:creative_controller", at.east(3).below(), Direction.UP);
                row("Refined Storage importer on the face set " + m, lvl -> {
                    boolean ok = m == OwnedBlockEntity.FaceMode.OUT
                            ? till(shop) < PENNIES && stock(shop) == BREAD
                            : till(shop) == PENNIES && stock(shop) == BREAD;
                    return ok ? "ok (till " + till(shop) + ")"
                            : "till " + till(shop) + ", stock " + stock(shop)
                                    + ", importer " + lvl.getBlockState(at.east()).getBlock();
                });
            });
        }

        // --- control: Refined Storage importer on a vanilla chest of pennies ---
        if (loaded("refinedstorage")) next.accept(at -> {
            // Same importer layout on a plain chest of pennies, so a failing stall row can be told
            // apart from an importer that does not work at all.
            level.setBlockAndUpdate(at, Blocks.CHEST.defaultBlockState());
            ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(at);
            chest.setItem(0, new ItemStack(ModRegistry.PENNY.get(), PENNIES));
            use(player, "refinedstorage:importer", at, Direction.EAST);
            face(level, at.east(), "direction", Direction.WEST);
            use(player, "refinedstorage:1k_storage_block", at.east(2).below(), Direction.UP);
            use(player, "refinedstorage:creative_controller", at.east(3).below(), Direction.UP);
            row("control: Refined Storage importer on a vanilla chest", lvl -> {
                int left = chest.getItem(0).getCount();
                return left < PENNIES ? "ok (chest " + left + ")"
                        : "chest still " + left + ", importer state " + lvl.getBlockState(at.east());
            });
        });

        // --- pipes: Pipez and Mekanism, each only if loaded ---
        for (String[] pipe : new String[][] {
                {"pipez", "pipez:item_pipe"},
                {"mekanism", "mekanism:basic_logistical_transporter"},
        }) if (loaded(pipe[0])) {
            // Each loaded pipe mod gets a push rig, one pull rig per face mode, and a
            // chest-to-chest control.
            String mod = pipe[0];
            String id = pipe[1];
            // --- pipe from a chest into an IN face ---
            next.accept(at -> {
                level.setBlockAndUpdate(at, Blocks.CHEST.defaultBlockState());
                ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(at);
                chest.setItem(0, new ItemStack(Items.BREAD, 8));
                // Chest at `at`, pipe at at.east(), stall two blocks east with its west face set
                // to IN, so the pipe sits between them.
                VendingBlockEntity shop = stall(level, player, at.east(2), Direction.WEST, OwnedBlockEntity.FaceMode.IN);
                use(player, id, at.east().below(), Direction.UP);
                // Extracts from the pipe's west side, the chest, so bread should flow east into
                // the stall: 8 + 16 = 24 expected.
                pull(level, at.east(), Direction.WEST);
                row(mod + " pipe pushes stock into an IN face",
                        lvl -> stock(shop) == 8 + BREAD
                                ? "ok"
                                : "stock " + stock(shop) + ", wanted " + (8 + BREAD)
                                        + ", chest " + chest.getItem(0).getCount() + pipeState(lvl, at.east()));
            });
            // --- pipe pulling out of each face mode into a chest ---
            for (OwnedBlockEntity.FaceMode m : OwnedBlockEntity.FaceMode.values()) {
                next.accept(at -> {
                    // Reversed layout: stall at `at`, pipe east of it and an empty chest beyond.
                    // Pulling west now draws from the stall's east face.
                    VendingBlockEntity shop = stall(level, player, at, Direction.EAST, m);
                    level.setBlockAndUpdate(at.east(2), Blocks.CHEST.defaultBlockState());
                    use(player, id, at.east().below(), Direction.UP);
                    pull(level, at.east(), Direction.WEST);
                    row(mod + " pipe pulls from the face set " + m, lvl -> {
                        boolean ok = m == OwnedBlockEntity.FaceMode.OUT
                                ? till(shop) < PENNIES && stock(shop) == BREAD
                                : till(shop) == PENNIES && stock(shop) == BREAD;
                        return ok ? "ok (till " + till(shop) + ")" : "till " + till(shop)
                                + ", stock " + stock(shop) + pipeState(lvl, at.east());
                    });
                });
            }
            // --- control: the same pipe between two vanilla chests ---
            next.accept(at -> {
                // Control with pennies in the source chest; any drop below PENNIES counts as the
                // pipe working.
                level.setBlockAndUpdate(at, Blocks.CHEST.defaultBlockState());
                ChestBlockEntity from = (ChestBlockEntity) level.getBlockEntity(at);
                from.setItem(0, new ItemStack(ModRegistry.PENNY.get(), PENNIES));
                level.setBlockAndUpdate(at.east(2), Blocks.CHEST.defaultBlockState());
                use(player, id, at.east().below(), Direction.UP);
                pull(level, at.east(), Direction.WEST);
                row("control: " + mod + " pipe between two vanilla chests",
                        lvl -> from.getItem(0).getCount() < PENNIES ? "ok"
                                : "nothing moved" + pipeState(lvl, at.east()));
            });
        }

        // --- Functional Storage drawer: store and take back 64 pennies through
        // its item handler, right away ---
        if (loaded("functionalstorage")) next.accept(at -> {
            // Unlike the other rigs, this result is computed immediately at build time, and the
            // row only returns the stored string.
            use(player, "functionalstorage:oak_1", at.below(), Direction.UP);
            // The handler is looked up from the north side of the drawer.
            IItemHandler h = level.getCapability(Capabilities.ItemHandler.BLOCK, at, Direction.NORTH);
            String r;
            if (h == null) r = "no item handler on the drawer";
            else {
                ItemStack rest = new ItemStack(ModRegistry.PENNY.get(), 64);
                // Offers the remainder to slot after slot until everything is accepted or the
                // slots run out.
                for (int i = 0; i < h.getSlots() && !rest.isEmpty(); i++) {
                    rest = h.insertItem(i, rest, false);
                }
                int back = 0;
                // Takes up to 64 from every slot; passing needs exactly 64 back and nothing left
                // over.
                for (int j = 0; j < h.getSlots(); j++) back += h.extractItem(j, 64, false).getCount();
                r = rest.isEmpty() && back == 64 ? "ok" : "left over " + rest.getCount() + ", back " + back;
            }
            // Copied into an effectively final local so the lambda can capture it.
            String res = r;
            row("Functional Storage drawer stores and returns 64 pennies", lvl -> res);
        });

        // Camouflage rigs start at the current column.
        builders(level, player, origin.offset(col[0], 0, 0));

        // Leaves room for builders, which places up to three targets at x offsets 0, 2 and 4.
        col[0] += 8;
        // --- a filled velvet purse in and out of a Sophisticated backpack's
        //     item handler, which must hand back the same purse ---
        if (loaded("sophisticatedbackpacks")) {
            // The backpack goes in hotbar slot 8 and is fetched from there again when the row
            // runs.
            player.getInventory().setItem(8, item("sophisticatedbackpacks:backpack", 1));
            // The purse holds 12 ducats, 7 groats and 3 pennies, so any lost or changed coin shows
            // in the compared components.
            ItemStack purse = new ItemStack(ModRegistry.VELVET_PURSE.get());
            PurseItem.setContents(purse, CoinBag.of("medici:ducat", 12L)
                    .plus("medici:groat", 7L).plus("medici:penny", 3L));
            row("a full velvet purse in a Sophisticated backpack keeps its coins", lvl -> {
                ItemStack pack = player.getInventory().getItem(8);
                IItemHandler h = pack.getCapability(Capabilities.ItemHandler.ITEM);
                if (h == null) return "no item handler on the backpack " + pack;
                // A copy is inserted so the original purse stays as the reference for the
                // comparison.
                ItemStack rest = h.insertItem(0, purse.copy(), false);
                ItemStack back = h.extractItem(0, 1, false);
                // Compares item and data components, ignoring count; the failure text lists the
                // coins that came back.
                return rest.isEmpty() && ItemStack.isSameItemSameComponents(back, purse)
                        ? "ok" : "left over " + rest + ", came back as " + back
                        + " " + PurseItem.contents(back).counts();
            });
        }
    }

    /**
     * Places each loaded mod's camouflage block, clicks our marble onto it and
     * adds a row that looks for the marble in the block entity's saved data.
     */
    static void builders(ServerLevel level, ServerPlayer player, BlockPos at) {
        // Both the item placed as camouflage and the text searched for in the saved data.
        String ours = "medici:polished_carrara_marble";
        String[][] targets = {
                {"framedblocks", "framedblocks:framed_cube"},
                {"create",       "create:copycat_panel"},
                {"create",       "create:copycat_step"},
        };
        // Counts only loaded targets, so placed targets stay two blocks apart with no gaps.
        int i = 0;
        for (String[] t : targets) if (loaded(t[0])) {
            BlockPos pos = at.offset(i * 2, 0, 0);
            i++;
            use(player, t[1], pos.below(), Direction.UP);
            ItemStack stack = item(ours, 1);
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            // Goes through the server game mode, so the target block's own click handling runs,
            // unlike use(), which calls ItemStack.useOn directly. The click hits the middle of the
            // top face.
            player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false));
            row("our marble as camouflage in " + t[1], lvl -> {
                BlockEntity be = lvl.getBlockEntity(pos);
                if (be == null) return "no block entity at " + lvl.getBlockState(pos).getBlock();
                // Serialises the block entity and searches the text for the marble id; a failure
                // shows at most the first 160 characters.
                String data = be.saveWithoutMetadata(lvl.registryAccess()).toString();
                return data.contains(ours) ? "ok"
                        : "camo not applied: " + data.substring(0, Math.min(160, data.length()));
            });
        }
    }

    /** Runs every row's {@code result} and reports it as PASS or FAIL. */
    static List<String> check(ServerLevel level) {
        // One output line per row, in the order the rows were added.
        List<String> out = new ArrayList<>();
        for (Row r : ROWS) {
            String res;
            try {
                // A result function that throws becomes an "error …" string, which fails without
                // stopping later rows.
                res = r.result().apply(level);
            } catch (RuntimeException e) {
                res = "error " + e;
            }
            // Any result starting with "ok" passes. Detail follows a dash unless the result is
            // exactly "ok", so "ok (till 21)" passes with its till shown.
            out.add((res.startsWith("ok") ? "PASS " : "FAIL ") + "logistics: " + r.what()
                    + (res.equals("ok") ? "" : " — " + res));
        }
        return out;
    }
}
