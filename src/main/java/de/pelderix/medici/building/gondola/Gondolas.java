/*
 * Registers the gondola entity type and one item for each GondolaEntity.Kind through ModRegistry's
 * deferred registers. init installs the listener that puts both items in the Tools and Utilities
 * creative tab. lang, itemModels and recipes feed data generation with names, messages, flat item
 * models and crafting recipes. GondolaEntity.getDropItem maps the entity's kind back to one of
 * these two items.
 */
package de.pelderix.medici.building.gondola;

import de.pelderix.medici.building.BuildingBlocks;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.LanguageProvider;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;

/** Registration, creative tab entries and data generation for gondolas. */
public final class Gondolas {
    private Gondolas() {
    }

    /**
     * The hitbox is 1.75 wide and 0.5625 tall, with the eye height equal to the full height. The
     * client tracking range is set to 10.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<GondolaEntity>> GONDOLA =
            ModRegistry.ENTITIES.register("gondola", () ->
                    EntityType.Builder.of(GondolaEntity::new, MobCategory.MISC)
                            .sized(1.75f, 0.5625f).eyeHeight(0.5625f).clientTrackingRange(10)
                            .build("medici:gondola"));

    /**
     * Each item can only stack to one, and it carries the Kind that it stands for.
     */
    public static final DeferredItem<GondolaItem> LARCH_GONDOLA =
            ModRegistry.ITEMS.register("larch_gondola", () ->
                    new GondolaItem(GondolaEntity.Kind.LARCH, new Item.Properties().stacksTo(1)));
    /**
     * A destroyed gondola of kind LACQUERED drops this item through getDropItem, and any other
     * kind drops the larch one.
     */
    public static final DeferredItem<GondolaItem> LACQUERED_GONDOLA =
            ModRegistry.ITEMS.register("lacquered_gondola", () ->
                    new GondolaItem(GondolaEntity.Kind.LACQUERED, new Item.Properties().stacksTo(1)));

    public static void init() {
        ModContainer mod = ModLoadingContext.get().getActiveContainer();
        // If the active container has no event bus, no tab listener is added, and the gondolas are
        // then missing from the creative tab.
        if (mod.getEventBus() != null)
            mod.getEventBus().addListener(Gondolas::tabs);
    }

    /**
     * Every other tab key is ignored, so each gondola is listed once.
     */
    static void tabs(BuildCreativeModeTabContentsEvent e) {
        if (e.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            e.accept(LARCH_GONDOLA.get());
            e.accept(LACQUERED_GONDOLA.get());
        }
    }

    public static void lang(LanguageProvider lang) {
        lang.add(GONDOLA.get(), "Gondola");
        lang.add(LARCH_GONDOLA.get(), "Larch Gondola");
        lang.add(LACQUERED_GONDOLA.get(), "Lacquered Gondola");
        // Each %s is filled from the translatable call's argument. GondolaEntity passes GILDING
        // here, which gives "Gilding the prow takes 4 gold leaf", and it passes the venue name to
        // the three keys below.
        lang.add("message.medici.gondola.gold_leaf", "Gilding the prow takes %s gold leaf");
        lang.add("message.medici.gondola.linked", "This gondola now takes tickets for %s");
        lang.add("message.medici.gondola.unlinked", "This gondola no longer takes tickets for %s");
        lang.add("message.medici.gondola.ticket", "A ride on this gondola needs a ticket for %s");
    }

    public static void itemModels(
            ItemModelProvider models) {
        models.basicItem(LARCH_GONDOLA.get());
        models.basicItem(LACQUERED_GONDOLA.get());
    }

    public static void recipes(RecipeOutput out) {
        // The common "c" tag lets any item tagged as a gold nugget stand in for the vanilla one.
        TagKey<Item> nuggets = TagKey.create(
                Registries.ITEM,
                ResourceLocation.fromNamespaceAndPath("c", "nuggets/gold"));
        Item plank = BuildingBlocks.LARCH_PLANKS.get().asItem();

        // The shape is a nugget in the top-right corner over a U of five planks.
        ShapedRecipeBuilder
                .shaped(RecipeCategory.TRANSPORTATION, LARCH_GONDOLA.get())
                .pattern("  N").pattern("P P").pattern("PPP")
                .define('N', nuggets).define('P', plank)
                .unlockedBy("has_planks",
                        InventoryChangeTrigger.TriggerInstance
                                .hasItems(plank))
                .save(out);

        // Dyeing a larch gondola black turns it into a lacquered one. The recipe unlocks once a
        // larch gondola is in the inventory.
        ShapelessRecipeBuilder
                .shapeless(RecipeCategory.TRANSPORTATION, LACQUERED_GONDOLA.get())
                .requires(LARCH_GONDOLA.get()).requires(Items.BLACK_DYE)
                .unlockedBy("has_gondola",
                        InventoryChangeTrigger.TriggerInstance
                                .hasItems(LARCH_GONDOLA.get()))
                .save(out);
    }
}
