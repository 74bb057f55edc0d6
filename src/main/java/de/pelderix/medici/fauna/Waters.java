/*
 * Defines the block tag that marks pigeon water, fills it with three building blocks, and emits
 * shaped crafting recipes for two of them. Blocks are looked up by id in BuildingBlocks.BY_ID at
 * call time, so these methods only run after the building blocks are registered, as in data
 * generation.
 */
package de.pelderix.medici.fauna;

import de.pelderix.medici.Medici;
import de.pelderix.medici.building.BuildingBlocks;

import java.util.function.Function;

import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

/** The pigeons' waters: the blocks tagged as pigeon water, and recipes for
 *  the craftable ones. */
public final class Waters {
    private Waters() {}

    public static final TagKey<Block> PIGEON_WATER =
            TagKey.create(Registries.BLOCK, Medici.id("pigeon_water"));

    /** The wellhead basin. */
    public static Block basin() { return BuildingBlocks.BY_ID.get("wellhead_basin").get(); }
    /** The wall fountain. */
    public static Block fountain() { return BuildingBlocks.BY_ID.get("wall_fountain").get(); }

    /** Wellhead, basin and fountain all count as pigeon water. */
    public static void blockTags(Function<TagKey<Block>, IntrinsicHolderTagsProvider.IntrinsicTagAppender<Block>> tag) {
        // The wellhead is looked up directly; basin and fountain go through the helpers that the
        // recipes also use.
        tag.apply(PIGEON_WATER).add(
                BuildingBlocks.BY_ID.get("wellhead").get(), basin(), fountain());
    }

    public static void recipes(RecipeOutput out) {
        // Basin and fountain, crafted from istrian stone and a water bucket.
        Item istrian = BuildingBlocks.ISTRIAN.get().asItem();
        Item polished = BuildingBlocks.POLISHED_ISTRIAN.get().asItem();
        // Two rows: the bucket flanked by istrian stone, above three more, so one basin costs five
        // istrian stone and a water bucket; the recipe unlocks once the player holds istrian
        // stone.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, basin())
                .pattern("SWS").pattern("SSS")
                .define('S', istrian).define('W', Items.WATER_BUCKET)
                .unlockedBy("has_istrian_stone",
                        InventoryChangeTrigger.TriggerInstance.hasItems(istrian))
                .save(out);
        // Three rows: five polished istrian ringing the bucket over a base of three istrian stone;
        // with no id given, each recipe is named after its result, so basin and fountain cannot
        // collide.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, fountain())
                .pattern("PPP").pattern("PWP").pattern("SSS")
                .define('P', polished).define('S', istrian)
                .define('W', Items.WATER_BUCKET)
                .unlockedBy("has_polished_istrian_stone",
                        InventoryChangeTrigger.TriggerInstance.hasItems(polished))
                .save(out);
    }
}
