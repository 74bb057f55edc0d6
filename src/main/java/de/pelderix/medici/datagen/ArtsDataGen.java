/*
 * Registers the data generators for the art content and supplies its English strings. gather adds,
 * for server data, a datapack registry provider for painting variants and crest banner patterns,
 * then codec-driven JSON definitions for motifs, frames, poses and themes, banner-pattern, block
 * and item tags, block loot and recipes. For client data it adds blockstates and item models. The
 * registry provider's lookup future is handed to every later server provider, so they can resolve
 * the painting and pattern entries it adds. Nearly every output is produced by looping over the
 * ArtsContent lists and ArtsRegistry holders, so adding an entry there adds its files. lang and
 * BlockTagsGen.blockTags are static hooks that fill a language provider and another provider's
 * block tags.
 */
package de.pelderix.medici.datagen;

import de.pelderix.medici.Medici;
import de.pelderix.medici.arts.ArtDefs;
import de.pelderix.medici.arts.ArtsContent;
import de.pelderix.medici.arts.ArtsRegistry;
import de.pelderix.medici.arts.ShopSignBlock;
import de.pelderix.medici.arts.StatueBlock;
import de.pelderix.medici.logic.arts.Kind;
import de.pelderix.medici.logic.arts.Rarity;
import de.pelderix.medici.logic.arts.Tier;
import de.pelderix.medici.registry.DecorBlocks;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.recipes.SingleItemRecipeBuilder;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.JsonCodecProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Medici: The Arts data: the art definitions as JSON, recipes, loot, tags,
 * datapack registry entries, and client assets (item models, blockstates).
 *
 * <p>Everything here is generated from {@link ArtsContent}.
 */
public final class ArtsDataGen {
  /**
   * Only static methods and nested providers live here, so the class is never instantiated.
   */
  private ArtsDataGen() {}

  /** Wraps a provider so it is named as a Medici Arts provider. */
  record Named(String name, DataProvider provider) implements DataProvider {
    /**
     * Runs the wrapped provider unchanged; only getName differs.
     */
    @Override
    public CompletableFuture<?> run(CachedOutput out) {
      return provider.run(out);
    }

    @Override
    public String getName() {
      // For example, the name loot reports as "Medici Arts: loot". This keeps the generic library
      // providers apart in the generator's log and cache, which the generator keys by provider
      // name.
      return "Medici Arts: " + name;
    }
  }

  /**
   * Every path in this class goes through here, so callers pass a bare path and Medici.id turns it
   * into the resource location.
   */
  static ResourceLocation id(String path) {
    return Medici.id(path);
  }

  /**
   * Order matters: the registry provider is added first because the lookup future taken from it is
   * what every later server provider receives. Server and client providers are gated by
   * includeServer and includeClient, so a client-only run writes only blockstates and item models.
   */
  public static void gather(GatherDataEvent e) {
    var out = e.getGenerator().getPackOutput();
    var files = e.getExistingFileHelper();
    var gen = e.getGenerator();

    // addProvider returns the same object it was given, so registries is the Named wrapper and its
    // provider() is the DatapackBuiltinEntriesProvider. The medici set limits the written entries
    // to that namespace.
    var registries =
        gen.addProvider(
            e.includeServer(),
            new Named(
                "registries",
                new DatapackBuiltinEntriesProvider(
                    out, e.getLookupProvider(), registrySet(), Set.of("medici"))));
    // The cast is needed because Named stores a plain DataProvider. The future from
    // getRegistryProvider is the game lookup with the painting variants and banner patterns from
    // registrySet patched in, so the tag and codec providers below can see them.
    var lookup = ((DatapackBuiltinEntriesProvider) registries.provider()).getRegistryProvider();

    // Each Defs writes one directory of JSON: the method reference supplies the keyed entries and
    // the codec serializes each one.
    gen.addProvider(
        e.includeServer(),
        new Named("motifs", new Defs<>(out, "motif", ArtDefs.MotifDef.CODEC, lookup, files, ArtsDataGen::motifs)));
    gen.addProvider(
        e.includeServer(),
        new Named("frames", new Defs<>(out, "frame", ArtDefs.FrameDef.CODEC, lookup, files, ArtsDataGen::frames)));
    gen.addProvider(
        e.includeServer(),
        new Named("poses", new Defs<>(out, "pose", ArtDefs.PoseDef.CODEC, lookup, files, ArtsDataGen::poses)));
    gen.addProvider(
        e.includeServer(),
        new Named("themes", new Defs<>(out, "theme", ArtDefs.ThemeDef.CODEC, lookup, files, ArtsDataGen::themes)));

    // Takes the patched lookup, since the crest patterns it tags exist only in registrySet.
    gen.addProvider(e.includeServer(), new Named("banner pattern tags", new PatternTags(out, lookup, files)));
    // The returned provider is kept so the item tag provider can read its finished block tags
    // through contentsGetter.
    var blockTags = gen.addProvider(e.includeServer(), new BlockTagsGen(out, lookup, files));
    gen.addProvider(e.includeServer(), new ItemTagsGen(out, lookup, blockTags.contentsGetter(), files));
    // The empty set means no table is required by name. Loot::new is called with the registry
    // lookup, and LootContextParamSets.BLOCK marks the tables as block drops.
    gen.addProvider(
        e.includeServer(),
        new Named(
            "loot",
            new LootTableProvider(
                out,
                Set.of(),
                List.of(new LootTableProvider.SubProviderEntry(Loot::new, LootContextParamSets.BLOCK)),
                lookup)));
    gen.addProvider(e.includeServer(), new Named("recipes", new Recipes(out, lookup)));
    // Client providers take no lookup; they need only the output and the file helper, which checks
    // that referenced models and textures exist.
    gen.addProvider(e.includeClient(), new States(out, files));
    gen.addProvider(e.includeClient(), new ItemModels(out, files));
  }

  /** The painting variants and crest banner patterns, built from {@link ArtsContent}. */
  static RegistrySetBuilder registrySet() {
    // Each city view adds one painting variant whose key, size and asset path all come from its
    // id. For example, a view with id v, w 2 and h 1 gives variant v, 2 by 1, using asset v. A
    // masterwork view also adds v_masterwork with the same size and its own asset.
    return new RegistrySetBuilder()
        .add(
            Registries.PAINTING_VARIANT,
            ctx -> {
              for (var v : ArtsContent.CITY_VIEWS) {
                ctx.register(
                    ArtsRegistry.painting(v.id()),
                    new PaintingVariant(v.w(), v.h(), id(v.id())));
                if (v.masterwork()) {
                  ctx.register(
                      ArtsRegistry.painting(v.id() + "_masterwork"),
                      new PaintingVariant(v.w(), v.h(), id(v.id() + "_masterwork")));
                }
              }
            })
        .add(
            Registries.BANNER_PATTERN,
            ctx -> {
              // Charge c adds banner pattern crest_c. Its translation key,
              // block.medici.banner.crest_c, is the base that lang extends with a dye color name.
              for (var c : ArtsContent.CHARGES) {
                ctx.register(
                    ArtsRegistry.crestPattern(c.id()),
                    new BannerPattern(
                        id("crest_" + c.id()), "block.medici.banner.crest_" + c.id()));
              }
            });
  }

