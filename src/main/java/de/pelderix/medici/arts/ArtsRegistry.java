/*
 * Declares the arts subsystem's blocks, items, block entities, entities, data components, player
 * attachment, armor material and creative tab against eight deferred registers in the "medici"
 * namespace. Static field initializers and the static blocks run in textual order when the class
 * loads, and each only queues a supplier. The objects are built later, once register(bus) has
 * attached every register to the mod event bus. Items wrapped in tab are collected in TAB_ITEMS,
 * which the tab's display lambda replays in that order, followed by painting variants, shop signs
 * and masks.
 */
package de.pelderix.medici.arts;

import de.pelderix.medici.Medici;
import de.pelderix.medici.mint.DieItem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Registry surface for the arts subsystem. */
public final class ArtsRegistry {
    /**
     * Only static holders live here, so the class is never instantiated.
     */
    private ArtsRegistry() {}

    /**
     * Every register shares the "medici" namespace, so a name such as "studio_easel" becomes the
     * id medici:studio_easel.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("medici");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("medici");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "medici");
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "medici");
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "medici");
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "medici");
    public static final DeferredRegister<ArmorMaterial> ARMOR =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "medici");
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "medici");

    // Creative-tab entries in registration order; the tab's display-items lambda
    // accepts everything in this list.
    static final List<Supplier<? extends Item>> TAB_ITEMS = new ArrayList<>();

    /**
     * Records the holder and hands the same holder back, so a register call can be wrapped inline.
     * Only the holder, a Supplier, is stored, and get() is not called until the tab lists its
     * items. Wrapping one item twice adds it to the list twice.
     */
    static <T extends Item> DeferredItem<T> tab(DeferredItem<T> item) {
        TAB_ITEMS.add(item);
        return item;
    }

    // ---------------- components ----------------

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Artwork>> ARTWORK =
            COMPONENTS.register("artwork", () -> DataComponentType.<Artwork>builder()
                    .persistent(Artwork.CODEC).networkSynchronized(Artwork.STREAM_CODEC).build());

    /**
     * The persistent codec saves the value with the item stack, and the stream codec sends it to
     * clients.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<MapSnapshot>> MAP_SNAPSHOT =
            COMPONENTS.register("map_snapshot", () -> DataComponentType.<MapSnapshot>builder()
                    .persistent(MapSnapshot.CODEC).networkSynchronized(MapSnapshot.STREAM_CODEC).build());

    // Persisted player data, copied over on death.
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PatronData>> PATRON =
            ATTACHMENTS.register("patron", () -> AttachmentType.builder(() -> PatronData.EMPTY)
                    .serialize(PatronData.CODEC).copyOnDeath().build());

    // ---------------- blocks ----------------

    public static final DeferredBlock<StudioEaselBlock> STUDIO_EASEL = BLOCKS.register("studio_easel",
            () -> new StudioEaselBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.WOOD).strength(2.0f).sound(SoundType.WOOD).noOcclusion()));
    /**
     * The simple block item reuses the block's name. Because it is the first tab() call, it is the
     * first tab entry, and it also supplies the tab icon.
     */
    public static final DeferredItem<BlockItem> STUDIO_EASEL_ITEM =
            tab(ITEMS.registerSimpleBlockItem(STUDIO_EASEL));

    /**
     * Only the easel block may host this block entity type. build(null) passes no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StudioEaselBlockEntity>> STUDIO_EASEL_BE =
            BLOCK_ENTITIES.register("studio_easel", () -> BlockEntityType.Builder
                    .of(StudioEaselBlockEntity::new, STUDIO_EASEL.get()).build(null));

    /**
     * The hitbox is 0.6 wide and 1.95 tall. Client tracking range is 10 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ArtistEntity>> ARTIST =
            ENTITIES.register("artist", () -> EntityType.Builder.of(ArtistEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f).clientTrackingRange(10).build("medici:artist"));
    /**
     * The egg receives the ARTIST holder rather than its value, so the entity type is looked up
     * only when needed. The two ints are the egg's base and spot colours as RGB.
     */
    public static final DeferredItem<DeferredSpawnEggItem> ARTIST_SPAWN_EGG =
            tab(ITEMS.register("artist_spawn_egg",
                    () -> new DeferredSpawnEggItem(ARTIST, 0xD8C8A0, 0x8C3128, new Item.Properties())));

