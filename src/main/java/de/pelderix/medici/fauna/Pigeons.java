/*
 * Registers the pigeon entity type and its spawn egg through the mod's deferred registries, then
 * hooks them into the game with listeners added to the mod event bus by init. Those listeners put
 * the egg in the spawn-egg creative tab, supply the pigeon's attributes and set its ground spawn
 * rule. PIGEON and PIGEON_SPAWN_EGG resolve only after registration, so every get() here runs
 * inside an event or data-gen call. The lang, itemModels and blockTags methods feed data
 * generators with names, the egg model and the spawnable block tag.
 */
package de.pelderix.medici.fauna;

import de.pelderix.medici.Medici;
import de.pelderix.medici.registry.ModRegistry;

import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.common.data.LanguageProvider;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;

/** Urban pigeons: the entity, its spawn egg, and their data-gen hooks. */
public final class Pigeons {
    private Pigeons() {}

    /** Blocks pigeons may spawn on: the street, terrazzo, waterfront, roof,
     *  istrian and marble block families. */
    public static final TagKey<Block> SPAWNABLE =
            TagKey.create(Registries.BLOCK, Medici.id("pigeon_spawnable"));
    /**
     * Alias of the same tag key that Waters defines, so both names select identical blocks.
     */
    public static final TagKey<Block> WATER = Waters.PIGEON_WATER;

    /**
     * The supplier runs when the entity registry fires: the hitbox is 0.45 wide and 0.6 tall, eyes
     * sit at 0.5, and clients track the pigeon within 8 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PigeonEntity>> PIGEON =
            ModRegistry.ENTITIES.register("pigeon",
                    () -> EntityType.Builder.of(PigeonEntity::new, MobCategory.AMBIENT)
                            .sized(0.45f, 0.6f).eyeHeight(0.5f).clientTrackingRange(8)
                            .build("medici:pigeon"));

    /**
     * Takes the PIGEON holder rather than its value, so the egg can be built before the entity
     * type resolves; the two ints are the egg's base and spot colours.
     */
    public static final DeferredItem<DeferredSpawnEggItem> PIGEON_SPAWN_EGG =
            ModRegistry.ITEMS.register("pigeon_spawn_egg",
                    () -> new DeferredSpawnEggItem(PIGEON, 0x8B909A, 0x457A62, new Item.Properties()));

    public static void init() {
        ModContainer c = ModLoadingContext.get().getActiveContainer();
        // Without an event bus none of the listeners below are added, so the pigeon gets no
        // attributes, tab entry or spawn rule.
        if (c.getEventBus() == null) return;
        c.getEventBus().addListener(Pigeons::tabs);
        c.getEventBus().addListener((EntityAttributeCreationEvent e) ->
                e.put(PIGEON.get(), PigeonEntity.attributes().build()));
        // Ground spawns are checked against the heightmap that ignores leaves and filtered by
        // checkSpawn; REPLACE overrides any placement already registered for this type.
        c.getEventBus().addListener((RegisterSpawnPlacementsEvent e) ->
                e.register(PIGEON.get(), SpawnPlacementTypes.ON_GROUND,
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, PigeonEntity::checkSpawn,
                        RegisterSpawnPlacementsEvent.Operation.REPLACE));
    }

    static void tabs(BuildCreativeModeTabContentsEvent e) {
        // Only the spawn-egg tab receives the egg; events for every other tab pass through
        // unchanged.
        if (e.getTabKey() == CreativeModeTabs.SPAWN_EGGS) e.accept(PIGEON_SPAWN_EGG.get());
    }

    public static void lang(LanguageProvider lang) {
        lang.add(PIGEON.get(), "Pigeon");
        lang.add(PIGEON_SPAWN_EGG.get(), "Pigeon Spawn Egg");
    }

    public static void itemModels(ItemModelProvider models) {
        // The egg has no model of its own and inherits from vanilla's template spawn egg model.
        models.withExistingParent("pigeon_spawn_egg", models.mcLoc("item/template_spawn_egg"));
    }

    /** Fills the spawnable tag with the optional block-family tags. */
    public static void blockTags(Function<TagKey<Block>, IntrinsicHolderTagsProvider.IntrinsicTagAppender<Block>> tag) {
        var t = tag.apply(SPAWNABLE);
        // Adds six tags, from Medici.id("family/street") to Medici.id("family/marble"); as
        // optional entries, a family tag that does not exist leaves the spawnable tag loadable.
        for (String fam : new String[]{"street", "terrazzo", "waterfront", "roof", "istrian", "marble"})
            t.addOptionalTag(Medici.id("family/" + fam));
    }
}