  /** One `pattern_item/crest_<charge>` tag per charge, holding its banner pattern. */
  static final class PatternTags extends TagsProvider<BannerPattern> {
    PatternTags(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup, ExistingFileHelper files) {
      super(out, Registries.BANNER_PATTERN, lookup, "medici", files);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
      // Each charge gets its own tag, pattern_item/crest_<id>, holding only that charge's pattern.
      // The key is the same one registrySet registers, so the tag resolves through the patched
      // lookup.
      for (var c : ArtsContent.CHARGES) {
        tag(net.minecraft.tags.TagKey.create(
                Registries.BANNER_PATTERN, id("pattern_item/crest_" + c.id())))
            .add(ArtsRegistry.crestPattern(c.id()));
      }
    }
  }

  /** Writes one JSON definition per entry under `medici/art/<dir>`. */
  static final class Defs<T> extends JsonCodecProvider<T> {
    /**
     * Supplies the entries each time the provider runs; set once in the constructor.
     */
    final Gather<T> gather;

    Defs(
        PackOutput out,
        String dir,
        com.mojang.serialization.Codec<T> codec,
        CompletableFuture<HolderLookup.Provider> lookup,
        ExistingFileHelper files,
        Gather<T> gather) {
      // The directory becomes medici/art/<dir> inside each id's namespace in server data. So a
      // motif keyed portrait/x lands at data/<namespace>/medici/art/motif/portrait/x.json.
      super(out, PackOutput.Target.DATA_PACK, "medici/art/" + dir, PackType.SERVER_DATA, codec, lookup, "medici", files);
      this.gather = gather;
    }

    @Override
    protected void gather() {
      // unconditional adds each entry the callback hands over, with no load conditions attached.
      gather.into(this::unconditional);
    }
  }

  /**
   * Matches the signatures of motifs, frames, poses and themes, so each is passed as a method
   * reference.
   */
  interface Gather<T> {
    void into(java.util.function.BiConsumer<ResourceLocation, T> consumer);
  }

  /**
   * An empty theme stays empty, meaning the definition names no theme; any other value becomes the
   * full namespaced string of id(t).
   */
  static String theme(String t) {
    return t.isEmpty() ? "" : id(t).toString();
  }

  static java.util.Optional<ResourceLocation> opt(String s) {
    // Always present; used only where a definition field is known to be set.
    return java.util.Optional.of(id(s));
  }

  /**
   * Builds a motif with only the five shared fields set and every optional field empty. motifs
   * uses it as a template and copies kind, sizes, theme, rarity and set into a new MotifDef with
   * the kind-specific field filled. Since theme is already converted here, m.theme() is copied as
   * is and not passed through theme() again.
   */
  static ArtDefs.MotifDef motif(String kind, List<String> sizes, String theme, Rarity r, String set) {
    return new ArtDefs.MotifDef(
        kind, sizes, theme(theme), r, set,
        java.util.Optional.empty(), java.util.Optional.empty(), java.util.Optional.empty(),
        java.util.Optional.empty(), java.util.Optional.empty(), List.of(), java.util.Optional.empty(),
        java.util.Optional.empty());
  }

  /**
   * Keys carry the kind as a path prefix, so motifs of different kinds can reuse an id. For the
   * first five kinds, the set is "wave" followed by the entry's wave number; wave 2 gives set
   * wave2.
   */
  static void motifs(java.util.function.BiConsumer<ResourceLocation, ArtDefs.MotifDef> out) {
    for (var b : ArtsContent.BACKGROUNDS) {
      // Portraits list no sizes. The sixth field is the background texture, and only for
      // masterworks the seventh is its _masterwork variant.
      var m = motif("portrait", List.of(), b.theme(), b.rarity(), "wave" + b.wave());
      out.accept(id("portrait/" + b.id()), new ArtDefs.MotifDef(
          m.kind(), m.sizes(), m.theme(), m.rarity(), m.set(),
          opt("art/background/" + b.id()),
          b.masterwork() ? opt("art/background/" + b.id() + "_masterwork") : java.util.Optional.empty(),
          java.util.Optional.empty(), java.util.Optional.empty(), java.util.Optional.empty(),
          List.of(), java.util.Optional.empty(), java.util.Optional.empty()));
    }
    for (var v : ArtsContent.CITY_VIEWS) {
      // A city view lists its one size, and the eighth and ninth fields name the painting variants
      // registrySet registers under the same ids. An empty dimension string yields no dimension;
      // any other is parsed as a resource location, and parse throws on an invalid one.
      var m = motif("city_view", List.of(v.size()), v.theme(), v.rarity(), "wave" + v.wave());
      out.accept(id("city_view/" + v.id()), new ArtDefs.MotifDef(
          m.kind(), m.sizes(), m.theme(), m.rarity(), m.set(),
          java.util.Optional.empty(), java.util.Optional.empty(),
          opt(v.id()),
          v.masterwork() ? opt(v.id() + "_masterwork") : java.util.Optional.empty(),
          java.util.Optional.empty(), List.of(), java.util.Optional.empty(),
          v.dimension().isEmpty()
              ? java.util.Optional.<ResourceLocation>empty()
              : java.util.Optional.of(ResourceLocation.parse(v.dimension()))));
    }
    for (var f : ArtsContent.FRESCOS) {
      // Frescos point the sixth field at a block texture under block/fresco.
      var m = motif("fresco", List.of(), f.theme(), f.rarity(), "wave" + f.wave());
      out.accept(id("fresco/" + f.id()), new ArtDefs.MotifDef(
          m.kind(), m.sizes(), m.theme(), m.rarity(), m.set(),
          opt("block/fresco/" + f.id()), java.util.Optional.empty(),
          java.util.Optional.empty(), java.util.Optional.empty(), java.util.Optional.empty(),
          List.of(), java.util.Optional.empty(), java.util.Optional.empty()));
    }
    for (var p : ArtsContent.MASK_PATTERNS) {
      // Masks store id(p.id()) in the sixth field, with no directory prefix.
      var m = motif("mask", List.of(), p.theme(), p.rarity(), "wave" + p.wave());
      out.accept(id("mask/" + p.id()), new ArtDefs.MotifDef(
          m.kind(), m.sizes(), m.theme(), m.rarity(), m.set(),
          opt(p.id()), java.util.Optional.empty(),
          java.util.Optional.empty(), java.util.Optional.empty(), java.util.Optional.empty(),
          List.of(), java.util.Optional.empty(), java.util.Optional.empty()));
    }
    for (var c : ArtsContent.CHARGES) {
      // Crests fill only the tenth field, with crest_<id>, the same path registrySet uses for the
      // charge's banner pattern.
      var m = motif("crest", List.of(), c.theme(), c.rarity(), "wave" + c.wave());
      out.accept(id("crest/" + c.id()), new ArtDefs.MotifDef(
          m.kind(), m.sizes(), m.theme(), m.rarity(), m.set(),
          java.util.Optional.empty(), java.util.Optional.empty(),
          java.util.Optional.empty(), java.util.Optional.empty(),
          opt("crest_" + c.id()), List.of(),
          java.util.Optional.empty(), java.util.Optional.empty()));
    }
    for (var mat : ArtsContent.MATERIALS) {
      // Statues come from materials, not from the motif template. The theme is metal when the
      // material id contains bronze and stone otherwise, the set is always materials, and the
      // material's ramp fills the list field.
      out.accept(id("statue/" + mat.id()), new ArtDefs.MotifDef(
          "statue", List.of(), theme(mat.id().contains("bronze") ? "metal" : "stone"),
          mat.rarity(), "materials",
          java.util.Optional.empty(), java.util.Optional.empty(),
          java.util.Optional.empty(), java.util.Optional.empty(),
          java.util.Optional.empty(), mat.ramp(), java.util.Optional.empty(),
          java.util.Optional.empty()));
    }
    for (var s : ArtsContent.SCHEMES) {
      // Each colossus scheme becomes a common, stone-themed motif whose scheme field holds the
      // parsed block ids. The shade list comes first, in order, then core, ornament, eyes, plinth
      // and trim. A malformed string makes parse throw and stops the run.
      out.accept(id("colossus/" + s.id()), new ArtDefs.MotifDef(
          "colossus", List.of(), theme("stone"), Rarity.COMMON, "materials",
          java.util.Optional.empty(), java.util.Optional.empty(),
          java.util.Optional.empty(), java.util.Optional.empty(),
          java.util.Optional.empty(), List.of(),
          java.util.Optional.of(new ArtDefs.ColossusScheme(
              s.shades().stream().map(ResourceLocation::parse).toList(),
              ResourceLocation.parse(s.core()), ResourceLocation.parse(s.ornament()),
              ResourceLocation.parse(s.eyes()), ResourceLocation.parse(s.plinth()),
              ResourceLocation.parse(s.trim()))),
          java.util.Optional.empty()));
    }
  }

