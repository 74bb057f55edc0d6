// Stand-in for Minecraft: net.minecraft.world.item.Items, with only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the mod names, registered under minecraft:<name>. */
public class Items {
    public static final Item AIR = block("air", Blocks.AIR);
    public static final Item AMETHYST_SHARD = item("amethyst_shard", new Item.Properties());
    public static final Item ANDESITE = block("andesite", Blocks.ANDESITE);
    /**
     * The anvil is a plain item here, so using it places no block. In Minecraft it is a block item
     * that places the anvil. The same holds for the bell, campfire, piston, wool, logs, stripped
     * logs, cobblestone, dirt, granite, gravel, kelp, moss block, sand, sugar cane, tuff, vine and
     * wheat seeds listed here.
     */
    public static final Item ANVIL = item("anvil", new Item.Properties());
    /**
     * No food properties are set here, so the apple cannot be eaten; bread, beetroot, carrot and
     * potato are the same. In Minecraft all five are food.
     */
    public static final Item APPLE = item("apple", new Item.Properties());
    public static final Item BARREL = block("barrel", Blocks.BARREL);
    public static final Item BEETROOT = item("beetroot", new Item.Properties());
    public static final Item BELL = item("bell", new Item.Properties());
    public static final Item BIRCH_LOG = item("birch_log", new Item.Properties());
    public static final Item BLACK_DYE = item("black_dye", new Item.Properties());
    public static final Item BLACK_WOOL = item("black_wool", new Item.Properties());
    public static final Item BLUE_DYE = item("blue_dye", new Item.Properties());
    public static final Item BLUE_WOOL = item("blue_wool", new Item.Properties());
    /**
     * Bone meal is a plain item here, so it grows nothing. Minecraft's bone meal fertilises the
     * block it is used on.
     */
    public static final Item BONE_MEAL = item("bone_meal", new Item.Properties());
    public static final Item BOOK = item("book", new Item.Properties());
    public static final Item BREAD = item("bread", new Item.Properties());
    public static final Item BRICK = item("brick", new Item.Properties());
    public static final Item BRICKS = block("bricks", Blocks.BRICKS);
    public static final Item BROWN_DYE = item("brown_dye", new Item.Properties());
    public static final Item BROWN_WOOL = item("brown_wool", new Item.Properties());
    /**
     * The bucket is plain here and picks up no fluid. Its stack size of 16 matches Minecraft.
     */
    public static final Item BUCKET = item("bucket", new Item.Properties().stacksTo(16));
    public static final Item CALCITE = block("calcite", Blocks.CALCITE);
    public static final Item CAMPFIRE = item("campfire", new Item.Properties());
    public static final Item CARROT = item("carrot", new Item.Properties());
    public static final Item CHARCOAL = item("charcoal", new Item.Properties());
    public static final Item CLAY_BALL = item("clay_ball", new Item.Properties());
    public static final Item COAL = item("coal", new Item.Properties());
    public static final Item COBBLESTONE = item("cobblestone", new Item.Properties());
    public static final Item COPPER_INGOT = item("copper_ingot", new Item.Properties());
    public static final Item CYAN_DYE = item("cyan_dye", new Item.Properties());
    public static final Item DARK_OAK_PLANKS = block("dark_oak_planks", Blocks.DARK_OAK_PLANKS);
    public static final Item DIAMOND = item("diamond", new Item.Properties());
    public static final Item DIORITE = block("diorite", Blocks.DIORITE);
    public static final Item DIRT = item("dirt", new Item.Properties());
    public static final Item FEATHER = item("feather", new Item.Properties());
    public static final Item FILLED_MAP = Registry.register(BuiltInRegistries.ITEM, "filled_map", new MapItem(new Item.Properties()));
    public static final Item FLINT = item("flint", new Item.Properties());
    public static final Item GLASS = block("glass", Blocks.GLASS);
    /**
     * The glass bottle is plain here and does not fill with water as Minecraft's bottle does.
     */
    public static final Item GLASS_BOTTLE = item("glass_bottle", new Item.Properties());
    public static final Item GOLD_INGOT = item("gold_ingot", new Item.Properties());
    public static final Item GOLD_NUGGET = item("gold_nugget", new Item.Properties());
    public static final Item GRANITE = item("granite", new Item.Properties());
    public static final Item GRAVEL = item("gravel", new Item.Properties());
    public static final Item GREEN_DYE = item("green_dye", new Item.Properties());
    public static final Item GREEN_WOOL = item("green_wool", new Item.Properties());
    public static final Item IRON_BARS = block("iron_bars", Blocks.IRON_BARS);
    public static final Item IRON_INGOT = item("iron_ingot", new Item.Properties());
    public static final Item IRON_NUGGET = item("iron_nugget", new Item.Properties());
    public static final Item KELP = item("kelp", new Item.Properties());
    public static final Item LANTERN = block("lantern", Blocks.LANTERN);
    public static final Item LAPIS_LAZULI = item("lapis_lazuli", new Item.Properties());
    public static final Item LEATHER = item("leather", new Item.Properties());
    public static final Item MAP = Registry.register(BuiltInRegistries.ITEM, "map", new EmptyMapItem(new Item.Properties()));
    public static final Item MOSS_BLOCK = item("moss_block", new Item.Properties());
    public static final Item OAK_LOG = item("oak_log", new Item.Properties());
    public static final Item ORANGE_DYE = item("orange_dye", new Item.Properties());
    public static final Item ORANGE_WOOL = item("orange_wool", new Item.Properties());
    public static final Item PAINTING = Registry.register(BuiltInRegistries.ITEM, "painting", new HangingEntityItem(new Item.Properties()));
    public static final Item PAPER = item("paper", new Item.Properties());
    public static final Item PINK_DYE = item("pink_dye", new Item.Properties());
    public static final Item PISTON = item("piston", new Item.Properties());
    public static final Item POTATO = item("potato", new Item.Properties());
    /**
     * The potion is plain here, so it cannot be drunk, unlike Minecraft's potion item.
     */
    public static final Item POTION = item("potion", new Item.Properties().stacksTo(1));
    public static final Item PURPLE_DYE = item("purple_dye", new Item.Properties());
    public static final Item PURPLE_WOOL = item("purple_wool", new Item.Properties());
    public static final Item QUARTZ = item("quartz", new Item.Properties());
    public static final Item RED_CARPET = block("red_carpet", Blocks.RED_CARPET);
    public static final Item RED_DYE = item("red_dye", new Item.Properties());
    public static final Item REDSTONE = item("redstone", new Item.Properties());
    public static final Item RED_WOOL = item("red_wool", new Item.Properties());
    public static final Item SAND = item("sand", new Item.Properties());
    /**
     * The shield is plain here, with no durability and no blocking, unlike Minecraft's shield.
     */
    public static final Item SHIELD = item("shield", new Item.Properties().stacksTo(1));
    /** A box of items: it does not fit inside another container item. */
    public static final Item SHULKER_BOX = Registry.register(BuiltInRegistries.ITEM, "shulker_box",
            new Item(new Item.Properties().stacksTo(1)) {
                // In Minecraft the shulker box is a block item that places its block. This plain
                // item places nothing.
                @Override
                public boolean canFitInsideContainerItems() { return false; }
            });
    public static final Item SMOOTH_STONE = block("smooth_stone", Blocks.SMOOTH_STONE);
    public static final Item SPRUCE_LOG = item("spruce_log", new Item.Properties());
    public static final Item STICK = item("stick", new Item.Properties());
    public static final Item STONE = block("stone", Blocks.STONE);
    public static final Item STONE_BRICKS = block("stone_bricks", Blocks.STONE_BRICKS);
    public static final Item STRING = item("string", new Item.Properties());
    public static final Item STRIPPED_DARK_OAK_LOG = item("stripped_dark_oak_log", new Item.Properties());
    public static final Item STRIPPED_SPRUCE_LOG = item("stripped_spruce_log", new Item.Properties());
    public static final Item SUGAR_CANE = item("sugar_cane", new Item.Properties());
    public static final Item TERRACOTTA = block("terracotta", Blocks.TERRACOTTA);
    public static final Item TUFF = item("tuff", new Item.Properties());
    public static final Item VINE = item("vine", new Item.Properties());
    /**
     * The water bucket is plain here and places no water, unlike Minecraft's water bucket.
     */
    public static final Item WATER_BUCKET = item("water_bucket", new Item.Properties().craftRemainder(BUCKET).stacksTo(1));
    public static final Item WHEAT = item("wheat", new Item.Properties());
    public static final Item WHEAT_SEEDS = item("wheat_seeds", new Item.Properties());
    public static final Item WHITE_DYE = item("white_dye", new Item.Properties());
    public static final Item WHITE_WOOL = item("white_wool", new Item.Properties());
    public static final Item YELLOW_DYE = item("yellow_dye", new Item.Properties());
    public static final Item YELLOW_WOOL = item("yellow_wool", new Item.Properties());
    // The items of the blocks the mod names by id string.
    public static final Item MUD_BRICKS = block("mud_bricks", Blocks.MUD_BRICKS);
    public static final Item CHISELED_STONE_BRICKS = block("chiseled_stone_bricks", Blocks.CHISELED_STONE_BRICKS);
    public static final Item QUARTZ_BLOCK = block("quartz_block", Blocks.QUARTZ_BLOCK);
    public static final Item SMOOTH_QUARTZ = block("smooth_quartz", Blocks.SMOOTH_QUARTZ);
    public static final Item QUARTZ_BRICKS = block("quartz_bricks", Blocks.QUARTZ_BRICKS);
    public static final Item CHISELED_QUARTZ_BLOCK = block("chiseled_quartz_block", Blocks.CHISELED_QUARTZ_BLOCK);
    public static final Item WHITE_TERRACOTTA = block("white_terracotta", Blocks.WHITE_TERRACOTTA);
    public static final Item ORANGE_TERRACOTTA = block("orange_terracotta", Blocks.ORANGE_TERRACOTTA);
    public static final Item RED_TERRACOTTA = block("red_terracotta", Blocks.RED_TERRACOTTA);
    public static final Item BROWN_TERRACOTTA = block("brown_terracotta", Blocks.BROWN_TERRACOTTA);
    public static final Item WEATHERED_COPPER = block("weathered_copper", Blocks.WEATHERED_COPPER);
    public static final Item SEA_LANTERN = block("sea_lantern", Blocks.SEA_LANTERN);
    public static final Item SHROOMLIGHT = block("shroomlight", Blocks.SHROOMLIGHT);
    public static final Item GLOWSTONE = block("glowstone", Blocks.GLOWSTONE);
    public static final Item POLISHED_DIORITE = block("polished_diorite", Blocks.POLISHED_DIORITE);
    public static final Item IRON_DOOR = block("iron_door", Blocks.IRON_DOOR);
    public static final Item HOPPER = block("hopper", Blocks.HOPPER);
    public static final Item CHEST = block("chest", Blocks.CHEST);
    public static final Item CRAFTING_TABLE = block("crafting_table", Blocks.CRAFTING_TABLE);

    static {
        for (DyeColor c : DyeColor.values()) Registry.register(BuiltInRegistries.ITEM, c.getName() + "_banner",
                new BlockItem(BannerBlock.byColor(c), new Item.Properties().stacksTo(16)));
        for (String f : Blocks.SMALL_FLOWERS) block(f, BuiltInRegistries.BLOCK.get(net.minecraft.resources.ResourceLocation.withDefaultNamespace(f)));
    }

    private static Item block(String name, Block block) {
        return Registry.register(BuiltInRegistries.ITEM, name, new BlockItem(block, new Item.Properties()));
    }

    private static Item item(String name, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, name, new Item(properties));
    }
}
