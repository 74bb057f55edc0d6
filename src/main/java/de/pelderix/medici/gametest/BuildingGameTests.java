/*
 * Checks the building block set from BuildingBlocks in a live GameTest world, testing placed
 * behaviour rather than data files. Most tests walk BuildingBlocks.ALL and filter Defs by kind,
 * legacy flag, stone flag or id text. They gather every failing id into a list or buffer and
 * assert once at the end, so one run reports all failures. Lower bounds on the number of Defs
 * checked stop a filter that matches nothing from passing unnoticed. Blocks go at a fixed spot in
 * a 5×4×5 template; the multi-block and water tests also break blocks and use items.
 */
package de.pelderix.medici.gametest;

import de.pelderix.medici.building.BuildingBlocks;
import de.pelderix.medici.building.Def;
import de.pelderix.medici.building.MultiBlockPiece;
import de.pelderix.medici.fauna.Waters;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The built form at runtime: pieces hold water where they should, the stonecutter
 * cuts every stone shape, and every block in the set actually does what's asked of
 * it when placed in a real world.
 */
@GameTestHolder("medici")
@PrefixGameTestTemplate(false)
public final class BuildingGameTests {

    /**
     * Template id, used as written because class-name prefixing is off for this holder.
     */
    static final String EMPTY = "empty_5x4x5";

    /** Shaped pieces carry the waterlogged property; legacy furniture models are exempt. */
    @GameTest(template = EMPTY)
    public static void shapedPiecesHoldWater(GameTestHelper h) {
        // Kinds that must carry WATERLOGGED; kinds outside this set, such as GATE and DOOR, are
        // not checked.
        Set<Def.Kind> shaped = EnumSet.of(Def.Kind.SLAB, Def.Kind.STAIRS, Def.Kind.WALL,
                Def.Kind.VSLAB, Def.Kind.FENCE, Def.Kind.BALUSTRADE, Def.Kind.PANE,
                Def.Kind.POLE, Def.Kind.MODEL, Def.Kind.FACING_MODEL, Def.Kind.TOGGLE_MODEL,
                Def.Kind.MULTI, Def.Kind.TRAPDOOR);
        // Ids of shaped blocks lacking the property, reported together in one assertion.
        List<String> dry = new ArrayList<>();
        for (Def d : BuildingBlocks.ALL) {
            // Legacy furniture models are not expected to be waterloggable.
            boolean furniture = d.legacy && (d.kind == Def.Kind.MODEL || d.kind == Def.Kind.FACING_MODEL);
            // Only the default state's property set is inspected, so a block counts as dry when
            // WATERLOGGED is absent from it entirely.
            if (shaped.contains(d.kind) && !furniture
                    && !d.get().defaultBlockState().hasProperty(BlockStateProperties.WATERLOGGED)) {
                dry.add(d.id);
            }
        }
        h.assertTrue(dry.isEmpty(), "not waterloggable: " + dry);

        // And water actually stands in them:
        BlockPos p = new BlockPos(2, 1, 2);
        // Each block goes to the same spot with WATERLOGGED set to true, replacing the previous
        // one, and the fluid read back there must be water.
        for (String id : List.of("istrian_stone_vertical_slab", "canal_wall_wall",
                "quatrefoil_balustrade", "istrian_window_sill", "blue_mooring_pole")) {
            BlockState s = BuildingBlocks.BY_ID.get(id).get().defaultBlockState()
                    .setValue(BlockStateProperties.WATERLOGGED, true);
            h.setBlock(p, s);
            h.assertTrue(h.getLevel().getFluidState(h.absolutePos(p)).is(Fluids.WATER),
                    id + " holds water");
        }
        // A mooring ring counts as a fence, so leads tie to it:
        h.assertTrue(BuildingBlocks.BY_ID.get("mooring_ring").get().defaultBlockState()
                .is(BlockTags.FENCES), "a mooring ring is a leash point");
        h.succeed();
    }

