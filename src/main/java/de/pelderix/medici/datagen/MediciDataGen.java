/*
 * Sets up the providers for one data-generation run and defines most of them as nested classes.
 * Together they cover blockstates and block models, item models, block and item tags, coin value
 * data maps, block loot, a chest loot modifier, recipes and the en_us language file. gather reads
 * the output, registry lookup and file helper from the event. It adds the model, language and
 * sound providers when client data is requested, and the tag, data map, loot and recipe providers
 * when server data is requested. It then passes the event to BuildingDataGen. Several providers
 * call into Pigeons, Gondolas, Waters, BuildingDataGen, ArtsDataGen, MediciSounds and PonderText,
 * so those parts write their entries through the same provider instance.
 */
package de.pelderix.medici.datagen;

import de.pelderix.medici.Medici;
import de.pelderix.medici.arts.ArtsRegistry;
import de.pelderix.medici.building.BuildingBlocks;
import de.pelderix.medici.building.gondola.Gondolas;
import de.pelderix.medici.coin.CoinValue;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.compat.create.PonderText;
import de.pelderix.medici.decor.CoinPileBlock;
import de.pelderix.medici.decor.MooringPoleBlock;
import de.pelderix.medici.fauna.Pigeons;
import de.pelderix.medici.fauna.Waters;
import de.pelderix.medici.fauna.post.Dovecotes;
import de.pelderix.medici.found.AntiqueCoins;
import de.pelderix.medici.found.CoinsInChests;
import de.pelderix.medici.mint.MintingRecipe;
import de.pelderix.medici.purse.PurseUpgradeRecipe;
import de.pelderix.medici.registry.DecorBlocks;
import de.pelderix.medici.registry.MediciSounds;
import de.pelderix.medici.registry.ModRegistry;
import de.pelderix.medici.townsfolk.MerchantEntity;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.recipes.SingleItemRecipeBuilder;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.conditions.ModLoadedCondition;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.DataMapProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;
import net.neoforged.neoforge.common.data.LanguageProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

import org.jetbrains.annotations.Nullable;

/**
 * Everything generated, in one provider-facing file so the content's full shape
 * reads in one place: models, blockstates, tags, loot, recipes, registry data,
 * and the language file.
 */
public final class MediciDataGen {
    /**
     * The class holds no state and serves only as a namespace for gather and the nested providers,
     * so the private constructor keeps instances from being made outside it.
     */
    private MediciDataGen() {}

    /**
     * Each provider is added with a flag from the event. Models, blockstates, the language file
     * and sound definitions are written only when the run includes client data. Tags, data maps,
     * loot tables, recipes and loot modifiers are written only when it includes server data.
     * BuildingDataGen.gather receives the same event last and adds its own providers after these.
     */
    public static void gather(GatherDataEvent event) {
        PackOutput out = event.getGenerator().getPackOutput();
        ExistingFileHelper files = event.getExistingFileHelper();
        // The registry lookup is a future. The tag, data map, loot, recipe and modifier providers
        // receive it unresolved and wait on it themselves when the generator runs them.
        CompletableFuture<HolderLookup.Provider> lookup = event.getLookupProvider();
        DataGenerator gen = event.getGenerator();

        gen.addProvider(event.includeClient(), new States(out, files));
        gen.addProvider(event.includeClient(), new ItemModels(out, files));
        gen.addProvider(event.includeClient(), new English(out));
        gen.addProvider(event.includeClient(), new MediciSounds.Definitions(out, files));

        // The block tag provider is created first and kept in a variable because the item tag
        // provider takes its contentsGetter future. addProvider hands back the provider it was
        // given, which is what allows the assignment here.
        BlockTagsProvider blocks =
            gen.addProvider(event.includeServer(), new BlockTagsGen(out, lookup, files));
        gen.addProvider(event.includeServer(), new ItemTagsGen(out, lookup, blocks.contentsGetter(), files));
        gen.addProvider(event.includeServer(), new CoinValueMap(out, lookup));
        // Loot tables come from a single block sub-provider under the BLOCK parameter set. The
        // empty set names no extra tables that must exist, so only what Loot writes is checked.
        gen.addProvider(event.includeServer(), new LootTableProvider(out, Set.of(),
            List.of(new LootTableProvider.SubProviderEntry(Loot::new, LootContextParamSets.BLOCK)), lookup));
        gen.addProvider(event.includeServer(), new Recipes(out, lookup));
        gen.addProvider(event.includeServer(), new LootModifiers(out, lookup));

        BuildingDataGen.gather(event);
    }

    /**
     * Shorthand for a medici-namespaced id. The recipe code below uses it for recipe ids, such as
     * the minting recipes and the coin-pile-to-groat recipe.
     */
    static ResourceLocation id(String path) {
        return Medici.id(path);
    }

    // ---------------------------------------------------------------------

    static final class States extends BlockStateProvider {
        /**
         * Writes blockstate files under the medici namespace. For decorative cubes, the slab and
         * the stairs it also writes generated models. Most machines point at hand-written models
         * through existing, so for them this provider only chooses a model per state and sets its
         * rotation.
         */
        States(PackOutput out, ExistingFileHelper files) {
            super(out, "medici", files);
        }

        /** An already-written model, by its file under assets/medici/models/block. */
        ModelFile existing(String name) {
            // getExistingFile checks the path against the ExistingFileHelper and stops the run
            // with an error if no such model is found. A renamed or missing model file therefore
            // shows up at generation time rather than in game. For example, existing("abacus")
            // resolves to medici:block/abacus.
            return models().getExistingFile(modLoc("block/" + name));
        }

        /**
         * Blocks fall into three groups here. The first uses generated cube, slab and stairs
         * shapes. The second uses horizontalBlock, which takes one existing model and turns it by
         * the block's horizontal facing. The third uses variant builders, which compute a model
         * and rotation for every block state.
         */
        @Override
        protected void registerStatesAndModels() {
            // Decorative cubes, slab and stairs use the standard generated shapes.
            for (DeferredBlock<Block> b : DecorBlocks.CUBES) simpleBlock(b.get());
            // The slab's double form reuses the full Istrian stone cube model, and one texture
            // serves the slab's sides, bottom and top. The stairs take the same single texture.
            ResourceLocation istrian = modLoc("block/istrian_stone");
            slabBlock(DecorBlocks.ISTRIAN_STONE_SLAB.get(), istrian, istrian);
            stairsBlock(DecorBlocks.ISTRIAN_STONE_STAIRS.get(), istrian);

            // Each of these machines and desks has one hand-written model named like the block,
            // turned by horizontalBlock according to the block's horizontal facing. Adding another
            // block of this kind needs a matching file under models/block.
            horizontalBlock(ModRegistry.MINT_PRESS.get(), existing("mint_press"));
            // The striking block gets no rotation, so every state shows the same model.
            simpleBlock(ModRegistry.STRIKING_BLOCK.get(), existing("striking_block"));

            horizontalBlock(DecorBlocks.ABACUS.get(), existing("abacus"));
            horizontalBlock(DecorBlocks.MONEY_SCALES.get(), existing("money_scales"));
            horizontalBlock(DecorBlocks.LEDGER_DESK.get(), existing("ledger_desk"));
            horizontalBlock(ModRegistry.BANK_COUNTER.get(), existing("bank_counter"));
            horizontalBlock(ModRegistry.STRONGBOX.get(), existing("strongbox"));
            horizontalBlock(ModRegistry.MARKET_STALL.get(), existing("market_stall"));
            horizontalBlock(ModRegistry.TRADING_HOUSE.get(), existing("trading_house"));

            horizontalBlock(ModRegistry.TURNSTILE.get(), existing("turnstile"));
            horizontalBlock(ModRegistry.TICKET_PRINTER.get(), existing("ticket_printer"));
            horizontalBlock(Dovecotes.DOVECOTE.get(), existing("dovecote"));
            horizontalBlock(ModRegistry.RENTAL_CHEST.get(), existing("rental_chest"));
            // The ticket gate swaps between its on and off models by the POWERED state. The offset
            // of 180 is added to the facing's yaw: a north-facing gate (yaw 180) ends at 0 and a
            // south-facing one (yaw 0) ends at 180.
            horizontalBlock(ModRegistry.TICKET_GATE.get(),
                state -> existing(state.getValue(BlockStateProperties.POWERED) ? "ticket_gate_on" : "ticket_gate"),
                180);

            // The two halves of the vending machine are separate states of one block. Each half
            // gets its own model, and both turn by the same rule. Worked example: facing east
            // gives toYRot 270, and 270 + 180 = 450, which modulo 360 leaves 90. Facing north
            // gives 180 + 180 = 360, which becomes 0.
            getVariantBuilder(ModRegistry.VENDING_MACHINE.get()).forAllStates(
                state -> ConfiguredModel.builder()
                    .modelFile(existing(state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF)
                        == DoubleBlockHalf.LOWER
                        ? "vending_machine_lower" : "vending_machine_upper"))
                    // The models are turned half round against the facing.
                    .rotationY(((int) state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + 180) % 360)
                    .build());

