/*
 * Declares the mod's blocks, items, block entity types, menus, data components, recipe types and
 * serializers, an entity attachment, a loot modifier codec, an entity type and two creative tabs
 * through NeoForge deferred registers, plus item and block tag keys. The static fields initialize
 * in source order when the class first loads, but every supplier passed to a register runs only
 * later, when the game fills that registry. That delay lets block entity suppliers call get() on
 * their blocks, which already exist by then. Items passed through tab are appended to TAB_ITEMS in
 * declaration order, and the Medici tab lists them in that order. register must be called with the
 * mod event bus; it also loads the other registry classes before attaching every register.
 */
package de.pelderix.medici.registry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import de.pelderix.medici.Medici;
import de.pelderix.medici.access.CoinSlotBlock;
import de.pelderix.medici.access.CoinSlotBlockEntity;
import de.pelderix.medici.access.RentalChestBlock;
import de.pelderix.medici.access.RentalChestBlockEntity;
import de.pelderix.medici.access.TicketData;
import de.pelderix.medici.access.TicketGateBlock;
import de.pelderix.medici.access.TicketGateBlockEntity;
import de.pelderix.medici.access.TicketItem;
import de.pelderix.medici.access.TicketPrinterBlock;
import de.pelderix.medici.access.TicketPrinterBlockEntity;
import de.pelderix.medici.access.TurnstileBlock;
import de.pelderix.medici.access.TurnstileBlockEntity;
import de.pelderix.medici.access.Venue;
import de.pelderix.medici.bank.BankCounterBlock;
import de.pelderix.medici.bank.LedgerItem;
import de.pelderix.medici.bank.LetterData;
import de.pelderix.medici.bank.LetterItem;
import de.pelderix.medici.bank.StrongboxBlock;
import de.pelderix.medici.bank.StrongboxBlockEntity;
import de.pelderix.medici.building.BuildingBlocks;
import de.pelderix.medici.building.gondola.Gondolas;
import de.pelderix.medici.coin.CoinBags;
import de.pelderix.medici.coin.CoinItem;
import de.pelderix.medici.fauna.Pigeons;
import de.pelderix.medici.fauna.post.Dovecotes;
import de.pelderix.medici.found.CoinsInChests;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.mint.DieItem;
import de.pelderix.medici.mint.MintPressBlock;
import de.pelderix.medici.mint.MintPressBlockEntity;
import de.pelderix.medici.mint.MintPressMenu;
import de.pelderix.medici.mint.MintingRecipe;
import de.pelderix.medici.mint.StrikingBlock;
import de.pelderix.medici.mint.StrikingBlockEntity;
import de.pelderix.medici.purse.PurseItem;
import de.pelderix.medici.purse.PurseUpgradeRecipe;
import de.pelderix.medici.shop.MarketStallBlock;
import de.pelderix.medici.shop.VendingBlock;
import de.pelderix.medici.shop.VendingBlockEntity;
import de.pelderix.medici.shop.VendingMenu;
import de.pelderix.medici.townsfolk.Banker;
import de.pelderix.medici.townsfolk.MerchantEntity;
import de.pelderix.medici.townsfolk.TradingHouseBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Central registration of the mod's deferred registers and their entries. */
public final class ModRegistry {
  /**
   * The class holds only static registrations, so no instance is ever needed.
   */
  private ModRegistry() {}