    /** Each stone block cuts into every one of its shaped siblings. */
    @GameTest(template = EMPTY)
    public static void stonecutterCutsEveryStoneShape(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        List<String> missing = new ArrayList<>();
        int checked = 0;
        // These shapes are crafted, not cut:
        Set<Def.Kind> craftedOnly = EnumSet.of(Def.Kind.FENCE, Def.Kind.GATE, Def.Kind.DOOR,
                Def.Kind.TRAPDOOR, Def.Kind.PANE);
        for (Def d : BuildingBlocks.ALL) {
            // Skips legacy Defs, Defs with no base block, and those whose base or self is not
            // stone, along with the crafted-only kinds; every remaining shape must be cut from its
            // base.
            if (d.legacy || d.base == null || !d.base.stone || !d.stone
                    || craftedOnly.contains(d.kind)) continue;
            checked++;
            // Collects the result item of every stonecutter recipe that accepts one base block;
            // counts are dropped, so only the presence of the shape is checked.
            List<Item> out = level.getRecipeManager()
                    .getRecipesFor(RecipeType.STONECUTTING, new SingleRecipeInput(new ItemStack(d.base.get())), level)
                    .stream().map(r -> r.value().getResultItem(level.registryAccess()).getItem()).toList();
            // Each failure is recorded as "base → shape", naming the recipe that was not found.
            if (!out.contains(d.get().asItem()))
                missing.add(d.base.id + " → " + d.id);
        }
        // Without this lower bound, a filter that skipped everything would leave the missing list
        // empty and pass.
        h.assertTrue(checked > 100, "most of the set is stone: " + checked);
        h.assertTrue(missing.isEmpty(), "no stonecutter recipe: " + missing);

        // One Istrian stone cuts into two vertical slabs:
        Optional<ItemStack> two = level.getRecipeManager()
                .getRecipesFor(RecipeType.STONECUTTING, new SingleRecipeInput(new ItemStack(BuildingBlocks.ISTRIAN.get())), level)
                .stream().map(r -> r.value().getResultItem(level.registryAccess()))
                .filter(s -> s.is(BuildingBlocks.BY_ID.get("istrian_stone_vertical_slab").get().asItem()))
                .findFirst();
        // Here the count matters: the vertical-slab result for one Istrian stone must hold 2
        // items.
        h.assertTrue(two.isPresent() && two.get().getCount() == 2,
                "one Istrian stone cuts into two vertical slabs");
        h.succeed();
    }

    /** Every block places, stays placed, and has a loot table. */
    @GameTest(template = EMPTY)
    public static void everyBlockPlacesAndDrops(GameTestHelper h) {
        List<String> bad = new ArrayList<>();
        BlockPos p = new BlockPos(2, 1, 2);
        for (Def d : BuildingBlocks.ALL) {
            Block b = d.get();
            // Every Def goes to the same spot; if the state read back is not that block, it is
            // listed as not staying.
            h.setBlock(p, b.defaultBlockState());
            if (!h.getBlockState(p).is(b)) {
                bad.add(d.id + " (doesn't stay)");
            }
            // Looks up the table under the block's loot key; a key with no table yields
            // LootTable.EMPTY, which is flagged.
            var loot = h.getLevel().getServer().reloadableRegistries().getLootTable(b.getLootTable());
            if (loot == LootTable.EMPTY) bad.add(d.id + " (no loot)");
            // Clears the spot before the next Def, and leaves it empty once the loop ends.
            h.setBlock(p, Blocks.AIR);
        }
        // Lower bound on the set size, so a shrunken block list cannot pass the loop trivially.
        h.assertTrue(BuildingBlocks.ALL.size() >= 230,
                "about 230 blocks or more: " + BuildingBlocks.ALL.size());
        h.assertTrue(bad.isEmpty(), "problems: " + bad);
        h.succeed();
    }

