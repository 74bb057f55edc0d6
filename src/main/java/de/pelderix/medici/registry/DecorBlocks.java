/*
 * Registers the mod's decorative blocks, each with a plain block item, through ModRegistry's block
 * and item registers as the class's static fields initialize. Every entry goes through block(),
 * which also records its item in TAB_ITEMS. Full cubes go through cube(), which also records the
 * block in CUBES. The property builders stone() and wood() give related blocks the same material
 * settings. init() forces the class to load, so all fields register, and then aliases retired ids
 * to current ones.
 */
package de.pelderix.medici.registry;

import de.pelderix.medici.Medici;
import de.pelderix.medici.decor.CoinPileBlock;
import de.pelderix.medici.decor.FurnitureBlock;
import de.pelderix.medici.decor.MooringPoleBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Thematic decor blocks and their block items.
 */
public final class DecorBlocks {
    private DecorBlocks() {}

    /** Decor block items for the creative tab. */
    static final List<Supplier<? extends Item>> TAB_ITEMS = new ArrayList<>();

    /**
     * Registers the block under name and a simple block item for it under the same name, then
     * appends the item holder to TAB_ITEMS. The tab therefore lists items in field declaration
     * order, and only blocks made here or through cube() get an item and a tab entry.
     */
    static <B extends Block> DeferredBlock<B> block(String name, Supplier<B> block) {
        DeferredBlock<B> b = ModRegistry.BLOCKS.register(name, block);
        DeferredItem<BlockItem> item = ModRegistry.ITEMS.registerSimpleBlockItem(b);
        TAB_ITEMS.add(item);
        return b;
    }

    /** Registers a plain full cube block and records it in {@link #CUBES}. */
    static DeferredBlock<Block> cube(String name, BlockBehaviour.Properties props) {
        DeferredBlock<Block> b = block(name, () -> new Block(props));
        // Static fields initialize in textual order, so every cube constant has to be declared
        // below the CUBES field, or this add would hit a null list.
        CUBES.add(b);
        return b;
    }

    /** All blocks registered through {@link #cube}. */
    public static final List<DeferredBlock<Block>> CUBES = new ArrayList<>();

    static Properties stone(MapColor color) {
        // Destroy time 1.5 and blast resistance 6.0. Each call builds a fresh Properties, so
        // blocks don't share one builder.
        return Properties.of().mapColor(color).strength(1.5f, 6.0f).requiresCorrectToolForDrops()
                .sound(SoundType.STONE);
    }

    // -- Terrazzo floors --

    public static final DeferredBlock<Block> ROSE_TERRAZZO =
            cube("rose_terrazzo", stone(MapColor.TERRACOTTA_PINK));

    public static final DeferredBlock<Block> GREEN_TERRAZZO =
            cube("green_terrazzo", stone(MapColor.TERRACOTTA_GREEN));

    // -- Istrian stone --

    public static final DeferredBlock<Block> ISTRIAN_STONE =
            cube("istrian_stone", stone(MapColor.QUARTZ));

    public static final DeferredBlock<SlabBlock> ISTRIAN_STONE_SLAB =
            block("istrian_stone_slab", () -> new SlabBlock(stone(MapColor.QUARTZ)));

    /**
     * The supplier reads ISTRIAN_STONE's default state only when the block register runs it, so
     * the stone must already be registered by then, which its earlier declaration gives.
     */
    public static final DeferredBlock<StairBlock> ISTRIAN_STONE_STAIRS =
            block("istrian_stone_stairs", () -> new StairBlock(
                    ISTRIAN_STONE.get().defaultBlockState(), stone(MapColor.QUARTZ)));

    // -- Plaster and gilded accents --

    public static final DeferredBlock<Block> VENETIAN_RED_PLASTER = cube("venetian_red_plaster",
            Properties.of().mapColor(MapColor.COLOR_RED).strength(1.2f, 4.0f)
                    .requiresCorrectToolForDrops().sound(SoundType.CALCITE));

    public static final DeferredBlock<Block> GOLD_LEAF_MOSAIC = cube("gold_leaf_mosaic",
            Properties.of().mapColor(MapColor.GOLD).strength(1.5f, 6.0f).requiresCorrectToolForDrops()
                    .sound(SoundType.AMETHYST));

    public static final DeferredBlock<CoinPileBlock> COIN_PILE =
            block("coin_pile", () -> new CoinPileBlock(
                    Properties.of().mapColor(MapColor.GOLD).strength(0.8f)
                            .sound(SoundType.CHAIN).noOcclusion()));

    // -- Market furniture --

    static Properties wood() {
        // Copies every dark oak plank setting, including strength and sound, and turns off
        // occlusion. Callers may chain overrides, as ABACUS does with strength, while LEDGER_DESK
        // keeps the copied values.
        return Properties.ofFullCopy(Blocks.DARK_OAK_PLANKS).noOcclusion();
    }

    public static final DeferredBlock<FurnitureBlock> ABACUS =
            block("abacus", () -> new FurnitureBlock(wood().strength(1.0f), FurnitureBlock.ABACUS));

    public static final DeferredBlock<FurnitureBlock> MONEY_SCALES = block("money_scales",
            () -> new FurnitureBlock(Properties.ofFullCopy(Blocks.IRON_BARS).noOcclusion()
                    .strength(1.0f), FurnitureBlock.SCALES));

    public static final DeferredBlock<FurnitureBlock> LEDGER_DESK =
            block("ledger_desk", () -> new FurnitureBlock(wood(), FurnitureBlock.DESK));

    public static final DeferredBlock<LanternBlock> BELL_TOWER_LANTERN =
            block("bell_tower_lantern", () -> new LanternBlock(Properties.ofFullCopy(Blocks.LANTERN)));

    public static final DeferredBlock<MooringPoleBlock> MOORING_POLE =
            block("mooring_pole", () -> new MooringPoleBlock(
                    Properties.of().mapColor(MapColor.COLOR_RED).strength(2.0f)
                            .sound(SoundType.WOOD).ignitedByLava().noOcclusion()));

    // Old ids aliased to their replacements so existing worlds still resolve them.
    static final Map<String, String> DROPPED = Map.of(
            "terrazzo", "mosaic_terrazzo",
            "terrazzo_slab", "mosaic_terrazzo_slab",
            "istrian_stone_column", "istrian_column_shaft");

    /** Loads the class and registers the block and item aliases for the old ids. */
    public static void init() {
        // Each pair is aliased in both registers because block() gave every decor block an item
        // under the same id. Map.of rejects duplicate keys at class load, so an old id maps to
        // exactly one target.
        DROPPED.forEach((from, to) -> {
            ModRegistry.BLOCKS.addAlias(Medici.id(from), Medici.id(to));
            ModRegistry.ITEMS.addAlias(Medici.id(from), Medici.id(to));
        });
    }
}