  /**
   * Each register hard-codes the medici namespace, so every id below becomes medici:<name>. The
   * Blocks variant hands out DeferredBlock holders, which the Items register's
   * registerSimpleBlockItem accepts.
   */
  public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("medici");
  /**
   * Item holders from this register are DeferredItem, which tab accepts and stores as a plain
   * supplier.
   */
  public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("medici");
  /**
   * Block entity types go here; each supplier names the block it belongs to.
   */
  public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
      DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "medici");
  /**
   * Menu types for the screens opened by the mint press and the vending machine.
   */
  public static final DeferredRegister<MenuType<?>> MENUS =
      DeferredRegister.create(Registries.MENU, "medici");
  /**
   * Item data components; each entry pairs a persistent codec for saving with a stream codec for
   * syncing to clients.
   */
  public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
      DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "medici");
  /**
   * Custom recipe types; only minting is declared in this class.
   */
  public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
      DeferredRegister.create(Registries.RECIPE_TYPE, "medici");
  /**
   * Serializers for both the minting and the purse upgrade recipes share this register under their
   * own ids.
   */
  public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
      DeferredRegister.create(Registries.RECIPE_SERIALIZER, "medici");
  /**
   * Uses NeoForge's attachment type registry key rather than a vanilla one.
   */
  public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
      DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "medici");
  /**
   * Global loot modifiers are registered as MapCodecs; the codec is the entry, not a modifier
   * instance.
   */
  public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
      DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "medici");
  /**
   * Entity types; only the merchant is declared here.
   */
  public static final DeferredRegister<EntityType<?>> ENTITIES =
      DeferredRegister.create(Registries.ENTITY_TYPE, "medici");
  /**
   * CreativeModeTab is written fully qualified throughout because it is not imported.
   */
  public static final DeferredRegister<net.minecraft.world.item.CreativeModeTab> TABS =
      DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "medici");

  /** Items shown on the Medici creative tab, collected by {@link #tab}. */
  static final List<Supplier<? extends Item>> TAB_ITEMS = new ArrayList<>();

  /** Adds an item to the Medici creative tab and returns it for reference. */
  public static <T extends Item> DeferredItem<T> tab(DeferredItem<T> item) {
    // Order of these calls is the order items appear on the Medici tab. Nothing is deduplicated,
    // so wrapping the same holder twice would list it twice.
    TAB_ITEMS.add(item);
    // Returning the same holder lets the call wrap ITEMS.register inline in a field initializer.
    return item;
  }

  // --- Data components -------------------------------------------------------

  public static final DeferredHolder<DataComponentType<?>, DataComponentType<CoinBag>> PURSE_CONTENTS =
      COMPONENTS.register("purse_contents", () -> DataComponentType.<CoinBag>builder()
          .persistent(CoinBags.CODEC).networkSynchronized(CoinBags.STREAM_CODEC).build());

  /**
   * Uses the same CoinBag type and codecs as PURSE_CONTENTS but a separate id, so the two
   * components are stored and read independently on a stack.
   */
  public static final DeferredHolder<DataComponentType<?>, DataComponentType<CoinBag>> STORED_COINS =
      COMPONENTS.register("stored_coins", () -> DataComponentType.<CoinBag>builder()
          .persistent(CoinBags.CODEC).networkSynchronized(CoinBags.STREAM_CODEC).build());

  /**
   * Persistent and synced like the coin components, so the venue is saved with the stack and
   * visible to clients.
   */
  public static final DeferredHolder<DataComponentType<?>, DataComponentType<Venue>> VENUE =
      COMPONENTS.register("venue", () -> DataComponentType.<Venue>builder()
          .persistent(Venue.CODEC).networkSynchronized(Venue.STREAM_CODEC).build());

  /**
   * Holds the contents of a letter of exchange, saved and synced by the LetterData codecs.
   */
  public static final DeferredHolder<DataComponentType<?>, DataComponentType<LetterData>> LETTER =
      COMPONENTS.register("letter", () -> DataComponentType.<LetterData>builder()
          .persistent(LetterData.CODEC).networkSynchronized(LetterData.STREAM_CODEC).build());

  // --- Items -----------------------------------------------------------------

  public static final DeferredItem<CoinItem>
      PENNY = tab(ITEMS.register("penny", () -> new CoinItem(new Item.Properties())));

  /**
   * Same plain properties as the penny; only the item type and id differ.
   */
  public static final DeferredItem<CoinItem>
      GROAT = tab(ITEMS.register("groat", () -> new CoinItem(new Item.Properties())));

  /**
   * Uncommon rarity only changes how the item's name is coloured.
   */
  public static final DeferredItem<CoinItem> DUCAT =
      tab(ITEMS.register("ducat", () -> new CoinItem(new Item.Properties().rarity(Rarity.UNCOMMON))));

  /**
   * A plain Item with no custom behaviour; stacksTo(1) keeps every medal in its own slot.
   */
  public static final DeferredItem<Item> DOGES_MEDAL = tab(ITEMS.register("doges_medal",
      () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE))));

  /**
   * The three purses differ only in the long given to PurseItem, rising tenfold at each tier: 640,
   * 6400, 64000.
   */
  public static final DeferredItem<PurseItem> LEATHER_PURSE = tab(ITEMS.register("leather_purse",
      () -> new PurseItem(640L, new Item.Properties())));

  /**
   * Second purse tier, ten times the first's constructor value, at uncommon rarity.
   */
  public static final DeferredItem<PurseItem> VELVET_PURSE = tab(ITEMS.register("velvet_purse",
      () -> new PurseItem(6400L, new Item.Properties().rarity(Rarity.UNCOMMON))));

  /**
   * fireResistant keeps the dropped item entity from burning in fire or lava, unlike the lower
   * tiers.
   */
  public static final DeferredItem<PurseItem> GILDED_PURSE = tab(ITEMS.register("gilded_purse",
      () -> new PurseItem(64000L, new Item.Properties().rarity(Rarity.RARE).fireResistant())));

  // --- Dies ------------------------------------------------------------------

  public static final DeferredItem<DieItem>
      PENNY_DIE = tab(ITEMS.register("penny_die", () -> new DieItem(512, new Item.Properties())));
  /**
   * Penny and groat dies both pass 512 to DieItem.
   */
  public static final DeferredItem<DieItem>
      GROAT_DIE = tab(ITEMS.register("groat_die", () -> new DieItem(512, new Item.Properties())));
  /**
   * The ducat die passes 256, half the value of the other two dies.
   */
  public static final DeferredItem<DieItem> DUCAT_DIE = tab(ITEMS.register("ducat_die",
      () -> new DieItem(256, new Item.Properties().rarity(Rarity.UNCOMMON))));

  // --- The Mint ----------------------------------------------------------------
  //
  // Shared machine stats: needs the right tool, high blast resistance, copper sound,
  // and cannot be moved by pistons.
  static BlockBehaviour.Properties machine() {
    // A method rather than a shared constant because Properties is a mutable builder: each caller
    // gets a fresh copy, so its noOcclusion or lightLevel calls do not leak into other blocks.
    // Hardness 3.5 with blast resistance 1200, and drops need the correct tool.
    return BlockBehaviour.Properties.of()
        .mapColor(MapColor.COLOR_RED)
        .strength(3.5F, 1200.0F)
        .requiresCorrectToolForDrops()
        .sound(SoundType.COPPER)
        .pushReaction(PushReaction.BLOCK);
  }

  /**
   * Light depends on block state: 7 while LIT is true, 0 otherwise. MintPressBlock must declare
   * LIT in its state definition, or getValue throws when the light is computed.
   */
  public static final DeferredBlock<MintPressBlock> MINT_PRESS = BLOCKS.register("mint_press",
      () -> new MintPressBlock(machine().noOcclusion()
          .lightLevel(s -> s.getValue(MintPressBlock.LIT) ? 7 : 0)));

  /**
   * The simple block item takes its id, mint_press, from the block holder.
   */
  public static final DeferredItem<BlockItem> MINT_PRESS_ITEM =
      tab(ITEMS.registerSimpleBlockItem(MINT_PRESS));

  /**
   * The supplier calls MINT_PRESS.get() only when block entity types are registered, after the
   * block exists. No data-fixer type is supplied to build.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MintPressBlockEntity>> MINT_PRESS_BE =
      BLOCK_ENTITIES.register("mint_press", () ->
          BlockEntityType.Builder.of(MintPressBlockEntity::new, MINT_PRESS.get()).build(null));

  /**
   * Shares the machine stats but without the mint press's light level.
   */
  public static final DeferredBlock<StrikingBlock> STRIKING_BLOCK = BLOCKS.register("striking_block",
      () -> new StrikingBlock(machine().noOcclusion()));

  /**
   * Registered through tab, so it appears on the Medici tab right after the mint press.
   */
  public static final DeferredItem<BlockItem> STRIKING_BLOCK_ITEM =
      tab(ITEMS.registerSimpleBlockItem(STRIKING_BLOCK));

  /**
   * Valid only on STRIKING_BLOCK; the type's block set lists that single block.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StrikingBlockEntity>> STRIKING_BLOCK_BE =
      BLOCK_ENTITIES.register("striking_block", () ->
          BlockEntityType.Builder.of(StrikingBlockEntity::new, STRIKING_BLOCK.get()).build(null));

  /**
   * IMenuTypeExtension.create takes a factory that also receives a network buffer, so the server
   * can send extra data when the menu opens.
   */
  public static final DeferredHolder<MenuType<?>, MenuType<MintPressMenu>> MINT_PRESS_MENU =
      MENUS.register("mint_press", () -> IMenuTypeExtension.create(MintPressMenu::new));

  /**
   * The type's id, built by Medici.id, uses the same minting path as its registry name.
   */
  public static final DeferredHolder<RecipeType<?>, RecipeType<MintingRecipe>> MINTING =
      RECIPE_TYPES.register("minting", () -> RecipeType.simple(Medici.id("minting")));

  /**
   * Shares the minting id with the recipe type; the serializer itself comes from
   * MintingRecipe.Serializer.
   */
  public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<MintingRecipe>> MINTING_SERIALIZER =
      RECIPE_SERIALIZERS.register("minting", MintingRecipe.Serializer::new);

  // --- Vending -------------------------------------------------------------------

  public static final DeferredBlock<VendingBlock> VENDING_MACHINE = BLOCKS.register("vending_machine",
      () -> new VendingBlock(machine().noOcclusion().lightLevel(s -> 6)));

  /**
   * Uses DoubleHighBlockItem instead of a simple block item, so placing it also writes to the
   * position above the clicked block.
   */
  public static final DeferredItem<BlockItem> VENDING_MACHINE_ITEM = tab(ITEMS.register("vending_machine",
      () -> new DoubleHighBlockItem(VENDING_MACHINE.get(), new Item.Properties())));

  /**
   * Bound only to VENDING_MACHINE; the market stall gets its own type below.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<VendingBlockEntity>> VENDING_BE =
      BLOCK_ENTITIES.register("vending_machine", () ->
          BlockEntityType.Builder.of(VendingBlockEntity::new, VENDING_MACHINE.get()).build(null));

  /**
   * Same buffer-aware factory as the mint press menu.
   */
  public static final DeferredHolder<MenuType<?>, MenuType<VendingMenu>> VENDING_MENU =
      MENUS.register("vending_machine", () -> IMenuTypeExtension.create(VendingMenu::new));

  /**
   * Not built from machine(): wood stats, and no correct-tool requirement, so it drops however it
   * is mined. Pistons still cannot move it.
   */
  public static final DeferredBlock<MarketStallBlock> MARKET_STALL = BLOCKS.register("market_stall",
      () -> new MarketStallBlock(BlockBehaviour.Properties.of()
          .mapColor(MapColor.WOOD).strength(2.5F, 1200.0F).sound(SoundType.WOOD)
          .noOcclusion().pushReaction(PushReaction.BLOCK)));

  /**
   * Plain block item, unlike the vending machine's double-high one.
   */
  public static final DeferredItem<BlockItem> MARKET_STALL_ITEM =
      tab(ITEMS.registerSimpleBlockItem(MARKET_STALL));

  /**
   * Same VendingBlockEntity class as the vending machine but a separate type, built through the
   * stall factory. Code that checks the type must accept both types for stalls and machines.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<VendingBlockEntity>> MARKET_STALL_BE =
      BLOCK_ENTITIES.register("market_stall", () ->
          BlockEntityType.Builder.of(VendingBlockEntity::stall, MARKET_STALL.get()).build(null));

  /**
   * noCollission lets entities pass through the slot; forceSolidOn keeps the block reported as
   * solid even without a collision shape.
   */
  public static final DeferredBlock<CoinSlotBlock> COIN_SLOT = BLOCKS.register("coin_slot",
      () -> new CoinSlotBlock(BlockBehaviour.Properties.of()
          .mapColor(MapColor.GOLD).strength(2.0F, 1200.0F).sound(SoundType.METAL)
          .noCollission().forceSolidOn().pushReaction(PushReaction.BLOCK)));

  /**
   * Added to the tab after the market stall, following declaration order.
   */
  public static final DeferredItem<BlockItem>
      COIN_SLOT_ITEM = tab(ITEMS.registerSimpleBlockItem(COIN_SLOT));

  /**
   * The coin slot's block entity type, bound only to COIN_SLOT.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CoinSlotBlockEntity>> COIN_SLOT_BE =
      BLOCK_ENTITIES.register("coin_slot", () ->
          BlockEntityType.Builder.of(CoinSlotBlockEntity::new, COIN_SLOT.get()).build(null));

  /**
   * Only a serializer is registered here; unlike minting, no recipe type for purse upgrades is
   * declared in this class.
   */
  public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<PurseUpgradeRecipe>> PURSE_UPGRADE =
      RECIPE_SERIALIZERS.register("purse_upgrade", PurseUpgradeRecipe.Serializer::new);

  // --- Attachments ------------------------------------------------------------------

  /** Where an entity was first spawned; empty means unset and is not saved. */
  public static final DeferredHolder<AttachmentType<?>, AttachmentType<String>> SPAWN_ORIGIN =
      ATTACHMENTS.register("spawn_origin", () ->
          AttachmentType.builder(() -> "").serialize(Codec.STRING, s -> !s.isEmpty()).build());

  // --- Loot ------------------------------------------------------------------------

  /** Global loot modifier that adds coins to chest loot. */
  public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<CoinsInChests>>
      COINS_IN_CHESTS = LOOT_MODIFIERS.register("coins_in_chests", () -> CoinsInChests.CODEC);

  /**
   * A plain Item rather than CoinItem, so it has none of CoinItem's behaviour despite its name.
   */
  public static final DeferredItem<Item>
      WORN_GROAT = tab(ITEMS.register("worn_groat", () -> new Item(new Item.Properties())));

  /**
   * Plain Item with default properties, listed on the tab.
   */
  public static final DeferredItem<Item>
      TRADE_TOKEN = tab(ITEMS.register("trade_token", () -> new Item(new Item.Properties())));

  /**
   * Plain Item, distinct from the DUCAT coin item, at uncommon rarity.
   */
  public static final DeferredItem<Item>
      OLD_DUCAT = tab(ITEMS.register("old_ducat",
      () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON))));

  /**
   * Plain Item at rare rarity.
   */
  public static final DeferredItem<Item>
      HYPERPYRON = tab(ITEMS.register("hyperpyron",
      () -> new Item(new Item.Properties().rarity(Rarity.RARE))));

  // --- Townsfolk ----------------------------------------------------------------------

  public static final DeferredHolder<EntityType<?>, EntityType<MerchantEntity>> MERCHANT =
      ENTITIES.register("merchant", () -> EntityType.Builder.of(MerchantEntity::new, MobCategory.MISC)
          .sized(0.6F, 1.95F).clientTrackingRange(10).build("medici:merchant"));

  /**
   * strength with one argument sets hardness and blast resistance both to 2.5. No push reaction is
   * set, so pistons use the default.
   */
  public static final DeferredBlock<TradingHouseBlock> TRADING_HOUSE = BLOCKS.register("trading_house",
      () -> new TradingHouseBlock(BlockBehaviour.Properties.of()
          .mapColor(MapColor.WOOD).strength(2.5F).sound(SoundType.WOOD).noOcclusion()));

  /**
   * Listed on the tab, though the merchant entity itself has no tab entry.
   */
  public static final DeferredItem<BlockItem> TRADING_HOUSE_ITEM =
      tab(ITEMS.registerSimpleBlockItem(TRADING_HOUSE));

  /**
   * DeferredSpawnEggItem takes the entity holder rather than the type, so the type can be resolved
   * after registration. The two ints are the egg's base and spot colours.
   */
  public static final DeferredItem<DeferredSpawnEggItem> MERCHANT_SPAWN_EGG = tab(ITEMS.register("merchant_spawn_egg",
      () -> new DeferredSpawnEggItem(MERCHANT, 0x6C2325, 0xDBA433, new Item.Properties())));

  // --- Access ---------------------------------------------------------------------

  public static final DeferredHolder<DataComponentType<?>, DataComponentType<TicketData>> TICKET =
      COMPONENTS.register("ticket", () -> DataComponentType.<TicketData>builder()
          .persistent(TicketData.CODEC).networkSynchronized(TicketData.STREAM_CODEC).build());

  /**
   * Tickets carry their data in the TICKET component declared just above.
   */
  public static final DeferredItem<TicketItem>
      TICKET_ITEM = tab(ITEMS.register("ticket", () -> new TicketItem(new Item.Properties())));

  /**
   * dynamicShape stops the game from caching the block's shapes per state, so they are recomputed
   * on each query.
   */
  public static final DeferredBlock<TurnstileBlock> TURNSTILE = BLOCKS.register("turnstile",
      () -> new TurnstileBlock(machine().noOcclusion().dynamicShape()));

  /**
   * Simple block item for the turnstile.
   */
  public static final DeferredItem<BlockItem>
      TURNSTILE_ITEM = tab(ITEMS.registerSimpleBlockItem(TURNSTILE));

  /**
   * Bound only to TURNSTILE.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TurnstileBlockEntity>> TURNSTILE_BE =
      BLOCK_ENTITIES.register("turnstile", () ->
          BlockEntityType.Builder.of(TurnstileBlockEntity::new, TURNSTILE.get()).build(null));

  /**
   * forceSolidOn keeps the printer reported as solid despite noOcclusion.
   */
  public static final DeferredBlock<TicketPrinterBlock> TICKET_PRINTER = BLOCKS.register("ticket_printer",
      () -> new TicketPrinterBlock(machine().noOcclusion().forceSolidOn()));

  /**
   * Simple block item for the ticket printer.
   */
  public static final DeferredItem<BlockItem>
      TICKET_PRINTER_ITEM = tab(ITEMS.registerSimpleBlockItem(TICKET_PRINTER));

  /**
   * Bound only to TICKET_PRINTER.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TicketPrinterBlockEntity>> TICKET_PRINTER_BE =
      BLOCK_ENTITIES.register("ticket_printer", () ->
          BlockEntityType.Builder.of(TicketPrinterBlockEntity::new, TICKET_PRINTER.get()).build(null));

  /**
   * Uses the machine stats with noOcclusion, like the striking block.
   */
  public static final DeferredBlock<TicketGateBlock> TICKET_GATE = BLOCKS.register("ticket_gate",
      () -> new TicketGateBlock(machine().noOcclusion()));

  /**
   * Simple block item for the ticket gate.
   */
  public static final DeferredItem<BlockItem>
      TICKET_GATE_ITEM = tab(ITEMS.registerSimpleBlockItem(TICKET_GATE));

  /**
   * Bound only to TICKET_GATE.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TicketGateBlockEntity>> TICKET_GATE_BE =
      BLOCK_ENTITIES.register("ticket_gate", () ->
          BlockEntityType.Builder.of(TicketGateBlockEntity::new, TICKET_GATE.get()).build(null));

  /**
   * Wood stats with high blast resistance and no piston movement, but no correct-tool requirement
   * for drops.
   */
  public static final DeferredBlock<RentalChestBlock> RENTAL_CHEST = BLOCKS.register("rental_chest",
      () -> new RentalChestBlock(BlockBehaviour.Properties.of()
          .mapColor(MapColor.WOOD).strength(4.0F, 1200.0F).sound(SoundType.WOOD)
          .noOcclusion().pushReaction(PushReaction.BLOCK)));

  /**
   * Simple block item for the rental chest.
   */
  public static final DeferredItem<BlockItem>
      RENTAL_CHEST_ITEM = tab(ITEMS.registerSimpleBlockItem(RENTAL_CHEST));

  /**
   * Bound only to RENTAL_CHEST.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RentalChestBlockEntity>> RENTAL_CHEST_BE =
      BLOCK_ENTITIES.register("rental_chest", () ->
          BlockEntityType.Builder.of(RentalChestBlockEntity::new, RENTAL_CHEST.get()).build(null));

  // --- Bank --------------------------------------------------------------
  //
  // The counter is plain wooden furniture; the strongbox is blast-resistant, cannot be
  // pushed, and its item stacks to one and resists fire.

  public static final DeferredBlock<BankCounterBlock> BANK_COUNTER = BLOCKS.register("bank_counter",
      () -> new BankCounterBlock(BlockBehaviour.Properties.of()
          .mapColor(MapColor.COLOR_BROWN).strength(2.5F, 6.0F).sound(SoundType.WOOD)
          .noOcclusion()));
  /**
   * Simple block item; the counter's blast resistance of 6.0 is far below the strongbox's 1200.
   */
  public static final DeferredItem<BlockItem> BANK_COUNTER_ITEM = tab(ITEMS.registerSimpleBlockItem(BANK_COUNTER));

  /**
   * Hardness 5.0 makes the strongbox the slowest block here to break.
   */
  public static final DeferredBlock<StrongboxBlock> STRONGBOX = BLOCKS.register("strongbox",
      () -> new StrongboxBlock(BlockBehaviour.Properties.of()
          .mapColor(MapColor.COLOR_BROWN).strength(5.0F, 1200.0F).sound(SoundType.COPPER)
          .noOcclusion().forceSolidOn().pushReaction(PushReaction.BLOCK)));
  /**
   * Built by hand instead of with registerSimpleBlockItem, so the item can stack to one and resist
   * fire. The id strongbox matches the block's id.
   */
  public static final DeferredItem<BlockItem> STRONGBOX_ITEM = tab(ITEMS.register("strongbox",
      () -> new BlockItem(STRONGBOX.get(), new Item.Properties().stacksTo(1).fireResistant())));
  /**
   * Bound only to STRONGBOX.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StrongboxBlockEntity>> STRONGBOX_BE =
      BLOCK_ENTITIES.register("strongbox", () ->
          BlockEntityType.Builder.of(StrongboxBlockEntity::new, STRONGBOX.get()).build(null));

  // --- Bills of exchange ----------------------------------------------------------

  public static final DeferredItem<LetterItem> LETTER_OF_EXCHANGE = tab(ITEMS.register("letter_of_exchange",
      () -> new LetterItem(new Item.Properties().rarity(Rarity.UNCOMMON))));
  /**
   * Plain properties, unlike the uncommon letter of exchange above.
   */
  public static final DeferredItem<LedgerItem> LEDGER = tab(ITEMS.register("ledger",
      () -> new LedgerItem(new Item.Properties())));

  // --- Tags ------------------------------------------------------------------------

  /** The mod's coin items. */
  public static final TagKey<Item> COINS = TagKey.create(Registries.ITEM, Medici.id("coins"));
  /** The common {@code c:coins} tag shared with other mods. */
  public static final TagKey<Item> C_COINS = TagKey.create(Registries.ITEM,
      ResourceLocation.fromNamespaceAndPath("c", "coins"));
  /** The mod's purse items. */
  public static final TagKey<Item> PURSES = TagKey.create(Registries.ITEM, Medici.id("purses"));

  /** Blocks that count as owned. */
  public static final TagKey<Block> OWNED_BLOCKS = TagKey.create(Registries.BLOCK, Medici.id("owned"));

  // --- Creative tab --------------------------------------------------------------

  public static final DeferredHolder<net.minecraft.world.item.CreativeModeTab, net.minecraft.world.item.CreativeModeTab> TAB =
      TABS.register("medici", () -> net.minecraft.world.item.CreativeModeTab.builder()
          .title(Component.translatable("itemGroup.medici"))
          .icon(() -> new ItemStack(DUCAT.get()))
          .displayItems((params, out) -> TAB_ITEMS.forEach(i -> out.accept(i.get())))
          .build());

  /** Creative tab for the building blocks, placed after the Medici tab. */
  public static final DeferredHolder<net.minecraft.world.item.CreativeModeTab, net.minecraft.world.item.CreativeModeTab> BUILDING_TAB =
      TABS.register("building", () -> net.minecraft.world.item.CreativeModeTab.builder()
          .title(Component.translatable("itemGroup.medici.building"))
          .icon(() -> new ItemStack(DecorBlocks.ISTRIAN_STONE.get()))
          .withTabsBefore(Medici.id("medici"))
          .displayItems((params, out) -> BuildingBlocks.tabItems().forEach(out::accept))
          .build());

  /** Initializes the other registry classes and registers every deferred register with the mod bus. */
  public static void register(IEventBus bus) {
    // The other registry classes are initialized first, so any entries they queue on these
    // registers when they load are in place before the registers are attached to the bus.
    DecorBlocks.init();
    BuildingBlocks.init();
    Gondolas.init();
    Pigeons.init();
    Dovecotes.init();
    // The game fires registry events in its own registry order, so the order of these attach calls
    // does not decide which entries exist first.
    BLOCKS.register(bus);
    ITEMS.register(bus);
    BLOCK_ENTITIES.register(bus);
    MENUS.register(bus);
    COMPONENTS.register(bus);
    RECIPE_TYPES.register(bus);
    RECIPE_SERIALIZERS.register(bus);
    // Attaching the tab register makes both creative tabs, and through TAB_ITEMS the tab listing,
    // available.
    TABS.register(bus);
    ATTACHMENTS.register(bus);
    ENTITIES.register(bus);
    // Banker owns its own registers for points of interest and professions; they are attached to
    // the same bus here.
    Banker.POIS.register(bus);
    Banker.PROFESSIONS.register(bus);
    // Attached last, with the other NeoForge-specific registry.
    LOOT_MODIFIERS.register(bus);
  }
}