    /** Breaking one part of a multi-block piece breaks all of it and drops a single item. */
    @GameTest(template = EMPTY)
    public static void multiBlockPiecesBreakAsOne(GameTestHelper h) {
        MultiBlockPiece win = (MultiBlockPiece) BuildingBlocks.BY_ID.get("multi_light_window").get();
        BlockPos origin = new BlockPos(3, 1, 2);
        var axis = Direction.NORTH;
        // Trace: placed facing north at x 3, the piece grows west, so two steps west at x 1 is
        // PART_X 2, and one block up is PART_Y 1, giving 3 wide and 2 tall.
        win.placeAll(h.getLevel(), h.absolutePos(origin), axis);
        BlockPos topLeft = origin.above();
        BlockPos farRight = origin.west(2).above();
        h.assertTrue(h.getBlockState(farRight).is(win)
                        && h.getBlockState(farRight).getValue(MultiBlockPiece.PART_X) == 2,
                "3 wide, growing to the viewer's right");
        h.assertTrue(h.getBlockState(topLeft).getValue(MultiBlockPiece.PART_Y) == 1,
                "2 tall");
        // Its item's tooltip tells the size.
        List<Component> lines = new ArrayList<>();
        // The tooltip line must match exactly, × sign included, for the assertion to pass.
        win.appendHoverText(new ItemStack(win), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        h.assertTrue(lines.stream().anyMatch(l -> l.getString().equals("Places a 3 × 2 piece")), "tooltip: " + lines);

        // Break one corner:
        h.destroyBlock(farRight);
        // succeedWhen re-runs these checks each tick until they pass or the test times out, which
        // gives the drops time to spawn.
        h.succeedWhen(() -> {
            h.assertBlockNotPresent(win, origin);
            h.assertBlockNotPresent(win, topLeft);
            // Adds up the stack counts of the piece's item within 4 blocks of the origin, so
            // several separate drops show up as a total above 1.
            int dropped = h.getLevel().getEntitiesOfClass(ItemEntity.class,
                    new AABB(h.absolutePos(origin)).inflate(4),
                    e -> e.getItem().is(win.asItem())).stream()
                    .mapToInt(e -> e.getItem().getCount()).sum();
            // Loot is rolled once for the whole thing:
            h.assertTrue(dropped == 1, "one window dropped, not " + dropped);
        });
    }

    /** Glass and window blocks block neither light nor the view, and don't occlude. */
    @GameTest(template = EMPTY)
    public static void windowsLetLightThrough(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        BlockPos at = new BlockPos(2, 1, 2);
        StringBuilder bad = new StringBuilder();
        int checked = 0;
        for (Def d : BuildingBlocks.ALL) {
            // Glass is recognised by kind or by id text, so panes and windows of other kinds are
            // included.
            boolean glass = d.kind == Def.Kind.GLASS || d.id.contains("glass_pane")
                    || d.id.endsWith("_window");
            if (!glass) continue;
            h.setBlock(at, d.get().defaultBlockState());
            BlockState s = level.getBlockState(h.absolutePos(at));
            checked++;
            // Three separate checks, each adding its own failure: the block must let all light
            // through, must not block the view, and must not occlude.
            if (s.getLightBlock(level, h.absolutePos(at)) != 0) bad.append(d.id).append(" blocks light; ");
            if (s.isViewBlocking(level, h.absolutePos(at))) bad.append(d.id).append(" blocks the view; ");
            if (s.canOcclude()) bad.append(d.id).append(" occludes; ");
        }
        // Lower bound, so id matching that finds no glass cannot pass with an empty report.
        h.assertTrue(checked >= 12, "found the glass and window blocks: " + checked);
        h.assertTrue(bad.isEmpty(), bad.toString());
        h.succeed();
    }

    /** The wellhead, basin and fountain count as pigeon water; basin and fountain fill a bottle. */
    @GameTest(template = EMPTY)
    public static void waterFeaturesFillBottles(GameTestHelper h) {
        BlockPos at = new BlockPos(2, 1, 2);
        ServerPlayer player = h.makeMockServerPlayerInLevel();
        // Survival, so the bottle is used as a normal player's would be; the check reads the main
        // hand afterwards.
        player.setGameMode(GameType.SURVIVAL);
        // The wellhead is only checked for the tag; it is not placed or used.
        h.assertTrue(BuildingBlocks.BY_ID.get("wellhead").get().defaultBlockState()
                .is(Waters.PIGEON_WATER), "the wellhead is pigeon water");
        for (Block b : List.of(Waters.basin(), Waters.fountain())) {
            h.setBlock(at, b.defaultBlockState());
            BlockState s = h.getBlockState(at);
            h.assertTrue(s.is(Waters.PIGEON_WATER), b + " is in medici:pigeon_water");
            // A fresh single bottle each round, since the previous round left its result in the
            // hand.
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE));
            BlockPos abs = h.absolutePos(at);
            // The hit aims at the block's absolute centre from above, as useItemOn expects world
            // coordinates.
            var hit = new BlockHitResult(Vec3.atCenterOf(abs),
                    Direction.UP, abs, false);
            player.gameMode.useItemOn(player, h.getLevel(), player.getMainHandItem(),
                    InteractionHand.MAIN_HAND, hit);
            ItemStack got = player.getMainHandItem();
            PotionContents contents = got.get(DataComponents.POTION_CONTENTS);
            // Passes only if the hand now holds a potion whose contents are plain water.
            h.assertTrue(got.is(Items.POTION) && contents != null && contents.is(Potions.WATER),
                    b + " fills a bottle with water, got " + got);
            // Clears the spot so the next water feature is placed on empty ground.
            h.setBlock(at, Blocks.AIR);
        }
        h.succeed();
    }
}
