// Stand-in for Minecraft: net.minecraft.world.level.block.Blocks, with only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/** The vanilla blocks the mod names, registered under the minecraft namespace. */
public class Blocks {
    public static final Block AIR = register("air", new AirBlock(Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block STONE = register("stone", new Block(stone(MapColor.STONE)));
    /**
     * A plain Block in this stub, without Minecraft's random ticks, so the grass never spreads or
     * decays.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().mapColor(MapColor.GRASS)
            .strength(0.6F).sound(SoundType.GRASS)));
    public static final Block POLISHED_DIORITE = register("polished_diorite", new Block(stone(MapColor.QUARTZ)));
    public static final Block SMOOTH_STONE = register("smooth_stone", new Block(stone(MapColor.STONE).strength(2.0F, 6.0F)));
    public static final Block DARK_OAK_PLANKS = register("dark_oak_planks", new Block(Properties.of().mapColor(MapColor.COLOR_BROWN)
            .instrument(NoteBlockInstrument.BASS).strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava()));
    /**
     * Lacks Minecraft's liquid flag and silent sound type.
     */
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().mapColor(MapColor.WATER)
            .replaceable().noCollission().strength(100.0F).pushReaction(PushReaction.DESTROY).noLootTable()));
    /**
     * Minecraft's glass never conducts redstone, suffocates, blocks view or allows spawns; this
     * stub leaves those at the defaults.
     */
    public static final Block GLASS = register("glass", new Block(Properties.of().instrument(NoteBlockInstrument.HAT)
            .strength(0.3F).sound(SoundType.GLASS).noOcclusion()));
    public static final Block GLASS_PANE = register("glass_pane", new IronBarsBlock(Properties.of()
            .instrument(NoteBlockInstrument.HAT).strength(0.3F).sound(SoundType.GLASS).noOcclusion()));
    public static final Block IRON_BARS = register("iron_bars", new IronBarsBlock(Properties.of()
            .requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL).noOcclusion()));
    public static final Block GLOWSTONE = register("glowstone", new Block(Properties.of().mapColor(MapColor.SAND)
            .instrument(NoteBlockInstrument.PLING).strength(0.3F).sound(SoundType.GLASS).lightLevel(s -> 15)));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(Properties.of().mapColor(MapColor.COLOR_RED)
            .requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL)));
    public static final Block RED_CARPET = register("red_carpet", new CarpetBlock(Properties.of().mapColor(MapColor.COLOR_RED)
            .strength(0.1F).sound(SoundType.WOOL).ignitedByLava()));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().mapColor(MapColor.WOOD)
            .instrument(NoteBlockInstrument.BASS).strength(2.5F).sound(SoundType.WOOD).ignitedByLava()));
    public static final Block CRAFTING_TABLE = register("crafting_table", new CraftingTableBlock(Properties.of().mapColor(MapColor.WOOD)
            .instrument(NoteBlockInstrument.BASS).strength(2.5F).sound(SoundType.WOOD).ignitedByLava()));
    public static final Block HOPPER = register("hopper", new HopperBlock(Properties.of().mapColor(MapColor.STONE)
            .requiresCorrectToolForDrops().strength(3.0F, 4.8F).sound(SoundType.METAL).noOcclusion()));
    public static final Block IRON_DOOR = register("iron_door", new DoorBlock(BlockSetType.IRON, Properties.of()
            .mapColor(MapColor.METAL).requiresCorrectToolForDrops().strength(5.0F).noOcclusion().pushReaction(PushReaction.DESTROY)));
    public static final Block LANTERN = register("lantern", new LanternBlock(Properties.of().mapColor(MapColor.METAL)
            .forceSolidOn().requiresCorrectToolForDrops().strength(3.5F).sound(SoundType.LANTERN).lightLevel(s -> 15)
            .noOcclusion().pushReaction(PushReaction.DESTROY)));
    public static final Block WHITE_BANNER = banner(DyeColor.WHITE);
    // Named by id string (showcases, the colossus schemes).
    public static final Block ANDESITE = register("andesite", new Block(stone(MapColor.STONE)));
    public static final Block DIORITE = register("diorite", new Block(stone(MapColor.QUARTZ)));
    public static final Block CALCITE = register("calcite", new Block(stone(MapColor.TERRACOTTA_WHITE).strength(0.75F).sound(SoundType.CALCITE)));
    public static final Block BRICKS = register("bricks", new Block(stone(MapColor.COLOR_RED).strength(2.0F, 6.0F)));
    public static final Block MUD_BRICKS = register("mud_bricks", new Block(stone(MapColor.TERRACOTTA_LIGHT_GRAY).strength(1.5F, 3.0F).sound(SoundType.MUD_BRICKS)));
    public static final Block STONE_BRICKS = register("stone_bricks", new Block(stone(MapColor.STONE)));
    public static final Block CHISELED_STONE_BRICKS = register("chiseled_stone_bricks", new Block(stone(MapColor.STONE)));
    public static final Block QUARTZ_BLOCK = register("quartz_block", new Block(stone(MapColor.QUARTZ).strength(0.8F)));
    public static final Block SMOOTH_QUARTZ = register("smooth_quartz", new Block(stone(MapColor.QUARTZ).strength(2.0F, 6.0F)));
    public static final Block QUARTZ_BRICKS = register("quartz_bricks", new Block(stone(MapColor.QUARTZ).strength(0.8F)));
    public static final Block CHISELED_QUARTZ_BLOCK = register("chiseled_quartz_block", new Block(stone(MapColor.QUARTZ).strength(0.8F)));
    public static final Block TERRACOTTA = register("terracotta", new Block(stone(MapColor.COLOR_ORANGE).strength(1.25F, 4.2F)));
    public static final Block WHITE_TERRACOTTA = register("white_terracotta", new Block(stone(MapColor.TERRACOTTA_WHITE).strength(1.25F, 4.2F)));
    public static final Block ORANGE_TERRACOTTA = register("orange_terracotta", new Block(stone(MapColor.TERRACOTTA_ORANGE).strength(1.25F, 4.2F)));
    public static final Block RED_TERRACOTTA = register("red_terracotta", new Block(stone(MapColor.COLOR_RED).strength(1.25F, 4.2F)));
    public static final Block BROWN_TERRACOTTA = register("brown_terracotta", new Block(stone(MapColor.TERRACOTTA_BROWN).strength(1.25F, 4.2F)));
    public static final Block WEATHERED_COPPER = register("weathered_copper", new Block(Properties.of().mapColor(MapColor.TERRACOTTA_GREEN)
            .requiresCorrectToolForDrops().strength(3.0F, 6.0F).sound(SoundType.COPPER)));
    public static final Block SEA_LANTERN = register("sea_lantern", new Block(Properties.of().mapColor(MapColor.QUARTZ)
            .instrument(NoteBlockInstrument.HAT).strength(0.3F).sound(SoundType.GLASS).lightLevel(s -> 15)));
    /**
     * Wood sounds here; Minecraft gives shroomlight its own sound type.
     */
    public static final Block SHROOMLIGHT = register("shroomlight", new Block(Properties.of().mapColor(MapColor.COLOR_RED)
            .strength(1.0F).sound(SoundType.WOOD).lightLevel(s -> 15)));
    /**
     * A plain Block here, so unlike Minecraft's barrel it has no inventory, facing or open state.
     */
    public static final Block BARREL = register("barrel", new Block(Properties.of().mapColor(MapColor.WOOD)
            .instrument(NoteBlockInstrument.BASS).strength(2.5F).sound(SoundType.WOOD).ignitedByLava()));

    /** The small flowers, the members of the item tag {@code minecraft:small_flowers}. */
    public static final String[] SMALL_FLOWERS = {"dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip",
            "orange_tulip", "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley"};

    static {
        for (DyeColor c : DyeColor.values()) if (c != DyeColor.WHITE) banner(c);
        // Plain blocks here; unlike Minecraft's flowers they have no random offset, no survival
        // check on placement and no stew effect.
        for (String f : SMALL_FLOWERS) register(f, new Block(Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak()
                .sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    }

    private static Properties stone(MapColor color) {
        return Properties.of().mapColor(color).instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops()
                .strength(1.5F, 6.0F);
    }

    private static Block banner(DyeColor color) {
        return register(color.getName() + "_banner", new BannerBlock(color, Properties.of().mapColor(MapColor.WOOD).forceSolidOn()
                .instrument(NoteBlockInstrument.BASS).noCollission().strength(1.0F).sound(SoundType.WOOD).ignitedByLava()));
    }

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }
}