            // The coin slot reads two states: the surface it sits on and the side it
            // faces. The model is drawn for a floor facing north; the ceiling adds a
            // half turn.
            getVariantBuilder(ModRegistry.COIN_SLOT.get()).forAllStates(state -> {
                // The variant builder calls this lambda once for each combination of the block's
                // properties, so every face, facing and powered value gets its own variant.
                var face = state.getValue(BlockStateProperties.ATTACH_FACE);
                var facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
                int yRotation = switch (facing) {
                    case SOUTH -> 180;
                    case EAST -> 90;
                    case WEST -> 270;
                    default -> 0; // NORTH, and the unused vertical directions
                };
                // Worked example: a slot facing east gets Y 90. On the floor it keeps X 0, and on
                // a wall it gets X 90 with Y 90. On the ceiling, Y becomes (90 + 180) % 360 = 270
                // and X becomes 180.
                if (face == AttachFace.CEILING) yRotation = (yRotation + 180) % 360;
                // POWERED only switches between the on and off model files; the rotation computed
                // above does not depend on it.
                return ConfiguredModel.builder()
                    .modelFile(existing(state.getValue(BlockStateProperties.POWERED)
                        ? "coin_slot_on" : "coin_slot"))
                    // Floor flat, wall tipped a quarter turn, ceiling upside down.
                    .rotationX(face == AttachFace.FLOOR ? 0 : face == AttachFace.WALL ? 90 : 180)
                    .rotationY(yRotation)
                    .build();
            });
            // HANGING alone picks between two lantern models, and no rotation is set, so any other
            // properties the block has do not change how it looks.
            getVariantBuilder(DecorBlocks.BELL_TOWER_LANTERN.get()).forAllStates(state ->
                ConfiguredModel.builder().modelFile(existing(
                    state.getValue(BlockStateProperties.HANGING) ? "bell_tower_lantern_hanging" : "bell_tower_lantern"
                )).build());
            // MooringPoleBlock.TOP picks the capped model; the item model below shows the same
            // capped form.
            getVariantBuilder(DecorBlocks.MOORING_POLE.get()).forAllStates(state ->
                ConfiguredModel.builder().modelFile(existing(state.getValue(
                    MooringPoleBlock.TOP) ? "mooring_pole_top" : "mooring_pole"
                )).build());
            // One model per layer count.
            getVariantBuilder(DecorBlocks.COIN_PILE.get()).forAllStates(state ->
                ConfiguredModel.builder().modelFile(existing("coin_pile_"
                    + state.getValue(CoinPileBlock.LAYERS))).build());
        }
    }

    // ---------------------------------------------------------------------

    static final class ItemModels extends ItemModelProvider {
        /**
         * Writes item models. basicItem gives an item a flat generated model whose layer0 texture
         * is item/<name>. block gives a block item a model that inherits one of the block's
         * models. Setting a texture makes the ExistingFileHelper check that the texture exists, so
         * a missing item texture stops the run.
         */
        ItemModels(PackOutput out, ExistingFileHelper files) {
            super(out, "medici", files);
        }

        /** A block item whose model is the given block model. */
        void block(DeferredBlock<?> b, String model) {
            // The item model is named after the block's registry path, and its parent is the named
            // block model. The model argument can therefore differ from the block name: the
            // vending machine item shows vending_machine_lower, and the coin pile item shows
            // coin_pile_4.
            withExistingParent(b.getId().getPath(), modLoc("block/" + model));
        }

        @Override
        protected void registerModels() {
            // Coins, purses and dies each use a flat texture named after the item itself.
            for (DeferredItem<? extends Item> item : List.of(
                ModRegistry.PENNY, ModRegistry.GROAT, ModRegistry.DUCAT,
                ModRegistry.LEATHER_PURSE, ModRegistry.VELVET_PURSE, ModRegistry.GILDED_PURSE,
                ModRegistry.PENNY_DIE, ModRegistry.GROAT_DIE, ModRegistry.DUCAT_DIE)) {
                basicItem(item.get());
            }
            basicItem(ModRegistry.DOGES_MEDAL.get());
            basicItem(ModRegistry.LEDGER.get());
            basicItem(Dovecotes.PARCEL.get());

            for (DeferredItem<Item> antique : List.of(
                ModRegistry.WORN_GROAT, ModRegistry.TRADE_TOKEN,
                ModRegistry.OLD_DUCAT, ModRegistry.HYPERPYRON)) {
                basicItem(antique.get());
            }
            // The cancelled letter model is built first as a file of its own so the letter's
            // override can point at it. Its texture lies beside the plain letter texture under
            // item/.
            var cancelled = withExistingParent("letter_of_exchange_cancelled", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/letter_of_exchange_cancelled"));
            // A model override applies once the item property medici:cancelled reads at least the
            // threshold of 1. A letter whose property is 1 therefore shows
            // letter_of_exchange_cancelled, and at 0 it shows the plain letter.
            basicItem(ModRegistry.LETTER_OF_EXCHANGE.get()).override()
                .predicate(Medici.id("cancelled"), 1f).model(cancelled).end();
            block(ModRegistry.BANK_COUNTER, "bank_counter");

            // Punched tickets look different, the way cancelled letters do.
            var punched = withExistingParent("ticket_punched", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/ticket_punched"));
            // The same threshold rule applies here: a ticket whose medici:punched property is 1
            // shows ticket_punched, and one at 0 shows the plain ticket texture.
            basicItem(ModRegistry.TICKET_ITEM.get()).override()
                .predicate(Medici.id("punched"), 1f).model(punched).end();
            block(ModRegistry.MARKET_STALL, "market_stall");
            block(ModRegistry.VENDING_MACHINE, "vending_machine_lower");
            block(ModRegistry.TRADING_HOUSE, "trading_house");
            // The vanilla spawn egg template.
            withExistingParent("merchant_spawn_egg", mcLoc("item/template_spawn_egg"));
            // The machine block items reuse the block's own model, so item and block change
            // together when the model file is edited.
            block(ModRegistry.TURNSTILE, "turnstile");
            block(ModRegistry.TICKET_PRINTER, "ticket_printer");
            block(ModRegistry.TICKET_GATE, "ticket_gate");
            block(ModRegistry.RENTAL_CHEST, "rental_chest");
            block(ModRegistry.STRONGBOX, "strongbox");
            // Each decorative cube item points at the model that simpleBlock generated under the
            // same name in the States provider.
            for (DeferredBlock<Block> b : DecorBlocks.CUBES) block(b, b.getId().getPath());
            block(DecorBlocks.ISTRIAN_STONE_SLAB, "istrian_stone_slab");
            block(DecorBlocks.ISTRIAN_STONE_STAIRS, "istrian_stone_stairs");
            block(ModRegistry.MINT_PRESS, "mint_press");
            block(ModRegistry.STRIKING_BLOCK, "striking_block");
            block(ModRegistry.COIN_SLOT, "coin_slot");
            block(DecorBlocks.ABACUS, "abacus");
            block(DecorBlocks.MONEY_SCALES, "money_scales");
            block(DecorBlocks.LEDGER_DESK, "ledger_desk");
            block(DecorBlocks.BELL_TOWER_LANTERN, "bell_tower_lantern");
            // The mooring pole and coin pile have no single default model, so their items are
            // fixed to the capped pole and to the four-layer pile.
            block(DecorBlocks.MOORING_POLE, "mooring_pole_top");
            block(DecorBlocks.COIN_PILE, "coin_pile_4");
            // Gondolas and Pigeons receive this provider and add their own item models through it,
            // in the same output as the models above.
            Gondolas.itemModels(this);
            Pigeons.itemModels(this);
            block(Dovecotes.DOVECOTE, "dovecote");
        }
    }

    // ---------------------------------------------------------------------

    static final class BlockTagsGen extends BlockTagsProvider {
        /**
         * Writes medici block tags. tag(key) hands out the builder for that key and creates it on
         * first use, so repeated calls for one key add to one tag rather than starting a new one.
         */
        BlockTagsGen(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup,
            ExistingFileHelper files) {
            super(out, lookup, "medici", files);
        }

        /**
         * Builds a block tag key in any namespace. It is used here for tags in the create and
         * ftbchunks namespaces, which this run writes as plain tag files.
         */
        static TagKey<Block> tag(String ns, String path) {
            return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath(ns, path));
        }

        /**
         * The registry lookup p is not read here; every entry is added directly by block object or
         * by tag reference.
         */
        @Override
        protected void addTags(HolderLookup.Provider p) {
            // Pigeons adds its entries first through a lambda that maps each tag key it names to
            // this provider's builder for that key.
            Pigeons.blockTags(t -> tag(t));
            // The blocks in this builder are mined with a pickaxe, and the blocks in the following
            // calls are mined with an axe.
            var pick = tag(BlockTags.MINEABLE_WITH_PICKAXE);
            for (DeferredBlock<Block> b : DecorBlocks.CUBES) pick.add(b.get());
            pick.add(DecorBlocks.ISTRIAN_STONE_SLAB.get(), DecorBlocks.ISTRIAN_STONE_STAIRS.get(),
                DecorBlocks.COIN_PILE.get(), DecorBlocks.MONEY_SCALES.get(),
                DecorBlocks.BELL_TOWER_LANTERN.get(), ModRegistry.MINT_PRESS.get(),
                ModRegistry.VENDING_MACHINE.get(), ModRegistry.COIN_SLOT.get(),
                ModRegistry.STRONGBOX.get(), ModRegistry.TURNSTILE.get(),
                ModRegistry.TICKET_PRINTER.get(), ModRegistry.STRIKING_BLOCK.get());
            // The two calls for MINEABLE_WITH_AXE fill one builder, so the dovecote ends up in the
            // same axe tag as the blocks added on the next line.
            tag(BlockTags.MINEABLE_WITH_AXE).add(Dovecotes.DOVECOTE.get());
            tag(BlockTags.MINEABLE_WITH_AXE).add(
                DecorBlocks.ABACUS.get(), DecorBlocks.LEDGER_DESK.get(), DecorBlocks.MOORING_POLE.get(),
                ModRegistry.BANK_COUNTER.get(), ModRegistry.MARKET_STALL.get(), ModRegistry.TICKET_GATE.get(),
                ModRegistry.RENTAL_CHEST.get(), ModRegistry.TRADING_HOUSE.get());
            tag(BlockTags.SLABS).add(DecorBlocks.ISTRIAN_STONE_SLAB.get());
            tag(BlockTags.STAIRS).add(DecorBlocks.ISTRIAN_STONE_STAIRS.get());

            // Owned machines are someone's property: nothing may move or break them
            // without the owner.
            tag(ModRegistry.OWNED_BLOCKS).add(
                ModRegistry.MINT_PRESS.get(), ModRegistry.STRIKING_BLOCK.get(),
                ModRegistry.VENDING_MACHINE.get(), ModRegistry.COIN_SLOT.get(), ModRegistry.STRONGBOX.get(),
                ModRegistry.MARKET_STALL.get(), ModRegistry.TURNSTILE.get(), ModRegistry.TICKET_PRINTER.get(),
                ModRegistry.TICKET_GATE.get(), ModRegistry.RENTAL_CHEST.get(), Dovecotes.DOVECOTE.get());
            // addTag stores a reference to OWNED_BLOCKS rather than a copy of its members. A block
            // later added to OWNED_BLOCKS therefore also joins the create non_movable and
            // non_breakable tags and the vanilla wither and dragon immunity tags without changes
            // here.
            tag(tag("create", "non_movable")).addTag(ModRegistry.OWNED_BLOCKS);
            tag(tag("create", "non_breakable")).addTag(ModRegistry.OWNED_BLOCKS);
            tag(BlockTags.WITHER_IMMUNE).addTag(ModRegistry.OWNED_BLOCKS);
            tag(BlockTags.DRAGON_IMMUNE).addTag(ModRegistry.OWNED_BLOCKS);

            // Blocks that players may use inside other teams' FTB Chunks claims.
            tag(tag("ftbchunks", "interact_whitelist")).add(
                ModRegistry.VENDING_MACHINE.get(), ModRegistry.COIN_SLOT.get(),
                ModRegistry.BANK_COUNTER.get(),
                ModRegistry.MARKET_STALL.get(), ModRegistry.TURNSTILE.get(),
                ModRegistry.TICKET_GATE.get(), ModRegistry.RENTAL_CHEST.get());
            // BuildingDataGen, Waters and the arts add their block tags last, through the same
            // builder lookup as Pigeons above.
            BuildingDataGen.blockTags(t -> tag(t));
            // Waters and the arts tags receive the same key-to-builder lambda, so entries they add
            // to a tag already used above are merged into that tag.
            Waters.blockTags(t -> tag(t));
            ArtsDataGen.BlockTagsGen.blockTags(t -> tag(t));
        }
    }

    // ---------------------------------------------------------------------

    static final class ItemTagsGen extends ItemTagsProvider {
        /**
         * ItemTagsProvider requires the block tag future so that block tags can be copied onto
         * items. The addTags method here adds items directly and copies none.
         */
        ItemTagsGen(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup,
            CompletableFuture<TagsProvider.TagLookup<Block>> blocks, ExistingFileHelper files) {
            super(out, lookup, blocks, "medici", files);
        }

        /**
         * Builds an item tag key in any namespace, used here for medici coin and die tags and for
         * common c tags.
         */
        static TagKey<Item> key(String ns, String path) {
            return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(ns, path));
        }

        @Override
        protected void addTags(HolderLookup.Provider p) {
            // The three minted coins form medici's COINS tag. The common tag C_COINS includes
            // COINS by reference, so a coin added to COINS appears in both.
            tag(ModRegistry.COINS).add(ModRegistry.PENNY.get(), ModRegistry.GROAT.get(), ModRegistry.DUCAT.get());
            tag(ModRegistry.C_COINS).addTag(ModRegistry.COINS);
            // Each per-metal coin tag holds one coin: copper for the penny, silver for the groat
            // and gold for the ducat.
            tag(key("medici", "coins/copper")).add(ModRegistry.PENNY.get());
            tag(key("medici", "coins/silver")).add(ModRegistry.GROAT.get());
            tag(key("medici", "coins/gold")).add(ModRegistry.DUCAT.get());

            // The three purses share one tag; the leather, velvet and gilded tiers are otherwise
            // told apart only by item.
            tag(ModRegistry.PURSES).add(
                ModRegistry.LEATHER_PURSE.get(), ModRegistry.VELVET_PURSE.get(), ModRegistry.GILDED_PURSE.get());

            // The Merchant asks for village goods: crops, wood, wool, paper, books,
            // plus common metals, leather, string and glass.
            tag(MerchantEntity.WISHES).add(Items.WHEAT, Items.CARROT, Items.POTATO, Items.BEETROOT,
                    Items.SUGAR_CANE, Items.BREAD, Items.OAK_LOG, Items.SPRUCE_LOG, Items.BIRCH_LOG,
                    Items.BRICKS, Items.TERRACOTTA, Items.WHITE_WOOL, Items.PAPER, Items.BOOK)
                // Optional, so a tag that no mod fills doesn't break loading.
                .addOptionalTag(key("c", "ingots/iron")).addOptionalTag(key("c", "ingots/copper"))
                .addOptionalTag(key("c", "ingots/tin")).addOptionalTag(key("c", "ingots/lead"))
                .addOptionalTag(key("c", "leathers")).addOptionalTag(key("c", "strings"))
                .addOptionalTag(key("c", "glass_blocks/colorless"));
            // The dies tag lists one die per minted coin, the same three dies the minting recipes
            // consume.
            tag(key("medici", "dies")).add(
                ModRegistry.PENNY_DIE.get(), ModRegistry.GROAT_DIE.get(), ModRegistry.DUCAT_DIE.get());
            // The four antiques have a tag of their own and are not in COINS, so code matching
            // COINS does not treat them as money.
            tag(key("medici", "antique_coins")).add(
                ModRegistry.WORN_GROAT.get(), ModRegistry.TRADE_TOKEN.get(),
                ModRegistry.OLD_DUCAT.get(), ModRegistry.HYPERPYRON.get());

            // Slabs and stairs need the item tags as well, since item tags are kept apart from the
            // block tags above. asItem gives each block's item form.
            tag(ItemTags.SLABS).add(DecorBlocks.ISTRIAN_STONE_SLAB.get().asItem());
            tag(ItemTags.STAIRS).add(DecorBlocks.ISTRIAN_STONE_STAIRS.get().asItem());
            // BuildingDataGen adds its item tags last through the same lambda pattern used for
            // block tags.
            BuildingDataGen.itemTags(t -> tag(t));
        }
    }

    // ---------------------------------------------------------------------

    static final class CoinValueMap extends DataMapProvider {
        /**
         * Fills two data maps keyed by item id. CoinValues.TYPE gives each coin a value and a
         * short letter, and AntiqueCoins.VALUES gives each antique a single number.
         */
        CoinValueMap(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup) {
            super(out, lookup);
        }

        @Override
        protected void gather(HolderLookup.Provider provider) {
            // The penny is worth 1, so values are counted in pennies: a groat is 10 and a ducat
            // 100. For example, 2 ducats and 3 groats make 230. The third argument to add is the
            // replace flag, left false for each entry.
            builder(CoinValues.TYPE)
                .add(ModRegistry.PENNY.getId(), new CoinValue(1L, "P"), false)
                .add(ModRegistry.GROAT.getId(), new CoinValue(10L, "G"), false)
                .add(ModRegistry.DUCAT.getId(), new CoinValue(100L, "D"), false);
            // What a bank counter appraises each antique coin at.
            builder(AntiqueCoins.VALUES)
                .add(ModRegistry.WORN_GROAT.getId(), 5L, false)
                .add(ModRegistry.TRADE_TOKEN.getId(), 8L, false)
                .add(ModRegistry.OLD_DUCAT.getId(), 25L, false)
                .add(ModRegistry.HYPERPYRON.getId(), 40L, false);
        }
    }

    // ---------------------------------------------------------------------

    /// Coins, antiques and letters added to chest loot, by rules matched against
    /// loot table ids.
    static final class LootModifiers extends GlobalLootModifierProvider {
        /**
         * Writes one global loot modifier, coins_in_chests, under the medici namespace; the lookup
         * future is passed on to the base provider.
         */
        LootModifiers(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup) {
            super(out, lookup, "medici");
        }

        /**
         * Passes its arguments unchanged into a CoinsInChests.Rule, in the same order, so the rule
         * list below stays short.
         */
        static CoinsInChests.Rule rule(
                List<String> tables, double chance, long min, long max,
                int antiques, double antiqueChance, double letter) {
            return new CoinsInChests.Rule(tables, chance, min, max, antiques, antiqueChance, letter);
        }

        @Override
        protected void start() {
            // The modifier gets an empty condition array, and each rule carries its own table
            // patterns. By the helper's parameter names, the village rule has a 0.6 chance of 1 to
            // 6 coins with no antiques or letter. The temple rule's chance and bounds are zero,
            // giving only antiques. The ancient city rule's bounds are both 100, so a hit on its
            // 0.25 chance always gives the same amount.
            add("coins_in_chests", new CoinsInChests(new LootItemCondition[0],
                List.of(
                    // Village chests: a little change, no antiques.
                    rule(List.of("minecraft:chests/village/*", "villagesandpillages:*"),
                        0.6, 1L, 6L, 0, 0.0, 0.0),
                    // Pillager outposts and woodland mansions: more coins, sometimes an antique.
                    rule(List.of("minecraft:chests/pillager_outpost", "minecraft:chests/woodland_mansion"),
                        0.8, 5L, 30L, 1, 0.2, 0.0),
                    // Sea treasure: always coins, often antiques, sometimes a letter.
                    rule(List.of("minecraft:chests/shipwreck_treasure", "minecraft:chests/buried_treasure"),
                        1.0, 20L, 120L, 3, 0.6, 0.15),
                    // Temples and ruins: antiques only.
                    rule(List.of("minecraft:chests/desert_pyramid", "minecraft:chests/jungle_temple",
                            "minecraft:chests/underwater_ruin_big", "minecraft:chests/underwater_ruin_small"),
                        0.0, 0L, 0L, 3, 0.7, 0.0),
                    rule(List.of("minecraft:chests/bastion_treasure"), 0.9, 100L, 300L, 2, 0.6, 0.0),
                    rule(List.of("minecraft:chests/ancient_city", "minecraft:chests/trial_chambers/reward*"), 0.25, 100L, 100L, 2, 0.5, 0.0),
                    // Cataclysm's dungeon chests, when that mod is present.
                    rule(List.of("cataclysm:chests/*"), 0.8, 50L, 200L, 3, 0.7, 0.1)
                )));
        }
    }

    // ---------------------------------------------------------------------

    static final class Loot extends BlockLootSubProvider {
        /**
         * The empty set names no explosion-resistant items, so applyExplosionCondition adds a
         * survives-explosion check to each table that uses it. Enabling every feature flag keeps
         * every known block in scope for the missing-table check.
         */
        Loot(HolderLookup.Provider regs) {
            super(Set.of(), FeatureFlags.REGISTRY.allFlags(), regs);
        }

        /**
         * Each known block with a loot table must get one table here. BlockLootSubProvider stops
         * the run if a known block has none, and also if a table is left over for a block outside
         * getKnownBlocks. A second add for the same block would replace the first table.
         */
        @Override
        protected void generate() {
            // dropSelf gives a table that drops the block's own item once, under the
            // explosion-survival condition.
            for (DeferredBlock<Block> b : DecorBlocks.CUBES) dropSelf(b.get());
            // createSlabItemTable drops two slabs when the slab state is double and one otherwise.
            add(DecorBlocks.ISTRIAN_STONE_SLAB.get(), createSlabItemTable(DecorBlocks.ISTRIAN_STONE_SLAB.get()));
            // These blocks simply drop themselves. The ticket printer, strongbox, dovecote,
            // vending machine and coin pile are not in this list because they get their own tables
            // below.
            for (Block b : List.of(DecorBlocks.ISTRIAN_STONE_STAIRS.get(), DecorBlocks.ABACUS.get(),
                DecorBlocks.MONEY_SCALES.get(), DecorBlocks.LEDGER_DESK.get(),
                DecorBlocks.BELL_TOWER_LANTERN.get(), DecorBlocks.MOORING_POLE.get(),
                ModRegistry.MINT_PRESS.get(), ModRegistry.STRIKING_BLOCK.get(), ModRegistry.COIN_SLOT.get(), ModRegistry.BANK_COUNTER.get(),
                ModRegistry.MARKET_STALL.get(),
                ModRegistry.TURNSTILE.get(), ModRegistry.TICKET_GATE.get(), ModRegistry.RENTAL_CHEST.get(), ModRegistry.TRADING_HOUSE.get())) {
                dropSelf(b);
            }

            // The ticket printer keeps its venue and the strongbox its coins when broken.
            add(ModRegistry.TICKET_PRINTER.get(), LootTable.lootTable().withPool(
                applyExplosionCondition(ModRegistry.TICKET_PRINTER.get(),
                    LootPool.lootPool().setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModRegistry.TICKET_PRINTER.get())
                            .apply(CopyComponentsFunction.copyComponents(
                                    CopyComponentsFunction.Source.BLOCK_ENTITY)
                                .include(ModRegistry.VENUE.get()))))));
            // The pool has one roll and one item. CopyComponentsFunction reads the named data
            // component from the block entity and puts it on the dropped item, so the strongbox's
            // STORED_COINS, like the printer's VENUE, goes with the item. If an explosion destroys
            // the block and the item fails its survival check, nothing drops.
            add(ModRegistry.STRONGBOX.get(), LootTable.lootTable().withPool(
                applyExplosionCondition(ModRegistry.STRONGBOX.get(),
                    LootPool.lootPool().setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModRegistry.STRONGBOX.get())
                            .apply(CopyComponentsFunction.copyComponents(
                                    CopyComponentsFunction.Source.BLOCK_ENTITY)
                                .include(ModRegistry.STORED_COINS.get()))))));

            // A dovecote keeps its custom name when broken.
            add(Dovecotes.DOVECOTE.get(),
                createNameableBlockEntityTable(Dovecotes.DOVECOTE.get()));

            // The vending machine is two blocks but yields one item: only the lower half drops.
            add(ModRegistry.VENDING_MACHINE.get(), createSinglePropConditionTable(
                ModRegistry.VENDING_MACHINE.get(), BlockStateProperties.DOUBLE_BLOCK_HALF,
                DoubleBlockHalf.LOWER));

            // A pile drops one coin pile item per layer.
            var pool = LootPool.lootPool().setRolls(ConstantValue.exactly(1));
            // A single loot entry carries eight count functions, each guarded by a block-state
            // condition on LAYERS. For a pile with 5 layers only the layers == 5 function applies,
            // and the drop is 5 coin pile items. A state outside 1 to 8 would match none and keep
            // the entry's default count of one.
            var item = LootItem.lootTableItem(DecorBlocks.COIN_PILE.get());
            // apply adds to the same builder each time round the loop, so all eight guarded
            // functions end up on the one entry.
            for (int layers = 1; layers <= 8; layers++) {
                item.apply(SetItemCountFunction.setCount(ConstantValue.exactly(layers))
                    .when(LootItemBlockStatePropertyCondition
                        .hasBlockStateProperties(DecorBlocks.COIN_PILE.get())
                        .setProperties(StatePropertiesPredicate.Builder
                            .properties().hasProperty(
                                CoinPileBlock.LAYERS, layers))));
            }
            // Unlike the dropSelf tables, this pool is not wrapped in an explosion condition.
            add(DecorBlocks.COIN_PILE.get(), LootTable.lootTable().withPool(pool.add(item)));
        }

        /**
         * Lists every block in ModRegistry.BLOCKS except those that BuildingDataGen.ownsLoot
         * claims. This class writes no tables for the excluded blocks, and the missing-table check
         * skips them.
         */
        @Override
        protected Iterable<Block> getKnownBlocks() {
            return ModRegistry.BLOCKS.getEntries().stream().map(e -> (Block) e.get())
                .filter(b -> !BuildingDataGen.ownsLoot(b)).toList();
        }
    }

    // ---------------------------------------------------------------------

    static final class Recipes extends RecipeProvider {
        /**
         * Writes the crafting, stonecutting and minting recipes. The builders also write the
         * unlock advancement named in each unlockedBy. RecipeProvider stops the run if two recipes
         * share an id.
         */
        Recipes(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup) {
            super(out, lookup);
        }

        /**
         * Builds an item tag key in the shared c namespace; for example, c("ingots/steel") is
         * c:ingots/steel. An ingredient given such a tag matches whatever items the loaded mods
         * put in it.
         */
        static TagKey<Item> c(String path) {
            return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", path));
        }

        // Saves shaped recipes as purse upgrades, which carry the old purse's contents over.
        static RecipeOutput upgrades(RecipeOutput out) {
            // Wraps an output so that each ShapedRecipe passed through is replaced by a
            // PurseUpgradeRecipe built from it. Ids, advancements and conditions go through
            // unchanged, and any other recipe type passes as it is. Builders call accept from
            // save, so saving a shaped builder into this output is what changes its recipe type.
            return new RecipeOutput() {
                @Override
                public Advancement.Builder advancement() {
                    // Builders ask the output for the advancement builder when they make the
                    // unlock advancement, so the wrapper hands on the wrapped output's builder.
                    return out.advancement();
                }

                @Override
                public void accept(ResourceLocation id, Recipe<?> recipe,
                                   @Nullable AdvancementHolder adv,
                                   ICondition... conditions) {
                    out.accept(id, recipe instanceof ShapedRecipe s
                        ? new PurseUpgradeRecipe(s) : recipe, adv, conditions);
                }
            };
        }

        /**
         * Writes one mint press recipe directly, without a builder, under medici:minting/<name>.
         * It takes a metal tag and a die and outputs count coins. The null advancement means no
         * unlock advancement is written. The two numbers after the result are the same for every
         * recipe made here.
         */
        static void minting(RecipeOutput out, String name,
                            TagKey<Item> metal, Item die, Item coin, int count) {
            out.accept(id("minting/" + name), new MintingRecipe(
                Ingredient.of(metal),
                Ingredient.of(die),
                new ItemStack(coin, count), 2000, 80), null);
        }

        /**
         * A recipe saved without an explicit id takes its result item's id. A result can therefore
         * be saved that way only once, and the coin-pile-to-groat recipe below carries its own id
         * instead of medici:groat.
         */
        @Override
        protected void buildRecipes(RecipeOutput out) {
            // Coins per ingot: four pennies, four groats, one ducat.
            minting(out, "penny", c("ingots/copper"), ModRegistry.PENNY_DIE.get(), ModRegistry.PENNY.get(), 4);
            // Worked example: one silver ingot with the groat die gives 4 groats, worth 40
            // pennies. One gold ingot with the ducat die gives one ducat, worth 100.
            minting(out, "groat", c("ingots/silver"), ModRegistry.GROAT_DIE.get(), ModRegistry.GROAT.get(), 4);
            minting(out, "ducat", c("ingots/gold"), ModRegistry.DUCAT_DIE.get(), ModRegistry.DUCAT.get(), 1);
            // The Artist's portrait medal is struck on the same press, from gold.
            minting(out, "portrait_medal", c("ingots/gold"),
                ArtsRegistry.PORTRAIT_DIE.get(),
                ArtsRegistry.PORTRAIT_MEDAL.get(), 1);

            // Each die takes its own coin metal in the bottom slot; the steel and diamond around
            // it are the same for all three, set in die below.
            die(out, ModRegistry.PENNY_DIE.get(), c("ingots/copper"));
            die(out, ModRegistry.GROAT_DIE.get(), c("ingots/silver"));
            die(out, ModRegistry.DUCAT_DIE.get(), c("ingots/gold"));

            // The mint press unlocks once the player holds anything in the c:ingots/steel tag, the
            // same criterion as the dies.
            ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModRegistry.MINT_PRESS_ITEM.get())
                .pattern("SPS").pattern("IAI").pattern("RRR")
                .define('S', c("ingots/steel")).define('P', Items.PISTON).define('I', c("ingots/iron"))
                .define('A', Items.ANVIL).define('R', c("dusts/redstone"))
                .unlockedBy("has_steel", has(c("ingots/steel"))).save(out);

            // Only with Create loaded, whose Mechanical Press works the striking block.
            ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModRegistry.STRIKING_BLOCK_ITEM.get())
                .pattern(" S ").pattern("IAI")
                .define('S', c("ingots/steel")).define('I', c("ingots/iron"))
                .define('A', Items.ANVIL)
                .unlockedBy("has_steel", has(c("ingots/steel")))
                .save(out.withConditions(new ModLoadedCondition("create")));

            // The coin slot also goes into the vending machine and turnstile recipes below, and
            // those two unlock once the player holds a coin slot.
            ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, ModRegistry.COIN_SLOT_ITEM.get())
                .pattern(" N ").pattern("IRI")
                .define('N', c("nuggets/gold")).define('I', c("ingots/iron")).define('R', c("dusts/redstone"))
                .unlockedBy("has_redstone", has(c("dusts/redstone"))).save(out);

            ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModRegistry.VENDING_MACHINE_ITEM.get())
                .pattern("GGG").pattern("GHG").pattern("ICI")
                .define('G', c("glass_panes")).define('H', c("chests/wooden")).define('I', c("ingots/iron"))
                .define('C', ModRegistry.COIN_SLOT_ITEM.get())
                .unlockedBy("has_coin_slot", has(ModRegistry.COIN_SLOT_ITEM.get())).save(out);

            // The leather purse is saved into the plain output, so it stays an ordinary shaped
            // recipe and is the start of the purse chain.
            ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModRegistry.LEATHER_PURSE.get())
                .pattern(" S ").pattern("L L").pattern(" L ")
                .define('S', c("strings")).define('L', c("leathers"))
                .unlockedBy("has_leather", has(c("leathers"))).save(out);
            // Each better purse is crafted around the one before and saved as an upgrade.
            ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModRegistry.VELVET_PURSE.get())
                .pattern("WNW").pattern("WPW").pattern("WWW")
                .define('W', Items.RED_WOOL)
                .define('N', c("ingots/gold")).define('P', ModRegistry.LEATHER_PURSE.get())
                .unlockedBy("has_purse", has(ModRegistry.LEATHER_PURSE.get()))
                .save(upgrades(out));
            // The gilded purse takes the velvet purse in the centre slot P, just as the velvet
            // purse takes the leather one, so each tier unlocks once the previous purse is held.
            ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModRegistry.GILDED_PURSE.get())
                .pattern("GDG").pattern("GPG").pattern("GGG")
                .define('G', c("ingots/gold")).define('D', c("gems/diamond"))
                .define('P', ModRegistry.VELVET_PURSE.get())
                .unlockedBy("has_purse", has(ModRegistry.VELVET_PURSE.get()))
                .save(upgrades(out));

            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.BANK_COUNTER_ITEM.get())
                .pattern("NBN").pattern("PPP").pattern("P P")
                .define('N', c("nuggets/gold")).define('B', Items.BELL)
                .define('P', Items.DARK_OAK_PLANKS)
                .unlockedBy("has_bell", has(Items.BELL)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.STRONGBOX_ITEM.get())
                .pattern("III").pattern("ICI").pattern("IGI")
                .define('I', c("ingots/iron")).define('C', c("chests/wooden"))
                .define('G', c("ingots/gold"))
                .unlockedBy("has_iron", has(c("ingots/iron"))).save(out);
            ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModRegistry.LEDGER.get())
                .requires(Items.BOOK).requires(Items.RED_DYE)
                .requires(c("nuggets/gold"))
                .unlockedBy("has_book", has(Items.BOOK)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.MARKET_STALL_ITEM.get())
                .pattern("RWR").pattern("PNP").pattern("P P")
                .define('R', Items.RED_WOOL)
                .define('W', Items.WHITE_WOOL)
                .define('P', ItemTags.PLANKS)
                .define('N', ModRegistry.PENNY.get())
                .unlockedBy("has_penny", has(ModRegistry.PENNY.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, ModRegistry.TURNSTILE_ITEM.get())
                .pattern("IBI").pattern(" C ").pattern(" I ")
                .define('I', c("ingots/iron")).define('B', Items.IRON_BARS)
                .define('C', ModRegistry.COIN_SLOT_ITEM.get())
                .unlockedBy("has_coin_slot", has(ModRegistry.COIN_SLOT_ITEM.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, ModRegistry.TICKET_PRINTER_ITEM.get())
                .pattern("PPP").pattern("IRI").pattern("III")
                .define('P', Items.PAPER).define('I', c("ingots/iron"))
                .define('R', c("dusts/redstone"))
                .unlockedBy("has_paper", has(Items.PAPER)).save(out);
            // The roof tile item is looked up by id in BuildingBlocks.BY_ID while recipes are
            // built, so a block registered as terracotta_roof_tiles must exist by then or this
            // line fails.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, Dovecotes.DOVECOTE_ITEM.get())
                .pattern(" T ").pattern("PSP").pattern("PPP")
                .define('T', BuildingBlocks.BY_ID.get("terracotta_roof_tiles").get())
                .define('P', ItemTags.PLANKS).define('S', Tags.Items.SEEDS)
                .unlockedBy("has_seeds", has(Tags.Items.SEEDS)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, ModRegistry.TICKET_GATE_ITEM.get())
                .pattern(" G ").pattern("SRS").pattern(" S ")
                .define('G', c("glass_panes")).define('S', Items.DARK_OAK_PLANKS)
                .define('R', c("dusts/redstone"))
                .unlockedBy("has_redstone", has(c("dusts/redstone"))).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.RENTAL_CHEST_ITEM.get())
                .pattern(" N ").pattern("ICI")
                .define('N', c("nuggets/gold")).define('I', c("ingots/iron"))
                .define('C', c("chests/wooden"))
                .unlockedBy("has_chest", has(c("chests/wooden"))).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.TRADING_HOUSE_ITEM.get())
                .pattern("BSB").pattern("CCC")
                .define('B', Items.BARREL)
                .define('S', ModRegistry.PENNY.get())
                .define('C', c("chests/wooden"))
                .unlockedBy("has_penny", has(ModRegistry.PENNY.get())).save(out);
            // Two calcite and two smooth stone in a diagonal 2x2 give four Istrian stone blocks.
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, DecorBlocks.ISTRIAN_STONE.get(), 4)
                .pattern("CS").pattern("SC")
                .define('C', Items.CALCITE)
                .define('S', Items.SMOOTH_STONE)
                .unlockedBy("has_calcite", has(Items.CALCITE)).save(out);
            // Worked example: one Istrian stone cuts into 2 slabs or into 1 stairs. Each recipe id
            // is the result block's registry path followed by _from_stonecutting.
            stonecut(out, DecorBlocks.ISTRIAN_STONE.get(), DecorBlocks.ISTRIAN_STONE_SLAB.get(), 2);
            stonecut(out, DecorBlocks.ISTRIAN_STONE.get(), DecorBlocks.ISTRIAN_STONE_STAIRS.get(), 1);

            // Pink dye makes rose terrazzo and green dye green terrazzo, from the same calcite and
            // gravel mix in terrazzo below.
            terrazzo(out, DecorBlocks.ROSE_TERRAZZO.get(), Items.PINK_DYE);
            terrazzo(out, DecorBlocks.GREEN_TERRAZZO.get(), Items.GREEN_DYE);
            ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, DecorBlocks.VENETIAN_RED_PLASTER.get(), 4)
                .requires(Items.CALCITE, 2)
                .requires(Items.CLAY_BALL)
                .requires(Items.RED_DYE)
                .unlockedBy("has_calcite", has(Items.CALCITE)).save(out);
            // Eight clear glass blocks around one gold ingot give eight mosaic blocks.
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, DecorBlocks.GOLD_LEAF_MOSAIC.get(), 8)
                .pattern("GGG").pattern("GNG").pattern("GGG")
                .define('G', c("glass_blocks/colorless")).define('N', c("ingots/gold"))
                .unlockedBy("has_gold", has(c("ingots/gold"))).save(out);

            // Four groats make one coin pile, and the next recipe turns one pile back into four
            // groats, so the round trip keeps the value at 4 × 10 = 40 pennies.
            ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS, DecorBlocks.COIN_PILE.get())
                .requires(ModRegistry.GROAT.get(), 4)
                .unlockedBy("has_groat", has(ModRegistry.GROAT.get())).save(out);
            // Saved under medici:groats_from_coin_pile; without an explicit id it would take
            // medici:groat, the groat item's own id.
            ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModRegistry.GROAT.get(), 4)
                .requires(DecorBlocks.COIN_PILE.get())
                .unlockedBy("has_pile", has(DecorBlocks.COIN_PILE.get()))
                .save(out, id("groats_from_coin_pile"));
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, DecorBlocks.ABACUS.get())
                .pattern("SSS").pattern("BBB").pattern("SSS")
                .define('S', c("rods/wooden")).define('B', Items.CLAY_BALL)
                .unlockedBy("has_clay", has(Items.CLAY_BALL)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, DecorBlocks.MONEY_SCALES.get())
                .pattern("III").pattern("NIN").pattern(" I ")
                .define('I', c("ingots/iron")).define('N', c("nuggets/gold"))
                .unlockedBy("has_iron", has(c("ingots/iron"))).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, DecorBlocks.LEDGER_DESK.get())
                .pattern("FB ").pattern("PPP").pattern("P P")
                .define('F', c("feathers")).define('B', Items.BOOK)
                .define('P', Items.DARK_OAK_PLANKS)
                .unlockedBy("has_book", has(Items.BOOK)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, DecorBlocks.BELL_TOWER_LANTERN.get())
                .pattern(" N ").pattern("NLN")
                .define('N', c("nuggets/gold")).define('L', Items.LANTERN)
                .unlockedBy("has_lantern", has(Items.LANTERN)).save(out);
            // The single-column pattern takes red dye over a stripped spruce log over white dye
            // and gives three poles.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, DecorBlocks.MOORING_POLE.get(), 3)
                .pattern("R").pattern("L").pattern("W")
                .define('R', Items.RED_DYE)
                .define('L', Items.STRIPPED_SPRUCE_LOG)
                .define('W', Items.WHITE_DYE)
                .unlockedBy("has_log", has(Items.STRIPPED_SPRUCE_LOG)).save(out);
            // Gondolas and Waters write their recipes into the same output, so their ids fall
            // under the same duplicate-id check as the ones above.
            Gondolas.recipes(out);
            Waters.recipes(out);
        }

        /**
         * Builds one coin die: steel on three sides, a diamond in the centre and the coin's metal
         * below. The advancement unlocks with steel, whatever the metal.
         */
        void die(RecipeOutput out, Item die, TagKey<Item> metal) {
            ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, die)
                .pattern(" S ").pattern("SDS").pattern(" M ")
                .define('S', c("ingots/steel")).define('D', c("gems/diamond")).define('M', metal)
                .unlockedBy("has_steel", has(c("ingots/steel")))
                .save(out);
        }

        /**
         * The recipe id is the result block's registry path with _from_stonecutting appended. The
         * unlock criterion's name is built from the source item's text form, and the criterion is
         * met once the player holds the source block.
         */
        void stonecut(RecipeOutput out, Block from, Block to, int count) {
            SingleItemRecipeBuilder.stonecutting(
                    Ingredient.of(from),
                    RecipeCategory.BUILDING_BLOCKS, to, count)
                .unlockedBy("has_" + from.asItem(), has(from))
                .save(out, id(BuiltInPath.of(to) + "_from_stonecutting"));
        }

        /**
         * Two calcite, one gravel and the given dye make four blocks of the result, as a shapeless
         * recipe.
         */
        void terrazzo(RecipeOutput out, Block result, Item dye) {
            ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, result, 4)
                .requires(Items.CALCITE, 2)
                .requires(Items.GRAVEL)
                .requires(dye)
                .unlockedBy("has_calcite", has(Items.CALCITE)).save(out);
        }
    }

    static final class BuiltInPath {
        /**
         * Reads a block's path from the built-in block registry, so the block must already be
         * registered by the time recipes are built.
         */
        static String of(Block b) {
            return BuiltInRegistries.BLOCK.getKey(b).getPath();
        }
    }

    // ---------------------------------------------------------------------

    public static final class English extends LanguageProvider {
        /**
         * Writes the en_us language file for medici. LanguageProvider refuses a key that is added
         * twice, so keys written here must not overlap with those added by MediciSounds,
         * PonderText, Gondolas, Pigeons, BuildingDataGen and ArtsDataGen.
         */
        public English(PackOutput out) {
            super(out, "medici", "en_us");
        }

        @Override
        protected void addTranslations() {
            add("itemGroup.medici", "Medici");

            // The refused and buy.refused messages are separate keys that happen to share the same
            // English text.
            add("message.medici.refused", "Not allowed here");
            add("message.medici.buy.refused", "Not allowed here");
            add("message.medici.buy.changed", "The offer just changed: look again");

            // Jade config labels for Medici's plugin.
            add("config.jade.plugin_medici.owned", "Medici: owner, till and stock");
            add("config.jade.plugin_medici.owned_server", "Medici: server data for owned blocks");
            add("config.jade.plugin_medici.arts", "Medici: studio easels and art");
            add("config.jade.plugin_medici.arts_entities", "Medici: the Artist and hanging art");

            // The method reference passes this provider's add(key, value) to the sound and Ponder
            // helpers, so their keys go into the same file and under the same duplicate check.
            MediciSounds.lang(this::add);
            PonderText.lang(this::add);
            add("itemGroup.medici.building", "Medici: Building");
            // Adding by item or block uses that object's description id as the key, so these names
            // follow the registry names rather than strings typed here.
            add(ModRegistry.PENNY.get(), "Penny");
            add(ModRegistry.GROAT.get(), "Groat");
            add(ModRegistry.DUCAT.get(), "Ducat");
            add(ModRegistry.DOGES_MEDAL.get(), "Doge's Medal");
            add(ModRegistry.LEATHER_PURSE.get(), "Leather Purse");
            add(ModRegistry.VELVET_PURSE.get(), "Velvet Purse");
            add(ModRegistry.GILDED_PURSE.get(), "Gilded Purse");
            add(ModRegistry.PENNY_DIE.get(), "Penny Die");
            add(ModRegistry.GROAT_DIE.get(), "Groat Die");
            add(ModRegistry.DUCAT_DIE.get(), "Ducat Die");
            add(ModRegistry.MINT_PRESS.get(), "Mint Press");
            add(ModRegistry.STRIKING_BLOCK.get(), "Striking Block");
            add("tooltip.medici.striking_block",
                    "Lower die for Create's Mechanical Press: load a die and metal, stand the press two blocks above");
            add("status.medici.striking.no_press", "No turning Mechanical Press two blocks above");
            add("status.medici.striking.idle", "Ready");
            add("status.medici.striking.working", "Striking");
            add("status.medici.striking.decree", "Your house's share of today's decree is spent");
            add("status.medici.striking.output_full", "Full: take the coins out");
            add("status.medici.striking.no_recipe", "Needs a coin die and the matching metal");
            // What each face of a machine does with items.
            add("message.medici.face", "%s face: %s");
            // Writes one key per direction, direction.medici.<name>, with the first letter
            // capitalised: north becomes North and up becomes Up. Each direction's name is a
            // non-empty lowercase word, so substring(0, 1) always has a character to take.
            for (var d : Direction.values()) {
                add("direction.medici." + d.getName(),
                    d.getName().substring(0, 1).toUpperCase() + d.getName().substring(1));
            }
            add("face.medici.off", "closed");
            add("face.medici.in", "takes items in");
            add("face.medici.out", "gives items out");
            add(ModRegistry.VENDING_MACHINE.get(), "Vending Machine");
            add(ModRegistry.COIN_SLOT.get(), "Coin Slot");
            add(ModRegistry.BANK_COUNTER.get(), "Bank Counter");
            add(ModRegistry.TRADING_HOUSE.get(), "Trading House");
            add(ModRegistry.MERCHANT.get(), "The Merchant");
            add(ModRegistry.MERCHANT_SPAWN_EGG.get(), "Merchant Spawn Egg");
            add("entity.minecraft.villager.medici.banker", "Banker");
            add("item.medici.treasure_map", "Map to a Drowned Merchant's Treasure");
            // Each %s is filled in order by the arguments of the code that sends the message; here
            // the first is a count and the second an item.
            add("message.medici.merchant.need", "Bring %s \u00d7 %s");
            add("message.medici.merchant.enough", "The Merchant has paid you all he will this visit");
            add("message.medici.merchant.no_money", "The Merchant's purse is empty for today");
            add("message.medici.merchant.paid", "The Merchant paid %s");
            add("message.medici.trading_house.due", "The Merchant is expected any time now");
            add("message.medici.trading_house.days", "The Merchant comes in %s decree days");
            add("gui.medici.merchant.wishes", "Wishes");
            add("gui.medici.merchant.pays", "Pays %s");
            add("gui.medici.merchant.deliver", "Deliver");

            // Jade tooltip lines.
            add("jade.medici.sells", "Sells %s \u00d7 %s for %s");
            add("jade.medici.buys", "Buys %s \u00d7 %s for %s");
            add("jade.medici.price", "Price: %s");
            add("jade.medici.tickets_only", "Tickets only");
            add("jade.medici.venue", "Venue: %s");
            add("jade.medici.rent", "For rent: %s a day");
            add("jade.medici.rented", "Rented by %s");
            add("jade.medici.contains", "Holds %s");

            add("jei.medici.minting", "Minting");
            add("jei.medici.minting.cost", "%s FE, %s s");
            add("jei.medici.minting.decree", "Within the day's decree");
            // The rates stated here agree with the CoinValueMap entries, a groat at 10 and a ducat
            // at 100, and need to be changed together with them.
            add("jei.medici.info.coins", "Money. Struck at a mint press within the day's decree, found on raiders and in ruins, paid by the Merchant. 1 groat = 10 pennies, 1 ducat = 100.");
            add("jei.medici.info.antiques", "Antique coins are not money until a bank counter appraises them.");
            add("jei.medici.info.trading_house", "The Merchant visits every second decree day and pays for what he wishes for.");
            add("jei.medici.info.bank_counter", "Accounts, transfers, letters of exchange, appraisals. Villagers working here become Bankers.");

            add(ModRegistry.WORN_GROAT.get(), "Worn Groat");
            add(ModRegistry.TRADE_TOKEN.get(), "Trade Token");
            add(ModRegistry.OLD_DUCAT.get(), "Old Ducat");
            add(ModRegistry.HYPERPYRON.get(), "Hyperpyron");
            add("tooltip.medici.antique", "Antique: appraise it at a bank counter (about %s)");
            add("message.medici.bank.appraise_tomorrow", "The bank has appraised all it can today; come back tomorrow");
            add("message.medici.bank.appraised", "Appraised %s antique coins for %s");
            add(ModRegistry.MARKET_STALL.get(), "Market Stall");
            add(ModRegistry.TURNSTILE.get(), "Turnstile");
            add(ModRegistry.TICKET_PRINTER.get(), "Ticket Printer");
            add(ModRegistry.TICKET_GATE.get(), "Ticket Gate");
            add(ModRegistry.RENTAL_CHEST.get(), "Rental Chest");
            add(ModRegistry.TICKET_ITEM.get(), "Ticket");
            add("item.medici.ticket.named", "Ticket: %s");

            add("tooltip.medici.ticket.kind.single", "Single entry");
            add("tooltip.medici.ticket.kind.hour", "One-hour pass");
            add("tooltip.medici.ticket.kind.day", "Day pass");
            add("tooltip.medici.ticket.kind.week", "Week pass");
            add("tooltip.medici.ticket.kind.season", "Season pass");
            add("tooltip.medici.ticket.punched", "Punched");
            add("tooltip.medici.ticket.until", "Valid until %s");
            add("tooltip.medici.ticket.unused", "Starts when first used");
            add("message.medici.printer.no_paper", "You need paper to print tickets");
            add("message.medici.printer.printed", "Printed %s tickets for %s");
            add("message.medici.gate.linked", "This gate now accepts tickets for %s");
            add("message.medici.gate.unlinked", "This gate no longer accepts tickets for %s");
            add("message.medici.gate.wrong_venue", "That ticket isn't for here");
            add("message.medici.gate.punched", "That ticket has been used");
            add("message.medici.gate.expired", "That ticket has expired");
            add("message.medici.gate.welcome", "Welcome to %s");
            add("message.medici.gate.show_ticket", "Show a ticket");
            add("message.medici.turnstile.tickets_only", "Tickets only: show yours at the gate");
            add("message.medici.turnstile.go_ahead", "Go ahead");
            add("message.medici.rental.rented_out", "Rented out to %s");
            add("message.medici.rental.taken", "Rented by %s");
            add("message.medici.rental.max", "At most %s days");
            add("message.medici.rental.rented", "Rented for %s days (%s)");
            add("message.medici.buy.nothing_to_sell", "You don't have that to sell");
            add("message.medici.buy.shop_full", "The shop has no room for more");
            add("message.medici.buy.shop_broke", "The shop can't pay right now");
            add("gui.medici.shop.title", "Shop");
            add("gui.medici.shop.sell", "Sell");
            add("gui.medici.shop.wants", "Buys %s more");
            add("gui.medici.shop.not_buying", "Not buying");
            add("gui.medici.vending.buys", "Buys");
            add("gui.medici.vending.sells", "Sells");
            add("gui.medici.vending.buying", "Buying %s \u00d7 %s");
            add("gui.medici.printer.venue", "Venue");
            add("gui.medici.printer.kind", "Ticket");
            add("gui.medici.printer.paper", "Uses paper from your inventory");
            add("gui.medici.printer.print", "Print %s");
            add("gui.medici.turnstile.hint", "0 = tickets only");
            add("gui.medici.rental.per_day", "Price per day");
            add("gui.medici.rental.max_days", "Max days");
            add("gui.medici.rental.free", "Free to rent");
            add("gui.medici.rental.rented_until", "Rented by %s until %s");
            add("gui.medici.rental.price", "%s per day");
            add("gui.medici.rental.days", "Days");
            add("gui.medici.rental.total", "Total: %s");
            add("gui.medici.rental.rent", "Rent");
            add(ModRegistry.STRONGBOX.get(), "Strongbox");
            add(ModRegistry.LETTER_OF_EXCHANGE.get(), "Letter of Exchange");
            add(ModRegistry.LEDGER.get(), "Ledger");
            add(DecorBlocks.ROSE_TERRAZZO.get(), "Rose Terrazzo");
            add(DecorBlocks.GREEN_TERRAZZO.get(), "Green Terrazzo");
            add(DecorBlocks.ISTRIAN_STONE.get(), "Istrian Stone");
            add(DecorBlocks.ISTRIAN_STONE_SLAB.get(), "Istrian Stone Slab");
            add(DecorBlocks.ISTRIAN_STONE_STAIRS.get(), "Istrian Stone Stairs");
            add(DecorBlocks.VENETIAN_RED_PLASTER.get(), "Venetian Red Plaster");
            add(DecorBlocks.GOLD_LEAF_MOSAIC.get(), "Gold-Leaf Mosaic");
            add(DecorBlocks.COIN_PILE.get(), "Coin Pile");
            add(DecorBlocks.ABACUS.get(), "Abacus");
            add(DecorBlocks.MONEY_SCALES.get(), "Money Scales");
            add(DecorBlocks.LEDGER_DESK.get(), "Ledger Desk");
            add(DecorBlocks.BELL_TOWER_LANTERN.get(), "Bell-Tower Lantern");
            add(DecorBlocks.MOORING_POLE.get(), "Mooring Pole");

            add("tooltip.medici.coin_value", "Credit: %s (%s)");
            add("tooltip.medici.coin_stack_value", "This stack: %s (%s)");
            add("tooltip.medici.doges_medal", "Commemorative, not money");
            add("tooltip.medici.owner", "Owner: %s");
            add("tooltip.medici.purse.contents", "Holds %s of %s");

            add("tooltip.medici.purse.hint",
                "Right-click coins onto it to put them in; right-click it onto an empty slot to take coins out");
            add("tooltip.medici.die.strikes", "%s of %s strikes left");

            add("message.medici.purse", "Purse: %s (%s of %s)");
            add("message.medici.not_yours", "This belongs to %s");
            add("message.medici.collected", "Collected %s from the till");
            add("message.medici.cant_afford", "You need %s");
            add("message.medici.no_change", "The till can't give change for that; try other coins");
            add("message.medici.coin_slot.paid", "Paid %s");
            add("message.medici.coin_slot.busy", "Still running, wait a moment");
            add("message.medici.buy.ok", "Bought");
            add("message.medici.buy.no_offer", "Nothing on offer there");
            add("message.medici.buy.sold_out", "Sold out");
            add("message.medici.buy.no_room", "Your inventory is full");
            add("message.medici.buy.cant_pay", "You can't pay that (or the till has no change)");

            add("tooltip.medici.letter.issuer", "Written by %s");
            add("tooltip.medici.letter.payee", "Pay to %s");
            add("tooltip.medici.letter.bearer", "Pay to the bearer");
            add("tooltip.medici.letter.value", "Sealed inside: %s");
            add("tooltip.medici.letter.cancelled", "Cashed");
            add("tooltip.medici.letter.seal", "Sealed with the house arms: %s on %s");

            add("message.medici.strongbox", "Strongbox: %s (of %s)");

            add("message.medici.bank.nothing", "Nothing to do: enter an amount");
            add("message.medici.bank.full", "That account can't hold more");
            add("message.medici.bank.deposited", "Deposited %s");
            add("message.medici.bank.withdrew", "Withdrew %s");
            add("message.medici.bank.insufficient", "Not enough in the account (%s)");
            add("message.medici.bank.too_many_coins", "More coins than one withdrawal can hand over (%s stacks): take less, or in larger coins");
            add("message.medici.bank.insufficient_fee", "You need %s with the fee; the account has %s");
            add("message.medici.bank.no_payee", "No player or team called %s");
            add("message.medici.bank.same_account", "That's the same account");
            add("message.medici.bank.sent", "Sent %s to %s (fee %s)");
            add("message.medici.bank.received", "You received %s from %s: %s");
            add("message.medici.bank.needs_paper", "A letter needs a sheet of paper");
            add("message.medici.bank.letter_written", "Sealed %s into a letter of exchange");
            add("message.medici.letter.cancelled", "This letter has been cashed");
            add("message.medici.letter.not_yours", "This letter is made out to %s");
            add("message.medici.letter.cashed", "Cashed %s into your account");

            add("gui.medici.bank.account", "Account: %s");
            add("gui.medici.bank.balance", "Balance: %s (%s)");
            add("gui.medici.bank.amount", "Amount");
            add("gui.medici.bank.payee", "Pay to");
            add("gui.medici.bank.memo", "Memo");
            add("gui.medici.bank.deposit", "Deposit");
            add("gui.medici.bank.deposit_all", "All in");
            add("gui.medici.bank.withdraw", "Withdraw");
            add("gui.medici.bank.fewest", "Any coins");
            add("gui.medici.bank.as", "As %s");
            add("gui.medici.bank.transfer", "Transfer");
            add("gui.medici.bank.letter", "Letter");
            add("gui.medici.bank.personal", "Personal");
            add("gui.medici.bank.team", "Team");
            add("gui.medici.bank.ledger", "Ledger: debit and credit");
            // Ledger entry kinds; the single-word ones are the key capitalised.
            for (String k : List.of("deposit", "withdraw", "transfer_in", "transfer_out", "fee",
                    "letter_written", "letter_cashed", "refund", "appraisal")) {
                // Four kinds get explicit labels with a space. The others fall to the default,
                // which capitalises the first letter: refund becomes Refund and appraisal becomes
                // Appraisal.
                add("gui.medici.bank.kind." + k,
                    switch (k) {
                        case "transfer_in" -> "Transfer in";
                        case "transfer_out" -> "Transfer out";
                        case "letter_written" -> "Letter written";
                        case "letter_cashed" -> "Letter cashed";
                        default -> Character.toUpperCase(k.charAt(0)) + k.substring(1);
                    });
            }

            add("commands.medici.audit",
                "Audit: ledger says %s exist \u00b7 seen %s (bank %s, players %s, loaded blocks %s)");
            add("commands.medici.audit.warning",
                "More coins seen than the ledger accounts for: possible duplication, see the server log");

            add("gui.medici.mint.status.idle", "Idle");
            add("gui.medici.mint.status.working", "Striking");
            add("gui.medici.mint.status.no_power", "Needs power");
            add("gui.medici.mint.status.decree", "Decree spent for today");
            add("gui.medici.mint.status.output_full", "Output full");
            add("gui.medici.mint.status.no_recipe", "Metal + die");
            add("gui.medici.mint.decree", "Decree left: %s");

            add("gui.medici.shop.buy", "Buy");
            add("gui.medici.shop.free", "Free");
            add("gui.medici.shop.left", "%s left");
            add("gui.medici.shop.sold_out", "Sold out");
            add("gui.medici.shop.your_money", "You have %s");

            add("gui.medici.vending.price", "Price");
            add("gui.medici.vending.set", "Set");
            add("gui.medici.vending.hint", "Click an item onto an offer slot");
            add("gui.medici.vending.selling", "Selling %s \u00d7 %s");
            add("gui.medici.vending.stock", "Stock");
            add("gui.medici.collect", "Collect");
            add("gui.medici.save", "Save");
            add("gui.medici.till", "Till: %s");

            add("gui.medici.coin_slot.seconds", "Seconds");
            add("gui.medici.coin_slot.mode", "Mode");
            add("gui.medici.coin_slot.toggle", "Toggle");
            add("gui.medici.coin_slot.pulse", "Pulse");

            // The three examples all name the same amount: 1 ducat, 4 groats and 5 pennies are 100
            // + 40 + 5 = 145 pennies.
            add("commands.medici.bad_amount", "Not an amount: use 145, 145p or 1d 4g 5p");
            add("commands.medici.decree",
                "Decree: %s left today for your house \u00b7 supply %s / target %s \u00b7 %s active players");
            add("commands.medici.decree.pools",
                "Pools: houses %s (%s houses, %s each) \u00b7 Merchant %s \u00b7 fortune %s \u00b7 street %s");
            add("commands.medici.decree.restarted", "The Council has issued a new decree for today");
            add("commands.medici.ledger.head",
                "Ledger: minted %s \u00b7 burned %s \u00b7 supply %s");
            add("commands.medici.ledger.credit", "%s  + %s  %s  %s");
            // The debit line uses the Unicode minus sign where the credit line has a plus.
            add("commands.medici.ledger.debit", "%s  \u2212 %s  %s  %s");
            add("commands.medici.give", "Gave %s to %s");

            // Gondolas and Pigeons receive the whole provider rather than a method reference and
            // add their own keys through it.
            Gondolas.lang(this);
            Pigeons.lang(this);
            add(Dovecotes.DOVECOTE.get(), "Dovecote");
            add("message.medici.dovecote.of", "%s (the dovecote of %s)");
            add("message.medici.post.no_cargo", "Put something in the dovecote's outbox first");
            add("message.medici.post.no_address", "No dovecote goes by the address on that package");
            add("message.medici.post.no_destination", "Choose a dovecote to send to first");
            add("message.medici.post.no_postage", "No postage: a flight costs %s pennies (the postage slot)");
            add("message.medici.post.sent_many", "%s pigeons are on their way");
            add(Dovecotes.PARCEL.get(), "Parcel");
            add("tooltip.medici.parcel.address", "To %s, from %s");
            add("tooltip.medici.parcel.line", "%s \u00d7 %s");
            add("tooltip.medici.parcel.more", "and %s more");
            add("message.medici.post.no_pigeon", "No pigeon at home in this dovecote");
            add("message.medici.post.unknown", "No dovecote called %s");
            add("message.medici.post.sent", "A pigeon takes %s to %s");
            add("message.medici.post.delivered", "Your pigeon delivered %s to %s");
            add("message.medici.post.gone", "Your pigeon found no dovecote at %s and is bringing its cargo home");
            add("message.medici.post.full", "The dovecote at %s had no room; your pigeon is bringing its cargo home");
            // Positional %2$s and %1$s put the second argument, the dovecote, before the first,
            // the cargo, whatever order the caller passes them in.
            add("message.medici.post.back", "Your pigeon is home at %2$s with %1$s");
            add("message.medici.post.homeless", "Your pigeon came home to %s and found the dovecote gone; it waits where it stood");
            add("gui.medici.dovecote.send", "Send");
            add("gui.medici.dovecote.release", "Let one out");
            add("gui.medici.dovecote.pigeons", "Pigeons: %s / %s");
            add("gui.medici.dovecote.to", "To the dovecote %s");
            add("gui.medici.dovecote.no_destinations", "No other dovecote in this dimension yet");
            add("gui.medici.dovecote.outbox", "Outbox: a letter or a purse flies as it is; anything else, up to nine stacks, goes as a parcel");
            add("gui.medici.dovecote.roost", "%s / %s");
            add("gui.medici.dovecote.roost_label", "Pigeons");
            add("gui.medici.dovecote.pigeons.hint", "Pigeons at home: one flies each parcel, letter or purse");
            add("gui.medici.dovecote.postage", "Postage: %s pennies a flight, burned");
            add("gui.medici.dovecote.order.hand", "By hand");
            add("gui.medici.dovecote.order.hand.hint", "Sends only when you press Send (Create packages still fly to their address)");
            add("gui.medici.dovecote.order.full", "When full");
            add("gui.medici.dovecote.order.full.hint", "Sends to the chosen dovecote by itself once all nine outbox slots are filled");
            add("gui.medici.dovecote.order.pulse", "Redstone");
            add("gui.medici.dovecote.order.pulse.hint", "Sends what's in the outbox to the chosen dovecote on each redstone pulse");
            add("gui.medici.dovecote.face.off", "%s: closed to pipes");
            add("gui.medici.dovecote.face.in", "%s: pipes fill the outbox and postage");
            add("gui.medici.dovecote.face.out", "%s: pipes empty the inbox");
            // The switch covers all six Direction constants, so the expression needs no default;
            // up and down are labelled Top and Bottom, not Up and Down.
            for (Direction d : Direction.values()) {
                add("gui.medici.face." + d.getName(),
                    switch (d) {
                        case NORTH -> "North";
                        case SOUTH -> "South";
                        case EAST -> "East";
                        case WEST -> "West";
                        case UP -> "Top";
                        case DOWN -> "Bottom";
                    });
            }

            // The building and arts keys are added last, into the same file.
            BuildingDataGen.lang(this);
            ArtsDataGen.lang(this);
        }
    }
}