  static void frames(java.util.function.BiConsumer<ResourceLocation, ArtDefs.FrameDef> out) {
    // A frame's key is its id and its texture is art/frame/<id>; family and shape are copied
    // unchanged.
    for (var f : ArtsContent.FRAMES) {
      out.accept(id(f.id()), new ArtDefs.FrameDef(f.family(), id("art/frame/" + f.id()), f.shape()));
    }
  }

  static void poses(java.util.function.BiConsumer<ResourceLocation, ArtDefs.PoseDef> out) {
    // Poses copy their kinds and bust-only flag under the pose id as key.
    for (var p : ArtsContent.POSES) out.accept(id(p.id()), new ArtDefs.PoseDef(p.kinds(), p.bustOnly()));
  }

  static void themes(java.util.function.BiConsumer<ResourceLocation, ArtDefs.ThemeDef> out) {
    // A theme's definition holds only its position in THEMES; the third theme gets 2. Reordering
    // THEMES therefore changes the written numbers.
    for (int i = 0; i < ArtsContent.THEMES.size(); i++) {
      out.accept(id(ArtsContent.THEMES.get(i)), new ArtDefs.ThemeDef(i));
    }
  }

  /**
   * Registered for its name, with an empty addTags; the arts tool tags themselves come from the
   * static blockTags.
   */
  static final class BlockTagsGen extends BlockTagsProvider {
    BlockTagsGen(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup, ExistingFileHelper files) {
      super(out, lookup, "medici", files);
    }

    @Override
    public String getName() {
      return "Medici Arts: block tags";
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
      // The tool tags are MediciDataGen's files too, and a second provider writing them would
      // replace its entries; so MediciDataGen's block tags add these through blockTags below.
    }

    /**
     * Takes the tag accessor of the provider that owns the tool tag files. The pickaxe appender is
     * kept in pick so each mosaic block joins the same tag after the bust, statue and fresco tile;
     * the easel and shop sign go to the axe tag.
     */
    static void blockTags(
        java.util.function.Function<TagKey<Block>, IntrinsicHolderTagsProvider.IntrinsicTagAppender<Block>> tag) {
      var pick =
          tag.apply(BlockTags.MINEABLE_WITH_PICKAXE)
              .add(ArtsRegistry.BUST.get(), ArtsRegistry.STATUE.get(), ArtsRegistry.FRESCO_TILE.get());
      ArtsRegistry.MOSAICS.values().forEach(b -> pick.add(b.get()));
      tag.apply(BlockTags.MINEABLE_WITH_AXE)
          .add(ArtsRegistry.STUDIO_EASEL.get(), ArtsRegistry.SHOP_SIGN.get());
    }
  }

  static final class ItemTagsGen extends ItemTagsProvider {
    ItemTagsGen(
        PackOutput out,
        CompletableFuture<HolderLookup.Provider> lookup,
        CompletableFuture<TagLookup<Block>> blocks,
        ExistingFileHelper files) {
      super(out, lookup, blocks, "medici", files);
    }

    @Override
    public String getName() {
      return "Medici Arts: item tags";
    }

    /**
     * Builds an item tag key from namespace and path; key("c", "x") names c:x.
     */
    static TagKey<Item> key(String ns, String path) {
      return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(ns, path));
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
      // Every mask item in MASKS joins medici:carnival_masks.
      var masks = tag(key("medici", "carnival_masks"));
      ArtsRegistry.MASKS.values().forEach(m -> masks.add(m.get()));
      // The curios head tag includes that tag by reference rather than listing the masks, so a
      // mask added to MASKS reaches both tags.
      tag(key("curios", "head")).addTag(key("medici", "carnival_masks"));

      tag(key("medici", "pigments"))
          .add(ArtsRegistry.ULTRAMARINE.get(), ArtsRegistry.GOLD_LEAF.get());