    /**
     * Not wrapped in tab, so the parcel does not appear in the arts tab.
     */
    public static final DeferredItem<SignedParcelItem> SIGNED_PARCEL =
            ITEMS.register("signed_parcel", () -> new SignedParcelItem(new Item.Properties().stacksTo(1)));
    /**
     * Uncommon rarity changes the name colour of the pigment, which is listed in the tab.
     */
    public static final DeferredItem<Item> ULTRAMARINE =
            tab(ITEMS.register("ultramarine", () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON))));
    public static final DeferredItem<Item> GOLD_LEAF =
            tab(ITEMS.register("gold_leaf", () -> new Item(new Item.Properties())));

    // ---------------- portrait ----------------

    public static final DeferredHolder<EntityType<?>, EntityType<PortraitEntity>> PORTRAIT_ENTITY =
            ENTITIES.register("portrait", () -> EntityType.Builder.<PortraitEntity>of(PortraitEntity::new, MobCategory.MISC)
                    .sized(0.5f, 0.5f).clientTrackingRange(10).updateInterval(Integer.MAX_VALUE)
                    .build("medici:portrait"));
    /**
     * Like the illuminated map entity, the portrait entity uses an update interval of
     * Integer.MAX_VALUE, so the server effectively sends no periodic position updates for it. The
     * portrait item is not in the tab list.
     */
    public static final DeferredItem<PortraitItem> PORTRAIT =
            ITEMS.register("portrait", () -> new PortraitItem(new Item.Properties().stacksTo(1)));

    // ---------------- colossus ----------------

    static BlockBehaviour.Properties stone() {
        // Builds a new Properties object on each call, so bust and statue do not share one
        // builder. Hardness is 2.5 and blast resistance 9. PushReaction.BLOCK stops pistons from
        // moving the block.
        return BlockBehaviour.Properties.of().mapColor(MapColor.QUARTZ).strength(2.5f, 9.0f)
                .sound(SoundType.STONE).noOcclusion().pushReaction(PushReaction.BLOCK);
    }

    // Bust and statue share one block class; the flag marks the statue.
    public static final DeferredBlock<StatueBlock> BUST =
            BLOCKS.register("bust", () -> new StatueBlock(stone(), false));
    /**
     * Same class and properties as BUST, with the flag set to true.
     */
    public static final DeferredBlock<StatueBlock> STATUE =
            BLOCKS.register("statue", () -> new StatueBlock(stone(), true));
    /**
     * ArtBlockItem is declared as a BlockItem. Neither the bust item nor the statue item is
     * wrapped in tab.
     */
    public static final DeferredItem<BlockItem> BUST_ITEM =
            ITEMS.register("bust", () -> new ArtBlockItem(BUST.get(), new Item.Properties().stacksTo(1)));
    public static final DeferredItem<BlockItem> STATUE_ITEM =
            ITEMS.register("statue", () -> new ArtBlockItem(STATUE.get(), new Item.Properties().stacksTo(1)));
    /**
     * One block entity type serves both blocks, and both are listed as valid hosts.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StatueBlockEntity>> STATUE_BE =
            BLOCK_ENTITIES.register("statue", () -> BlockEntityType.Builder
                    .of(StatueBlockEntity::new, BUST.get(), STATUE.get()).build(null));

    /**
     * Single-stack and epic rarity. It is left out of the tab list.
     */
    public static final DeferredItem<ColossusContractItem> COLOSSUS_CONTRACT = ITEMS.register(
            "colossus_contract",
            () -> new ColossusContractItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));

    // ---------------- fresco ----------------

    public static final DeferredBlock<FrescoTileBlock> FRESCO_TILE =
            BLOCKS.register("fresco_tile", () -> new FrescoTileBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.TERRACOTTA_WHITE).strength(1.0f).sound(SoundType.CALCITE)
                    .noOcclusion().pushReaction(PushReaction.BLOCK)));
    /**
     * Valid only for FRESCO_TILE.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FrescoTileBlockEntity>> FRESCO_TILE_BE =
            BLOCK_ENTITIES.register("fresco_tile", () -> BlockEntityType.Builder
                    .of(FrescoTileBlockEntity::new, FRESCO_TILE.get()).build(null));
    /**
     * Unstackable, and not listed in the tab.
     */
    public static final DeferredItem<FrescoKitItem> FRESCO_KIT =
            ITEMS.register("fresco_kit", () -> new FrescoKitItem(new Item.Properties().stacksTo(1)));

    // ---------------- carnival masks (armor items, no real defense) ----------------

    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> MASK_MATERIAL =
            ARMOR.register("carnival_mask", () -> new ArmorMaterial(
                    new EnumMap<>(java.util.Map.of(
                            ArmorItem.Type.HELMET, 0, ArmorItem.Type.CHESTPLATE, 0,
                            ArmorItem.Type.LEGGINGS, 0, ArmorItem.Type.BOOTS, 0, ArmorItem.Type.BODY, 0)),
                    8, SoundEvents.ARMOR_EQUIP_LEATHER, () -> Ingredient.of(Items.PAPER),
                    List.<ArmorMaterial.Layer>of(new ArmorMaterial.Layer(Medici.id("mask"))),
                    0.0f, 0.0f));
    /**
     * Keyed by shape. The LinkedHashMap keeps MASK_SHAPES order, which is the order the tab shows
     * masks. A hypothetical shape "plain" would register medici:plain_mask. A repeated shape would
     * register the same name twice.
     */
    public static final Map<String, DeferredItem<MaskItem>> MASKS = new LinkedHashMap<>();
    static {
        // Each enhanced-for iteration gets its own effectively final shape, so every supplier
        // captures the right shape.
        for (String shape : ArtsContent.MASK_SHAPES) {
            // The material is passed as the holder, not its value, because ARMOR may not be
            // registered yet when this runs.
            MASKS.put(shape, ITEMS.register(shape + "_mask",
                    () -> new MaskItem(MASK_MATERIAL, shape, new Item.Properties().stacksTo(1))));
        }
    }

    // ---------------- remaining items ----------------

    // Crest banner patterns, one per charge
    public static final Map<String, DeferredItem<BannerPatternItem>> CREST_PATTERNS = new LinkedHashMap<>();
    static {
        // One tag, one item and one map entry per charge, in CHARGES order.
        for (ArtsContent.Simple charge : ArtsContent.CHARGES) {
            // For a hypothetical charge "lion", the tag is medici:pattern_item/crest_lion. The
            // item applies the patterns listed in that tag.
            TagKey<BannerPattern> tag = TagKey.create(Registries.BANNER_PATTERN,
                    Medici.id("pattern_item/crest_" + charge.id()));
            // The item name follows crest_<id>_banner_pattern. Unlike the masks, these items enter
            // the tab through TAB_ITEMS.
            CREST_PATTERNS.put(charge.id(), tab(ITEMS.register("crest_" + charge.id() + "_banner_pattern",
                    () -> new BannerPatternItem(tag, new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)))));
        }
    }
    /**
     * Only builds the key medici:crest_<charge>. No registry lookup happens, so an unknown charge
     * still yields a key.
     */
    public static ResourceKey<BannerPattern> crestPattern(String charge) {
        return ResourceKey.create(Registries.BANNER_PATTERN, Medici.id("crest_" + charge));
    }

    /**
     * Like crestPattern, this builds a key without checking that the variant exists.
     */
    public static ResourceKey<PaintingVariant> painting(String id) {
        return ResourceKey.create(Registries.PAINTING_VARIANT, Medici.id(id));
    }

    /**
     * The value 16 goes straight to DieItem's constructor. The die and the medal are both left out
     * of the tab list.
     */
    public static final DeferredItem<DieItem> PORTRAIT_DIE =
            ITEMS.register("portrait_die", () -> new DieItem(16, new Item.Properties().rarity(Rarity.RARE)));
    /**
     * Rare and unstackable.
     */
    public static final DeferredItem<ArtItem> PORTRAIT_MEDAL = ITEMS.register("portrait_medal",
            () -> new ArtItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));

    // ---------------- illuminated map, shop sign, decor ----------------

    public static final DeferredHolder<EntityType<?>, EntityType<IlluminatedMapEntity>> ILLUMINATED_MAP_ENTITY =
            ENTITIES.register("illuminated_map", () -> EntityType.Builder
                    .<IlluminatedMapEntity>of(IlluminatedMapEntity::new, MobCategory.MISC)
                    .sized(0.5f, 0.5f).clientTrackingRange(10).updateInterval(Integer.MAX_VALUE)
                    .build("medici:illuminated_map"));
    /**
     * The entity registered above uses the same never-update interval as the portrait. The item is
     * not in the tab list.
     */
    public static final DeferredItem<IlluminatedMapItem> ILLUMINATED_MAP =
            ITEMS.register("illuminated_map", () -> new IlluminatedMapItem(new Item.Properties().stacksTo(1)));
    /**
     * noCollission lets entities pass through the sign.
     */
    public static final DeferredBlock<ShopSignBlock> SHOP_SIGN = BLOCKS.register("shop_sign",
            () -> new ShopSignBlock(BlockBehaviour.Properties.of().mapColor(MapColor.WOOD)
                    .strength(1.0f).sound(SoundType.HANGING_SIGN).noOcclusion().noCollission()));
    /**
     * Not wrapped in tab. Instead, the tab adds one ShopSignBlock.Item.of stack per sign icon.
     */
    public static final DeferredItem<BlockItem> SHOP_SIGN_ITEM = ITEMS.register("shop_sign",
            () -> new ShopSignBlock.Item(SHOP_SIGN.get(), new Item.Properties()));

    // decor pieces
    public static final DeferredBlock<DecorPieceBlock> CHANDELIER = BLOCKS.register("chandelier",
            () -> new DecorPieceBlock(BlockBehaviour.Properties.of().mapColor(MapColor.GOLD)
                    .strength(0.8f).sound(SoundType.GLASS).noOcclusion()
                    .lightLevel(s -> 15), DecorPieceBlock.Shape.CHANDELIER));
    /**
     * The chandelier above uses a light lambda that ignores the state, so every state emits level
     * 15. The mirror gives no light.
     */
    public static final DeferredBlock<DecorPieceBlock> MIRROR = BLOCKS.register("mirror",
            () -> new DecorPieceBlock(BlockBehaviour.Properties.of().mapColor(MapColor.GOLD)
                    .strength(0.8f).sound(SoundType.GLASS).noOcclusion(), DecorPieceBlock.Shape.MIRROR));
    /**
     * Glass sound and light-blue map colour.
     */
    public static final DeferredBlock<DecorPieceBlock> FLOWER_VASE = BLOCKS.register("flower_vase",
            () -> new DecorPieceBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_BLUE)
                    .strength(0.5f).sound(SoundType.GLASS).noOcclusion(), DecorPieceBlock.Shape.VASE));
    /**
     * Like the shop sign, the curtain has no collision.
     */
    public static final DeferredBlock<DecorPieceBlock> LACE_CURTAIN = BLOCKS.register("lace_curtain",
            () -> new DecorPieceBlock(BlockBehaviour.Properties.of().mapColor(MapColor.WOOL)
                    .strength(0.3f).sound(SoundType.WOOL).noOcclusion().noCollission(), DecorPieceBlock.Shape.CURTAIN));
    /**
     * The runner keeps collision, unlike the curtain.
     */
    public static final DeferredBlock<DecorPieceBlock> TABLE_RUNNER = BLOCKS.register("table_runner",
            () -> new DecorPieceBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED)
                    .strength(0.3f).sound(SoundType.WOOL).noOcclusion(), DecorPieceBlock.Shape.RUNNER));
    /**
     * The list order is the order the decor items are registered and listed in the tab.
     */
    public static final List<DeferredBlock<DecorPieceBlock>> DECOR =
            List.of(CHANDELIER, MIRROR, FLOWER_VASE, LACE_CURTAIN, TABLE_RUNNER);
    /**
     * The stream runs eagerly during class initialization, so each tab() call happens here in
     * DECOR order. toList() returns an unmodifiable list.
     */
    public static final List<DeferredItem<BlockItem>> DECOR_ITEMS =
            DECOR.stream().map(b -> tab(ITEMS.registerSimpleBlockItem(b))).toList();

    // ---------------- floor mosaic ----------------

    // one mosaic block per entry, each with a creative-tab block item
    public static final Map<String, DeferredBlock<Block>> MOSAICS = new LinkedHashMap<>();
    static {
        // Each entry yields a plain Block plus a block item, both named <id>_mosaic. The map is
        // keyed by the bare id.
        for (ArtsContent.Simple mosaic : ArtsContent.MOSAICS) {
            // Hardness is 1.5 and blast resistance 6. requiresCorrectToolForDrops means the block
            // drops nothing unless mined with a suitable tool.
            DeferredBlock<Block> block = BLOCKS.registerSimpleBlock(mosaic.id() + "_mosaic",
                    BlockBehaviour.Properties.of().mapColor(MapColor.GOLD).strength(1.5f, 6.0f)
                            .sound(SoundType.STONE).requiresCorrectToolForDrops());
            // The map keeps the MOSAICS order. The block item itself is not kept in any field, so
            // it is reachable only through the item registry or TAB_ITEMS.
            MOSAICS.put(mosaic.id(), block);
            // Adds the mosaic's block item to the tab list.
            tab(ITEMS.registerSimpleBlockItem(block));
        }
    }

    /**
     * Sits after the medici:building tab. Entries appear in four groups: TAB_ITEMS, then every
     * painting variant in the medici namespace as an artwork stack, then one sign per icon, then
     * every mask.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
            TABS.register("arts", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.medici.arts"))
                    .icon(() -> new ItemStack(STUDIO_EASEL_ITEM.get()))
                    .withTabsBefore(Medici.id("building"))
                    .displayItems((params, output) -> {
                        // Each holder is resolved only here, when the tab fills, after all
                        // registries exist.
                        TAB_ITEMS.forEach(i -> output.accept(i.get()));
                        // this mod's painting variants, built through ArtworkFactory
                        params.holders().lookup(Registries.PAINTING_VARIANT)
                                .ifPresent(lookup -> lookup.listElements()
                                        .filter(h -> h.key().location().getNamespace().equals("medici"))
                                        .forEach(h -> output.accept(ArtworkFactory.painting(h, null))));
                        // one shop sign per icon
                        for (String icon : ArtsContent.SIGN_ICONS) {
                            // Each icon gets its own pre-configured sign stack rather than the
                            // bare SHOP_SIGN_ITEM.
                            output.accept(ShopSignBlock.Item.of(icon));
                        }
                        // every carnival mask shape
                        MASKS.values().forEach(m -> output.accept(m.get()));
                    })
                    .build());

    /**
     * Calling this static method loads the class, which first runs every initializer above and
     * queues all entries. It must run once while the mod is being constructed, before registration
     * fires, or every holder's get() fails. Each register is attached separately, and attaching
     * one register does not attach the others.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        ENTITIES.register(bus);
        COMPONENTS.register(bus);
        ATTACHMENTS.register(bus);
        ARMOR.register(bus);
        TABS.register(bus);
    }
}