      // Each crest pattern item joins one shared tag.
      var patterns = tag(key("medici", "crest_patterns"));
      ArtsRegistry.CREST_PATTERNS.values().forEach(i -> patterns.add(i.get()));
    }
  }

  static final class Loot extends BlockLootSubProvider {
    Loot(HolderLookup.Provider regs) {
      // No items are marked explosion-resistant, so every drop passes through
      // applyExplosionCondition. All feature flags are enabled, so no block is skipped for a
      // disabled feature.
      super(Set.of(), FeatureFlags.REGISTRY.allFlags(), regs);
    }

    /** Drops the block itself, carrying the artwork component from its block entity. */
    LootTable.Builder withArtwork(Block b) {
      // Builds one roll of the block's own item. applyExplosionCondition adds the
      // survives-explosion check, and the copy function moves only the artwork component from the
      // block entity onto the item, leaving other block entity data behind.
      return LootTable.lootTable()
          .withPool(
              applyExplosionCondition(
                  b,
                  LootPool.lootPool()
                      .setRolls(ConstantValue.exactly(1))
                      .add(
                          LootItem.lootTableItem(b)
                              .apply(
                                  net.minecraft.world.level.storage.loot.functions
                                      .CopyComponentsFunction.copyComponents(
                                          net.minecraft.world.level.storage.loot.functions
                                              .CopyComponentsFunction.Source.BLOCK_ENTITY)
                                      .include(ArtsRegistry.ARTWORK.get())))));
    }

    @Override
    protected void generate() {
      // The easel drops itself and carries no data.
      dropSelf(ArtsRegistry.STUDIO_EASEL.get());
      // A bust keeps its artwork through withArtwork.
      add(ArtsRegistry.BUST.get(), withArtwork(ArtsRegistry.BUST.get()));
      var statue = ArtsRegistry.STATUE.get();
      // The statue table repeats withArtwork's pool but adds a state condition: the pool runs only
      // when HALF is LOWER. Breaking a two-part statue therefore yields one item, from the lower
      // half, and the upper half drops nothing.
      add(
          statue,
          LootTable.lootTable()
              .withPool(
                  applyExplosionCondition(
                      statue,
                      LootPool.lootPool()
                          .setRolls(ConstantValue.exactly(1))
                          .when(
                              net.minecraft.world.level.storage.loot.predicates
                                      .LootItemBlockStatePropertyCondition
                                  .hasBlockStateProperties(statue)
                                  .setProperties(
                                      net.minecraft.advancements.critereon
                                          .StatePropertiesPredicate.Builder.properties()
                                          .hasProperty(
                                              StatueBlock.HALF,
                                              net.minecraft.world.level.block.state.properties
                                                  .DoubleBlockHalf.LOWER)))
                          .add(
                              LootItem.lootTableItem(statue)
                                  .apply(
                                      net.minecraft.world.level.storage.loot.functions
                                          .CopyComponentsFunction.copyComponents(
                                              net.minecraft.world.level.storage.loot.functions
                                                  .CopyComponentsFunction.Source.BLOCK_ENTITY)
                                          .include(ArtsRegistry.ARTWORK.get()))))));
      // Fresco tiles drop nothing.
      add(ArtsRegistry.FRESCO_TILE.get(), noDrop());
      // The sign block drops a separate item, SHOP_SIGN_ITEM. copyState writes the block's ICON
      // value onto that item, so the chosen icon comes back with it.
      add(
          ArtsRegistry.SHOP_SIGN.get(),
          LootTable.lootTable()
              .withPool(
                  applyExplosionCondition(
                      ArtsRegistry.SHOP_SIGN.get(),
                      LootPool.lootPool()
                          .setRolls(ConstantValue.exactly(1))
                          .add(
                              LootItem.lootTableItem(ArtsRegistry.SHOP_SIGN_ITEM.get())
                                  .apply(
                                      net.minecraft.world.level.storage.loot.functions
                                          .CopyBlockState.copyState(ArtsRegistry.SHOP_SIGN.get())
                                          .copy(ShopSignBlock.ICON))))));
      // Decor and mosaic blocks drop themselves with no data.
      for (var d : ArtsRegistry.DECOR) {
        dropSelf(d.get());
      }
      ArtsRegistry.MOSAICS.values().forEach(b -> dropSelf(b.get()));
    }

    @Override
    protected Iterable<Block> getKnownBlocks() {
      // Every block in the arts block register is listed, so each must get a table in generate;
      // the base class checks this when the tables are built and fails on any block left out.
      return ArtsRegistry.BLOCKS.getEntries().stream().map(e -> (Block) e.get()).toList();
    }
  }

  static final class Recipes extends RecipeProvider {
    Recipes(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup) {
      super(out, lookup);
    }

    /**
     * Names a tag in the shared c namespace; c("gems/lapis") is c:gems/lapis.
     */
    static TagKey<Item> c(String path) {
      return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", path));
    }

    @Override
    protected void buildRecipes(RecipeOutput out) {
      // The grid reads: painting on top, wool centered between two sticks, and two stick legs
      // below. It is saved under the easel item's own id.
      ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ArtsRegistry.STUDIO_EASEL_ITEM.get())
          .pattern(" P ")
          .pattern("SWS")
          .pattern("S S")
          .define('P', Items.PAINTING)
          .define('S', Items.STICK)
          .define('W', ItemTags.WOOL)
          .unlockedBy("has_painting", has(Items.PAINTING))
          .save(out);

      // Ultramarine: from lapis dust, or from three lapis gems and clay.
      ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ArtsRegistry.ULTRAMARINE.get())
          .requires(c("dusts/lapis"))
          .unlockedBy("has_lapis_dust", has(c("dusts/lapis")))
          .save(out, id("ultramarine_from_dust"));
      // Both ultramarine recipes make the same item, so each is saved under an explicit id; under
      // the default item id they would collide.
      ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ArtsRegistry.ULTRAMARINE.get())
          .requires(c("gems/lapis"))
          .requires(c("gems/lapis"))
          .requires(c("gems/lapis"))
          .requires(Items.CLAY_BALL)
          .unlockedBy("has_lapis", has(c("gems/lapis")))
          .save(out, id("ultramarine"));

      // Two gold leaves per ingot, with paper.
      ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ArtsRegistry.GOLD_LEAF.get(), 2)
          .requires(c("ingots/gold"))
          .requires(Items.PAPER)
          .unlockedBy("has_gold", has(c("ingots/gold")))
          .save(out);

      // Adds one stonecutter recipe per mosaic, each cut from the gold leaf mosaic block. The id
      // <name>_mosaic_stonecutting keeps them distinct; name n gives n_mosaic_stonecutting.
      ArtsRegistry.MOSAICS.forEach(
          (name, b) ->
              SingleItemRecipeBuilder.stonecutting(
                      Ingredient.of(DecorBlocks.GOLD_LEAF_MOSAIC.get()),
                      RecipeCategory.BUILDING_BLOCKS,
                      b.get())
                  .unlockedBy(
                      "has_mosaic", has(DecorBlocks.GOLD_LEAF_MOSAIC.get()))
                  .save(out, id(name + "_mosaic_stonecutting")));
    }
  }

  /**
   * Block states on existing template models: the statue shows its plinth on the
   * lower half and nothing on the upper, each shop-sign icon gets its own model.
   */
  static final class States extends BlockStateProvider {
    States(PackOutput out, ExistingFileHelper files) {
      super(out, "medici", files);
    }

    @Override
    public String getName() {
      return "Medici Arts: block states";
    }

    /**
     * Refers to a hand-made model block/<name>. getExistingFile checks it through the file helper,
     * so a missing model fails the run instead of writing a dangling reference.
     */
    net.neoforged.neoforge.client.model.generators.ModelFile existing(String name) {
      return models().getExistingFile(modLoc("block/" + name));
    }

    @Override
    protected void registerStatesAndModels() {
      // Easel and bust turn with their horizontal facing over hand-made models.
      horizontalBlock(ArtsRegistry.STUDIO_EASEL.get(), existing("studio_easel"));
      horizontalBlock(ArtsRegistry.BUST.get(), existing("bust_plinth"));

      // The statue: the lower half carries the plinth model, the upper half the empty air model.
      getVariantBuilder(ArtsRegistry.STATUE.get())
          .forAllStates(
              s -> {
                // Only the lower half shows the plinth; the upper half uses the vanilla air model,
                // so it draws nothing.
                var grown =
                    s.getValue(StatueBlock.HALF)
                            == net.minecraft.world.level.block.state.properties.DoubleBlockHalf.LOWER
                        ? existing("statue_plinth")
                        : models().getExistingFile(mcLoc("block/air"));
                // Adds 180 to the facing's yaw and wraps at 360: south 0 gives 180, west 90 gives
                // 270, north 180 gives 0, east 270 gives 90. This is the same turn horizontalBlock
                // applies by default.
                return ConfiguredModel.builder()
                    .modelFile(grown)
                    .rotationY(
                        ((int) s.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + 180)
                            % 360)
                    .build();
              });

      // The fresco tile has a single model with no rotation.
      simpleBlock(ArtsRegistry.FRESCO_TILE.get(), existing("fresco_tile"));

      // The shop sign: one model per icon, textured with that icon.
      getVariantBuilder(ArtsRegistry.SHOP_SIGN.get())
          .forAllStates(
              s -> {
                // The ICON value is an index into SIGN_ICONS, so the property's range and the list
                // must match in length and order.
                var icon = ArtsContent.SIGN_ICONS.get(s.getValue(ShopSignBlock.ICON));
                // Each icon gets a child of block/shop_sign named shop_sign_<icon> with the icon
                // texture swapped in. The same name is requested again for every facing, and the
                // builder returns the one already made.
                var m =
                    models()
                        .withExistingParent("shop_sign_" + icon, modLoc("block/shop_sign"))
                        .texture("icon", modLoc("block/shop_sign/" + icon));
                return ConfiguredModel.builder()
                    .modelFile(m)
                    .rotationY(
                        ((int) s.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + 180)
                            % 360)
                    .build();
              });

      // Each decor block's model is expected at block/<registry path>.
      for (var d : ArtsRegistry.DECOR) {
        horizontalBlock(d.get(), existing(d.getId().getPath()));
      }
      // Mosaics get a generated full cube named <name>_mosaic, with every face textured
      // block/mosaic/<name>.
      ArtsRegistry.MOSAICS.forEach(
          (name, b) ->
              simpleBlock(b.get(), models().cubeAll(name + "_mosaic", modLoc("block/mosaic/" + name))));
    }
  }

  static final class ItemModels extends ItemModelProvider {
    ItemModels(PackOutput out, ExistingFileHelper files) {
      super(out, "medici", files);
    }

    @Override
    public String getName() {
      return "Medici Arts: item models";
    }

    /**
     * An item drawn by the builtin entity renderer, with its display transforms;
     * block-like items get side lighting in the GUI, flat ones front lighting.
     */
    @SuppressWarnings("deprecation")
    void entityItem(String name, float gui, float guiY, boolean block) {
      // builtin/entity hands drawing to the item's special renderer, so this model supplies only
      // transforms and GUI lighting. gui scales the inventory icon; guiY is used only for block
      // items and ignored for flat ones.
      var b =
          getBuilder(name)
              .parent(new net.neoforged.neoforge.client.model.generators.ModelFile
                      .UncheckedModelFile("builtin/entity"))
              .guiLight(
                  block
                      ? net.minecraft.client.renderer.block.model.BlockModel.GuiLight.SIDE
                      : net.minecraft.client.renderer.block.model.BlockModel.GuiLight.FRONT);
      var t = b.transforms();
      if (block) {
        // Block items are tilted 30 and 225 like a vanilla block icon and shifted by guiY; the
        // statue is scaled to 0.42 and moved down 3.5.
        t.transform(ItemDisplayContext.GUI)
            .rotation(30, 225, 0)
            .translation(0, guiY, 0)
            .scale(gui)
            .end();
        t.transform(ItemDisplayContext.GROUND).translation(0, 3, 0).scale(0.25f).end();
        t.transform(ItemDisplayContext.FIXED).scale(0.5f).end();
        t.transform(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND)
            .rotation(75, 45, 0)
            .translation(0, 2.5f, 0)
            .scale(0.375f)
            .end();
        t.transform(ItemDisplayContext.THIRD_PERSON_LEFT_HAND)
            .rotation(75, 45, 0)
            .translation(0, 2.5f, 0)
            .scale(0.375f)
            .end();
        t.transform(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND).rotation(0, 45, 0).scale(0.4f).end();
        t.transform(ItemDisplayContext.FIRST_PERSON_LEFT_HAND).rotation(0, 225, 0).scale(0.4f).end();
      } else {
        // Flat items stay unrotated in the GUI, turn 180 in item frames, and are held out in first
        // person at 0.68 with mirrored angles per hand.
        t.transform(ItemDisplayContext.GUI).scale(gui).end();
        t.transform(ItemDisplayContext.GROUND).translation(0, 2, 0).scale(0.5f).end();
        t.transform(ItemDisplayContext.FIXED).rotation(0, 180, 0).end();
        t.transform(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND)
            .translation(0, 3, 1)
            .scale(0.55f)
            .end();
        t.transform(ItemDisplayContext.THIRD_PERSON_LEFT_HAND)
            .translation(0, 3, 1)
            .scale(0.55f)
            .end();
        t.transform(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)
            .rotation(0, -90, 25)
            .translation(1.13f, 3.2f, 1.13f)
            .scale(0.68f)
            .end();
        t.transform(ItemDisplayContext.FIRST_PERSON_LEFT_HAND)
            .rotation(0, 90, -25)
            .translation(1.13f, 3.2f, 1.13f)
            .scale(0.68f)
            .end();
      }
    }

    @Override
    protected void registerModels() {
      // basicItem writes a flat item/generated model textured item/<item path> for each of these.
      for (var i :
          List.of(
              ArtsRegistry.PORTRAIT,
              ArtsRegistry.FRESCO_KIT,
              ArtsRegistry.SIGNED_PARCEL,
              ArtsRegistry.ULTRAMARINE,
              ArtsRegistry.GOLD_LEAF,
              ArtsRegistry.ILLUMINATED_MAP,
              ArtsRegistry.COLOSSUS_CONTRACT,
              ArtsRegistry.PORTRAIT_DIE)) {
        basicItem(i.get());
      }
      // The spawn egg uses the vanilla template egg model.
      withExistingParent("artist_spawn_egg", mcLoc("item/template_spawn_egg"));
      // The easel item shows its block model.
      withExistingParent("studio_easel", modLoc("block/studio_easel"));
      // Bust, statue and medal items are drawn by their entity renderers.
      entityItem("bust", 0.625f, 0, true);
      // The statue icon is drawn smaller and lower than the bust's, at 0.42 with a 3.5 drop
      // against 0.625 with none. The medal is flat at full GUI scale.
      entityItem("statue", 0.42f, -3.5f, true);
      entityItem("portrait_medal", 1.0f, 0, false);

      // Decor and mosaic items use their block models.
      for (var d : ArtsRegistry.DECOR) {
        // Each decor block's item model is named after it and parents its block model.
        withExistingParent(
            d.getId().getPath(), modLoc("block/" + d.getId().getPath()));
      }
      ArtsRegistry.MOSAICS.forEach(
          (name, b) -> withExistingParent(name + "_mosaic", modLoc("block/" + name + "_mosaic")));

      // Crest pattern items: flat item models with their crest texture.
      ArtsRegistry.CREST_PATTERNS.forEach(
          (name, item) ->
              getBuilder(item.getId().getPath())
                  .parent(getExistingFile(mcLoc("item/generated")))
                  .texture("layer0", modLoc("item/crest/" + name)));

      // Masks: a white base model per shape, with one override per further
      // pattern on the medici:pattern predicate (pattern index / 8).
      for (String shape : ArtsContent.MASK_SHAPES) {
        // The base model, <shape>_mask, shows the white texture and carries the overrides.
        var base =
            getBuilder(shape + "_mask")
                .parent(getExistingFile(mcLoc("item/generated")))
                .texture("layer0", modLoc("item/mask/" + shape + "_white"));
        // Every pattern, the first included, gets its own model mask/<shape>_<pattern>.
        for (int i = 0; i < ArtsContent.MASK_PATTERNS.size(); i++) {
          String pat = ArtsContent.MASK_PATTERNS.get(i).id();
          var m =
              getBuilder("mask/" + shape + "_" + pat)
                  .parent(getExistingFile(mcLoc("item/generated")))
                  .texture("layer0", modLoc("item/mask/" + shape + "_" + pat));
          if (i > 0) {
            // Pattern i is chosen when medici:pattern reaches i/8; i of 3 gives 0.375. The first
            // pattern has no override, so a value below 1/8 shows the white base. When several
            // thresholds are met, the game uses the last matching override, which here is the
            // highest one reached, since they are added in rising order.
            base.override().predicate(id("pattern"), i / 8f).model(m).end();
          }
        }
      }

      // The sign item starts from block/shop_sign_bread and adds one override per further icon at
      // index/16; icon 2 is at 0.125. Icon 0 has no override, so a value below 1/16 keeps the base
      // model. The targets are the shop_sign_<icon> block models that States generates.
      var sign = withExistingParent("shop_sign", modLoc("block/shop_sign_bread"));
      for (int i = 1; i < ArtsContent.SIGN_ICONS.size(); i++) {
        sign.override()
            .predicate(id("icon"), i / 16f)
            .model(getExistingFile(modLoc("block/shop_sign_" + ArtsContent.SIGN_ICONS.get(i))))
            .end();
      }
    }
  }

  /**
   * Splits on underscores and capitalizes the first letter of each part, joining them with spaces;
   * life_size becomes Life Size. Every part must be non-empty, since charAt(0) throws on an empty
   * part, such as one from a doubled underscore or an empty id.
   */
  static String title(String id) {
    var b = new StringBuilder();
    for (String w : id.split("_")) {
      if (!b.isEmpty()) b.append(' ');
      b.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
    }
    return b.toString();
  }

  /** Adds the English names, labels and messages of The Arts. */
  public static void lang(net.neoforged.neoforge.common.data.LanguageProvider l) {
    // Fills the given language provider in place. The keys must match those the blocks, items,
    // registry entries and screens look up, so a renamed id needs its key changed here too.
    l.add("itemGroup.medici.arts", "Medici: The Arts");
    l.add(ArtsRegistry.STUDIO_EASEL.get(), "Studio Easel");
    l.add(ArtsRegistry.ARTIST.get(), "The Artist");
    l.add(ArtsRegistry.ARTIST_SPAWN_EGG.get(), "Artist Spawn Egg");
    l.add(ArtsRegistry.SIGNED_PARCEL.get(), "Signed Parcel");
    l.add(ArtsRegistry.ULTRAMARINE.get(), "Ultramarine");
    l.add(ArtsRegistry.GOLD_LEAF.get(), "Gold Leaf");
    l.add(ArtsRegistry.PORTRAIT.get(), "Portrait");
    l.add(ArtsRegistry.PORTRAIT_ENTITY.get(), "Portrait");
    l.add(ArtsRegistry.BUST.get(), "Bust");
    l.add(ArtsRegistry.STATUE.get(), "Statue");
    l.add(ArtsRegistry.COLOSSUS_CONTRACT.get(), "Colossus Contract");
    l.add(ArtsRegistry.FRESCO_TILE.get(), "Fresco Tile");
    l.add(ArtsRegistry.FRESCO_KIT.get(), "Fresco Kit");
    l.add(ArtsRegistry.PORTRAIT_MEDAL.get(), "Portrait Medal");
    l.add(ArtsRegistry.PORTRAIT_DIE.get(), "Portrait Die");
    l.add(ArtsRegistry.ILLUMINATED_MAP.get(), "Illuminated Map");
    l.add(ArtsRegistry.ILLUMINATED_MAP_ENTITY.get(), "Illuminated Map");
    l.add(ArtsRegistry.SHOP_SIGN.get(), "Shop Sign");
    // DECOR and DECOR_NAMES are paired by index, so both lists must keep the same order, and the
    // name list must be at least as long.
    for (int i = 0; i < ArtsRegistry.DECOR.size(); i++) {
      l.add(ArtsRegistry.DECOR.get(i).get(), ArtsContent.DECOR_NAMES.get(i));
    }
    // Each mosaic's name gets the prefix Gold, looked up in the registry map by the same id as in
    // ArtsContent.
    for (var m : ArtsContent.MOSAICS) {
      l.add(ArtsRegistry.MOSAICS.get(m.id()).get(), "Gold " + m.name());
    }
    // Mask shapes pair with MASK_SHAPE_NAMES by index, as decor does.
    for (int i = 0; i < ArtsContent.MASK_SHAPES.size(); i++) {
      l.add(
          ArtsRegistry.MASKS.get(ArtsContent.MASK_SHAPES.get(i)).get(),
          ArtsContent.MASK_SHAPE_NAMES.get(i));
    }
    // Crests: pattern item and the pattern's own translations.
    for (var c : ArtsContent.CHARGES) {
      // Every charge's item is named Banner Pattern; its description line, under the item's
      // description id plus .desc, names the crest.
      var item = ArtsRegistry.CREST_PATTERNS.get(c.id()).get();
      l.add(item, "Banner Pattern");
      l.add(item.getDescriptionId() + ".desc", "Crest: " + c.name());
      l.add("crest.medici.charge." + c.id(), c.name());
      // One key per dye color extends the pattern's translation key from registrySet with the
      // color's name. For example, light_blue with charge name N gives Light Blue N, the line a
      // banner shows for that layer.
      for (var dyeColor : DyeColor.values()) {
        l.add(
            "block.medici.banner.crest_" + c.id() + "." + dyeColor.getName(),
            title(dyeColor.getName()) + " " + c.name());
      }
    }

    // Names of each motif, material, scheme, frame, pose and theme.
    for (var b : ArtsContent.BACKGROUNDS) {
      l.add("art.medici.portrait." + b.id(), b.name());
    }
    for (var v : ArtsContent.CITY_VIEWS) {
      l.add("art.medici.city_view." + v.id(), v.name());
      // Painting variants read their title and author from these keys, built from the variant ids
      // registrySet registers.
      l.add("painting.medici." + v.id() + ".title", v.name());
      l.add("painting.medici." + v.id() + ".author", "The Artist");
      if (v.masterwork()) {
        l.add("painting.medici." + v.id() + "_masterwork.title", v.name() + " (Masterwork)");
        l.add("painting.medici." + v.id() + "_masterwork.author", "The Artist, by his own hand");
      }
    }
    for (var f : ArtsContent.FRESCOS) {
      l.add("art.medici.fresco." + f.id(), f.name());
    }
    for (var p : ArtsContent.MASK_PATTERNS) {
      l.add("art.medici.mask." + p.id(), p.name());
    }
    for (var c : ArtsContent.CHARGES) {
      l.add("art.medici.crest." + c.id(), "A " + c.name());
    }
    for (var m : ArtsContent.MATERIALS) {
      l.add("art.medici.statue." + m.id(), m.name());
    }
    for (var s : ArtsContent.SCHEMES) {
      l.add("art.medici.colossus." + s.id(), s.name());
    }
    for (var f : ArtsContent.FRAMES) {
      l.add("frame.medici." + f.id(), f.name());
    }
    for (var p : ArtsContent.POSES) {
      l.add("pose.medici." + p.id(), p.name());
    }
    for (String t : ArtsContent.THEMES) {
      l.add("theme.medici." + t, title(t));
    }

    // Easel screen labels.
    for (String f : List.of("plain", "wood", "gilt", "shaped", "novelty")) {
      l.add("gui.medici.art.family." + f, title(f));
    }
    // Every Kind gets a label; kinds the switch does not name fall back to title of their id.
    for (var k : Kind.values()) {
      l.add(
          "gui.medici.art.kind." + k.id(),
          switch (k) {
            case CITY_VIEW -> "City View";
            case FRESCO -> "Ceiling Fresco";
            case MASK -> "Carnival Mask";
            case CREST -> "Coat of Arms";
            case STATUE -> "Statue or Bust";
            case MEDAL -> "Portrait Medal";
            case MAP -> "Illuminated Map";
            case DECOR -> "Glass and Lace";
            case SIGN -> "Shop Sign";
            default -> title(k.id());
          });
    }
    // Tier names are lowercased with Locale.ROOT so the keys do not change with the system locale;
    // GRAND alone gets a longer label.
    for (var t : Tier.values()) {
      l.add(
          "gui.medici.art.tier." + t.name().toLowerCase(java.util.Locale.ROOT),
          t == Tier.GRAND ? "Grand Commission" : title(t.name().toLowerCase(java.util.Locale.ROOT)));
    }
    // Of the five listed sizes, only colossus reaches the default branch.
    for (String size : List.of("bust", "life_size", "banner", "medal", "colossus")) {
      l.add(
          "gui.medici.art.size." + size,
          switch (size) {
            case "bust" -> "Bust";
            case "life_size" -> "Life Size";
            case "banner" -> "Banner and Shield";
            case "medal" -> "Medal";
            default -> "Colossus";
          });
    }
    for (int i = 0; i < ArtsContent.MASK_SHAPES.size(); i++) {
      l.add("gui.medici.art.size." + ArtsContent.MASK_SHAPES.get(i), ArtsContent.MASK_SHAPE_NAMES.get(i));
    }
    // Decor sizes take the decor names by index, so Kind.DECOR.sizes() must not be longer than
    // DECOR_NAMES.
    for (int i = 0; i < Kind.DECOR.sizes().size(); i++) {
      l.add("gui.medici.art.size." + Kind.DECOR.sizes().get(i), ArtsContent.DECOR_NAMES.get(i));
    }
    // Each sign icon gets two keys from the same name: a size label with the Sign: prefix and a
    // plain one.
    for (int i = 0; i < ArtsContent.SIGN_ICONS.size(); i++) {
      l.add("gui.medici.art.size." + ArtsContent.SIGN_ICONS.get(i), "Sign: " + ArtsContent.SIGN_NAMES.get(i));
      l.add("sign.medici." + ArtsContent.SIGN_ICONS.get(i), ArtsContent.SIGN_NAMES.get(i));
    }
    l.add("sign.medici.colossus", "had this raised");
    // The %s markers are filled with arguments when the text is shown, here width and height in
    // order.
    l.add("gui.medici.art.size", "%s × %s blocks");
    l.add("gui.medici.art.title", "%s, Painter");
    l.add("gui.medici.art.gallery", "Gallery");
    l.add("gui.medici.art.back", "Commission");
    l.add("gui.medici.art.gallery.set", "%s: %s of %s");
    l.add("gui.medici.art.any", "Any");
    l.add("gui.medici.art.on", "Yes");
    l.add("gui.medici.art.off", "No");
    l.add("gui.medici.art.by_chance", "By chance");
    // Row labels end in ": %s" for the chosen value; family and frame share one label.
    for (String r : List.of(
        "kind", "tier", "size", "subject", "theme", "family", "motif", "pose", "frame",
        "ultramarine", "gold_leaf")) {
      l.add(
          "gui.medici.art.row." + r,
          switch (r) {
            case "family", "frame" -> "Frame: %s";
            case "gold_leaf" -> "Gold leaf: %s";
            default -> title(r) + ": %s";
          });
    }
    l.add("gui.medici.art.subject.self", "You");
    l.add("gui.medici.art.subject.mate", "A team mate here");
    l.add("gui.medici.art.subject.team", "Your team (group)");
    // Part words are lowercase so they fit inside sentences; two read differently from their key.
    for (String part : List.of(
        "kind", "size", "subject", "theme", "frame_family", "motif", "pose", "frame",
        "quality")) {
      l.add(
          "gui.medici.art.part." + part,
          switch (part) {
            case "frame_family" -> "frame style";
            case "quality" -> "finish";
            default -> part;
          });
    }
    l.add("gui.medici.art.price", "Price: %s");
    l.add("gui.medici.art.you_have", "You have %s (bank %s)");
    // %% is the escape for a literal percent sign, so an argument of 12 shows as Masterwork
    // chance: 12 %.
    l.add("gui.medici.art.masterwork", "Masterwork chance: %s %%");
    l.add("gui.medici.art.pity", "Your fifth Grand commission: a masterwork, guaranteed");
    l.add("gui.medici.art.pity_count", "Grand commissions without a masterwork: %s (the %sth is one)");
    l.add("gui.medici.art.chosen", "You choose: %s");
    l.add("gui.medici.art.chance", "Chance decides: %s");
    l.add("gui.medici.art.three_sketches", "He draws three sketches; you pick one.");
    l.add("gui.medici.art.motif_odds", "Chance of each motif:");
    l.add("gui.medici.art.offered_odds", "Chance each motif is among the sketches:");
    l.add("gui.medici.art.more", "… and %s more");
    l.add("gui.medici.art.no_rerolls", "The Master does not repaint. Every coin paid is burned.");
    l.add("gui.medici.art.pay", "Commission (%s)");
    l.add("gui.medici.art.pick", "This one");
    l.add("gui.medici.art.sketches", "Three sketches for %s: pick one");
    l.add("gui.medici.art.painting", "The Artist is painting a %s for %s. About %s hours left.");
    l.add("gui.medici.art.done", "Finished and wrapped for %s: take it from the easel.");
    l.add("gui.medici.art.waiting_for_pick", "%s has sketches to choose from.");
    l.add("gui.medici.bank.kind.art", "Art commission");

    // Tooltips: the receipt a work carries.
    l.add("tooltip.medici.art.subject", "Sitter: %s");
    l.add("tooltip.medici.art.pose", "Pose: %s");
    l.add("tooltip.medici.art.frame", "Frame: %s");
    l.add("tooltip.medici.art.size", "%s × %s");
    l.add("tooltip.medici.art.quality.sketch", "Charcoal sketch");
    l.add("tooltip.medici.art.quality.fine", "Fine");
    l.add("tooltip.medici.art.quality.masterwork", "Masterwork");
    l.add("tooltip.medici.art.signed", "Signed %s, day %s");
    l.add("tooltip.medici.art.patron", "For %s");
    l.add("tooltip.medici.parcel.signed", "From the studio of %s, for %s");
    l.add("tooltip.medici.parcel.hint", "Use it to unwrap");
    l.add("tooltip.medici.venetian_school", "After the manner of the Venetian school");

    // Studio and commission messages.
    l.add("message.medici.studio.ready", "A fine studio: the Artist will arrive at dawn");
    l.add("message.medici.studio.no_roof", "A studio needs a roof over the easel");
    l.add("message.medici.studio.dark", "Too dark to paint: light the studio");
    l.add("message.medici.studio.waiting", "The Artist hasn't arrived yet; he comes at dawn");
    l.add("message.medici.studio.too_many", "Your house already runs %s studios");
    l.add("message.medici.studio.busy", "The Artist is working on a commission for %s");
    l.add("message.medici.studio.for_patron", "This work is for %s");
    l.add("message.medici.studio.collected", "You take the signed parcel");
    l.add("message.medici.commission.refused", "The Artist declines this commission");
    l.add("message.medici.commission.no_mate", "No team mate is in the studio");
    l.add("message.medici.commission.no_map", "Bring a filled map to illuminate");
    l.add("message.medici.commission.no_ultramarine", "You have no ultramarine");
    l.add("message.medici.commission.no_gold_leaf", "You have no gold leaf");
    l.add("message.medici.commission.paid", "Paid %s: the Artist begins");
    l.add("message.medici.commission.sketches", "Paid %s: the Artist draws three sketches");
    l.add("message.medici.commission.painting", "The Artist begins to paint");
    // Each reason key maps to one message; the default branch serves only empty_pool.
    for (String k : List.of("tier", "size", "size_tier", "subject", "subject_tier", "sitters",
        "theme", "frame_family", "frame_gilt", "motif", "pose", "frame", "empty_pool")) {
      l.add(
          "message.medici.commission.invalid." + k,
          switch (k) {
            case "tier" -> "He doesn't take this kind at this tier";
            case "size" -> "Not a size for this kind";
            case "size_tier" -> "Large sizes are Grand commissions";
            case "subject" -> "Not for this kind of work";
            case "subject_tier" -> "Choosing the sitter starts at Commission tier; groups at Grand";
            case "sitters" -> "Too many sitters";
            case "theme" -> "Themes start at Commission tier";
            case "frame_family" -> "Frames are chosen from Commission tier";
            case "frame_gilt" -> "Gilt frames: Grand commission, or bring gold leaf";
            case "motif" -> "Choose a motif (Masterpiece only)";
            case "pose" -> "Choose a pose (Masterpiece only)";
            case "frame" -> "Choose a frame (Masterpiece only)";
            default -> "Nothing he paints fits this order";
          });
    }
    l.add("message.medici.art.not_yours", "Only %s may hang this");
    l.add(
        "message.medici.fresco.no_room",
        "A fresco needs a flat ceiling with room below for every tile");
    l.add("message.medici.colossus.no_scheme", "This contract names no stone");
    l.add("message.medici.colossus.measuring", "The masons measure the site…");
    l.add(
        "message.medici.colossus.confirm",
        "The outline shows where it will stand: sneak and use the contract again here to build");
    l.add(
        "message.medici.colossus.blocked",
        "%s blocks are in the way: a colossus only rises into open air");
    l.add("message.medici.colossus.not_yours", "You may not build here");
    l.add("message.medici.colossus.building", "The masons begin");
    l.add("message.medici.colossus.done", "The colossus stands (%s blocks)");

    // Jade.
    l.add("jade.medici.commission", "Commission: %s for %s");
    l.add("jade.medici.commission.left", "About %s hours left");
    l.add("jade.medici.commission.choosing", "Waiting for %s to pick a sketch");
    l.add("jade.medici.commission.done", "Finished: a parcel for %s");
    l.add("jade.medici.sculptor", "Sculpted by %s");
    l.add("jade.medici.sign.shop", "Shop below: %s");

    // JEI.
    l.add(
        "jei.medici.info.studio_easel",
        "Place it in a roofed, lit room. The Artist arrives at the next dawn and"
            + " takes commissions: portraits, city views, statues, frescos, masks,"
            + " crests and more. The price and the odds are shown before you pay;"
            + " every coin is burned.");
    l.add(
        "jei.medici.info.pigments",
        "Ultramarine raises a commission's masterwork chance by 5 points; gold leaf"
            + " allows gilt frames at Commission tier.");
    l.add(
        "jei.medici.info.art",
        "Commissioned from the Artist at a studio easel. Data-driven: packs can"
            + " add motifs (docs/modpack-devs.md).");

    // Advancements (The Arts): titles and descriptions.
    for (String a : List.of(
        "first_commission",
        "first_portrait",
        "canal_views",
        "every_mask",
        "masterworks",
        "colossus")) {
      // Each advancement gets a title and a description under the same id; in both switches, the
      // default branch serves only colossus.
      l.add(
          "advancements.medici.arts." + a + ".title",
          switch (a) {
            case "first_commission" -> "A Patron of the Arts";
            case "first_portrait" -> "Sitting for the Master";
            case "canal_views" -> "Every Bend of the Canal";
            case "every_mask" -> "A Face for Every Night";
            case "masterworks" -> "By the Master's Own Hand";
            default -> "Colossus";
          });
      l.add(
          "advancements.medici.arts." + a + ".description",
          switch (a) {
            case "first_commission" -> "Commission a work from the Artist";
            case "first_portrait" -> "Own a portrait";
            case "canal_views" -> "Own every city view of the canals";
            case "every_mask" -> "Own a carnival mask of every shape";
            case "masterworks" -> "Own a masterwork portrait, city view, statue, fresco and mask";
            default -> "Raise a colossus of yourself";
          });
    }
  }
}
