/*
 * Generates the building set's data files from the def list: block state and model files, item
 * models, block loot tables, crafting, stonecutting and smelting recipes, block and item tags, and
 * English names. gather registers the providers on the data event. Blockstates and models, loot,
 * names and the per-kind tags all iterate fresh(), the defs without the legacy flag, while the
 * group, family and Domum tags walk the full list. Each def's kind selects a model layout in
 * States, a table shape in Loot, a tag set in the tag methods and a recipe pattern in Recipes, so
 * a new kind has to be handled in each of those switches. Recipe lookups go through def(), which
 * throws on an unknown id, so a misspelled id stops generation instead of silently dropping a
 * recipe.
 */
package de.pelderix.medici.datagen;

import de.pelderix.medici.Medici;
import de.pelderix.medici.building.BuildingBlocks;
import de.pelderix.medici.building.Def;
import de.pelderix.medici.building.MultiBlockPiece;
import de.pelderix.medici.building.ToggleOrnamentBlock;
import de.pelderix.medici.decor.MooringPoleBlock;
import de.pelderix.medici.registry.DecorBlocks;

import java.util.List;
import java.util.Set;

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
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.data.recipes.SingleItemRecipeBuilder;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.neoforge.client.model.generators.BlockModelBuilder;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.LanguageProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Data generation for the building set: blockstates and models, loot tables, recipes, tags and
 * names, all driven by one pass over {@link BuildingBlocks#ALL}.
 */
public final class BuildingDataGen {

    /**
     * Holds only static entry points and nested providers, so it has no instances.
     */
    private BuildingDataGen() {
    }

    /**
     * The boolean passed to each addProvider decides whether that provider is added at all: block
     * states go with client data, and everything else goes with server data.
     */
    public static void gather(GatherDataEvent event) {
        PackOutput out = event.getGenerator().getPackOutput();
        DataGenerator gen = event.getGenerator();

        // The state provider gets the existing-file helper because authored parent models are
        // looked up through it.
        gen.addProvider(event.includeClient(),
                new States(out, event.getExistingFileHelper()));
        // Wrapped so each provider reports its own name.
        gen.addProvider(event.includeServer(), named("Loot Tables: Medici building set",
                new LootTableProvider(out, Set.of(),
                        List.of(new LootTableProvider.SubProviderEntry(Loot::new, LootContextParamSets.BLOCK)),
                        event.getLookupProvider())));
        // Recipes is wrapped as well, because the nested Recipes class does not override getName.
        gen.addProvider(event.includeServer(),
                named("Recipes: Medici building set", new Recipes(out, event.getLookupProvider())));
        // The compat data and showcase providers are added without a wrapper.
        gen.addProvider(event.includeServer(),
                new BuildingCompatData(out, event.getLookupProvider(), event.getExistingFileHelper()));
        gen.addProvider(event.includeServer(), new ShowcaseStructures(out));
    }

    /** Wraps a provider so it reports the given name. */
    static net.minecraft.data.DataProvider named(String name, net.minecraft.data.DataProvider inner) {
        // Delegates run unchanged and replaces only getName, so the inner provider's output and
        // its use of the cache stay the same.
        return new net.minecraft.data.DataProvider() {
            @Override
            public java.util.concurrent.CompletableFuture<?> run(net.minecraft.data.CachedOutput cache) {
                return inner.run(cache);
            }

            @Override
            public String getName() {
                return name;
            }
        };
    }

    // --- shared access for the other providers ---

    /** The non-legacy defs, which get models, loot, recipes and names. */
    static java.util.List<Def> fresh() {
        // Builds a new list on every call by filtering ALL in its own order and dropping each def
        // whose legacy flag is set; callers inside loops rebuild it each time.
        return BuildingBlocks.ALL.stream().filter(d -> !d.legacy).toList();
    }

    /** Whether the Loot provider here generates the block's loot table. */
    public static boolean ownsLoot(Block b) {
        // Compares blocks by identity against each fresh def, so a block that belongs only to a
        // legacy def answers false. Each call scans the whole filtered list.
        return fresh().stream().anyMatch(d -> d.get() == b);
    }

    /**
     * Prefixes block/ and passes the result to Medici.id. For example, tex("larch_planks") is the
     * Medici.id location of "block/larch_planks".
     */
    static ResourceLocation tex(String name) {
        return Medici.id("block/" + name);
    }

    // ---------------------------------------------------------------------
    // Block states & models
    // ---------------------------------------------------------------------

    static final class States extends BlockStateProvider {
        /**
         * The "medici" mod id given here is the namespace modLoc uses for every model and texture
         * location below.
         */
        States(PackOutput out, ExistingFileHelper files) {
            super(out, "medici", files);
        }

        @Override
        public String getName() {
            return "Block States: Medici building set";
        }

        /**
         * Goes through the existing-file helper, which rejects a location it cannot find, so an
         * authored model missing from resources stops generation at this call.
         */
        ModelFile existing(String name) {
            return models().getExistingFile(modLoc("block/" + name));
        }

        /** A model reference that is not checked for existence. */
        ModelFile unchecked(String name) {
            // Item parents point here when the model is written by a helper in this same run
            // (pillar, stairs, gate, trapdoor bottom, or a cube slab base), so the file need not
            // exist on disk yet.
            return new ModelFile.UncheckedModelFile(modLoc("block/" + name));
        }

        void item(Def d, ModelFile m) {
            // The item model is named by the def id and has the block model as its only parent, so
            // it inherits every texture from that model.
            itemModels().getBuilder(d.id).parent(m);
        }

        void flatItem(Def d, ResourceLocation texture) {
            // Gives a flat held-item look from item/generated with a single layer0 texture; doors
            // and panes use this instead of a block model.
            itemModels().withExistingParent(d.id, mcLoc("item/generated"))
                    .texture("layer0", texture);
        }

        /** Applies the def's render type, if it has one. */
        BlockModelBuilder rt(BlockModelBuilder b, Def d) {
            // Only the CUBE case passes through here; the other kinds set a fixed render type or
            // none.
            return d.renderType != null ? b.renderType(d.renderType) : b;
        }

        /**
         * The authored model itself, or, when the def overrides textures, a child of it with
         * those textures; the particle takes the first override.
         */
        ModelFile shaped(Def d, String model, String suffix) {
            // Without overrides the authored model is returned as it is, and the suffix is
            // ignored.
            if (d.retex.isEmpty())
                return existing(model);
            // The child's name is the def id plus the suffix. For example, a toggle def "x" gets
            // "x" and "x_on", so the two states of one def never overwrite each other.
            var b = models().withExistingParent(d.id + suffix, modLoc("block/" + model));
            d.retex.forEach((k, v) -> b.texture(k, tex(v)));
            // The particle takes whichever value the map's iterator returns first, so which
            // override that is depends on the map's iteration order. An empty map never reaches
            // this line.
            b.texture("particle", tex(d.retex.values().iterator().next()));
            return b;
        }

        @Override
        protected void registerStatesAndModels() {
            // Each fresh def gets one block state and one item model. The casts in the cases
            // assume the registered block has the matching class; a different class throws
            // ClassCastException here.
            for (Def d : fresh()) {
                var block = d.get();
                // side falls back to the def id when tex is unset, and top falls back to side. For
                // example, a def "x" with neither set uses block/x on every face.
                ResourceLocation side = tex(d.tex == null ? d.id : d.tex);
                ResourceLocation top = d.top != null ? tex(d.top) : side;
                switch (d.kind) {
                    case CUBE -> {
                        // A plain cube with side on all six faces, plus the def's own render type
                        // if it has one.
                        var m = rt(models().cubeAll(d.id, side), d);
                        simpleBlock(block, m);
                        item(d, m);
                    }
                    case CUBE_TOP -> {
                        // cubeColumn puts side on the four sides and top on both ends.
                        var m = models().cubeColumn(d.id, side, top);
                        simpleBlock(block, m);
                        item(d, m);
                    }
                    case PILLAR -> {
                        RotatedPillarBlock b = (RotatedPillarBlock) block;
                        // axisBlock writes the upright and horizontal models itself. The item
                        // refers to the upright one by the def id, unchecked because it is written
                        // in this run.
                        axisBlock(b, side, top);
                        item(d, unchecked(d.id));
                    }
                    case FRONT -> {
                        // orientable puts the front texture on the facing side and side on the
                        // rest, top included, so a FRONT def needs front set. horizontalBlock then
                        // turns the model with the facing.
                        var m = models().orientable(d.id, side, tex(d.front), side);
                        horizontalBlock(block, m);
                        item(d, m);
                    }
                    case FLOOR -> {
                        // cube takes down, up, north, south, east, west in that order, so only the
                        // upper face shows top; the particle is set to side explicitly.
                        var m = models().cube(d.id, side, top, side, side, side, side)
                                .texture("particle", side);
                        horizontalBlock(block, m);
                        item(d, m);
                    }
                    case GLASS -> {
                        // Always translucent, whatever render type the def carries.
                        var m = models().cubeAll(d.id, side).renderType("translucent");
                        simpleBlock(block, m);
                        item(d, m);
                    }
                    case CARPET -> {
                        // A thin carpet model with side on every face.
                        var m = models().carpet(d.id, side);
                        simpleBlock(block, m);
                        item(d, m);
                    }
                    case SLAB -> {
                        // Both halves use side around the edge and top on top and bottom; the
                        // upper half gets the _top suffix.
                        var bottom = models().slab(d.id, side, top, top);
                        var upper = models().slabTop(d.id + "_top", side, top, top);
                        // A double slab of a cube base shows the base's own model.
                        ModelFile full = d.base != null && d.base.kind == Def.Kind.CUBE
                                ? unchecked(d.base.id)
                                : models().cubeBottomTop(d.id + "_double", side, top, top);
                        // slabBlock picks bottom, upper or full per slab-type state.
                        slabBlock((SlabBlock) block, bottom, upper, full);
                        // The item shows the bottom half.
                        item(d, bottom);
                    }
                    case STAIRS -> {
                        // Stairs use top for both the bottom and top faces. The item points at the
                        // straight model the helper names after the block.
                        stairsBlock((StairBlock) block, side, top, top);
                        item(d, unchecked(d.id));
                    }
                    case WALL -> {
                        // The wall's block state is multipart with no single full model, so the
                        // item gets its own inventory model.
                        wallBlock((WallBlock) block, side);
                        item(d, models().wallInventory(d.id + "_inventory", side));
                    }
                    case VSLAB -> {
                        // Half a block deep against the north side; the open south face is not culled.
                        var m = models().getBuilder(d.id)
                                .parent(models().getExistingFile(mcLoc("block/block")))
                                .texture("side", side).texture("top", top)
                                .texture("particle", side);
                        // In the model's own frame the element covers z 0 to 8, the north half.
                        // horizontalBlock then turns it to face the block's facing.
                        m.element().from(0, 0, 0).to(16, 16, 8)
                                .allFaces((dir, face) -> {
                                    // Up and down faces take the top texture, and the four sides
                                    // take the side texture.
                                    face.texture(dir.getAxis() == Direction.Axis.Y ? "#top" : "#side");
                                    if (dir != Direction.SOUTH)
                                        face.cullface(dir);
                                })
                                .end();
                        horizontalBlock(block, m);
                        item(d, m);
                    }
                    case FENCE -> {
                        // Fence block states are also multipart, so the item uses a separate
                        // inventory model.
                        fenceBlock((FenceBlock) block, side);
                        item(d, models().fenceInventory(d.id + "_inventory", side));
                    }
                    case GATE -> {
                        // The item points at the gate model the helper names after the block,
                        // unchecked because it is written in this run.
                        fenceGateBlock((FenceGateBlock) block, side);
                        item(d, unchecked(d.id));
                    }
                    case DOOR -> {
                        // The door textures are d.tex with _bottom and _top added, so a door def
                        // needs tex set. The item is a flat item/<tex> sprite.
                        doorBlockWithRenderType((DoorBlock) block, tex(d.tex + "_bottom"),
                                tex(d.tex + "_top"), "cutout");
                        flatItem(d, Medici.id("item/" + d.tex));
                    }
                    case TRAPDOOR -> {
                        // The true flag makes the trapdoor orientable. The item shows the
                        // bottom-position model the helper writes as <id>_bottom.
                        trapdoorBlockWithRenderType((TrapDoorBlock) block, side, true, "cutout");
                        item(d, unchecked(d.id + "_bottom"));
                    }
                    case PANE -> {
                        // top serves as the pane edge texture. The render type is chosen from the
                        // texture name: any tex containing "glass" is translucent, and any other
                        // is cutout.
                        paneBlockWithRenderType((IronBarsBlock) block, side, top,
                                d.tex.contains("glass") ? "translucent" : "cutout");
                        flatItem(d, side);
                    }
                    case MODEL -> {
                        // One model for every state.
                        ModelFile m = shaped(d, d.model, "");
                        getVariantBuilder(block).forAllStates(s -> ConfiguredModel.builder()
                                .modelFile(m).build());
                        item(d, m);
                    }
                    case FACING_MODEL -> {
                        ModelFile m = shaped(d, d.model, "");
                        // horizontalBlock turns the single model with the horizontal facing.
                        horizontalBlock(block, m);
                        item(d, m);
                    }
                    case TOGGLE_MODEL -> {
                        // The switched-on state has its own model.
                        ModelFile off = shaped(d, d.model, "");
                        ModelFile on = shaped(d, d.modelOn, "_on");
                        // The model is chosen per state from ON, and the chosen model is then
                        // turned by the facing. The item always shows the off model.
                        horizontalBlock(block, s -> s.getValue(ToggleOrnamentBlock.ON) ? on : off);
                        item(d, off);
                    }
                    case POLE -> {
                        // The top segment of a pole gets the capped model.
                        var shaft = models().withExistingParent(d.id,
                                modLoc("block/mooring_pole")).texture("0", side)
                                .texture("particle", side);
                        var cap = models().withExistingParent(d.id + "_top",
                                modLoc("block/mooring_pole_top")).texture("0", side)
                                .texture("particle", side);
                        // The TOP property picks the capped model; every other state shows the
                        // plain shaft.
                        getVariantBuilder(block).forAllStates(s -> ConfiguredModel.builder()
                                .modelFile(s.getValue(MooringPoleBlock.TOP) ? cap : shaft).build());
                        item(d, cap);
                    }
                    case GLINT -> {
                        // A second full-size layer carries the glint texture at full brightness.
                        var m = models().getBuilder(d.id)
                                .parent(models().getExistingFile(mcLoc("block/block")))
                                .texture("all", side).texture("glint", top)
                                .texture("particle", side)
                                .renderType("cutout");
                        m.element().from(0, 0, 0).to(16, 16, 16)
                                .allFaces((dir, face) -> face.texture("#all").cullface(dir))
                                .end();
                        // A second cube with the same bounds and culling. emissivity(15, 15) sets
                        // the block and sky light used for this layer's faces.
                        m.element().from(0, 0, 0).to(16, 16, 16)
                                .allFaces((dir, face) -> face.texture("#glint").cullface(dir)
                                        .emissivity(15, 15))
                                .end();
                        simpleBlock(block, m);
                        item(d, m);
                    }
                    case BALUSTRADE -> {
                        // A post, plus one side part for each connected direction.
                        var post = existing(d.model + "_post");
                        var sideModel = existing(d.model + "_side");
                        var mp = getMultipartBuilder(block);
                        // The post part has no condition, so it shows in every state.
                        mp.part().modelFile(post).addModel().end();
                        int y = 0;
                        // The rotation rises by 90 per direction: NORTH 0, EAST 90, SOUTH 180,
                        // WEST 270. So the authored side model is drawn facing north.
                        for (Direction dir : List.of(Direction.NORTH, Direction.EAST,
                                Direction.SOUTH, Direction.WEST)) {
                            mp.part().modelFile(sideModel).rotationY(y).addModel()
                                    .condition(PipeBlock.PROPERTY_BY_DIRECTION.get(dir), true).end();
                            y += 90;
                        }
                        item(d, existing(d.model + "_inventory"));
                    }
                    // The cast assumes a MULTI def always registers a MultiBlockPiece.
                    case MULTI -> multi(d, (MultiBlockPiece) block);
                }
            }
        }

        /**
         * One model per part of a multi-block piece, turned by the facing. Floor pieces are cubes
         * with the part texture on top; the others are thin panels showing the part texture on
         * both faces inside a stone frame.
         */
        void multi(Def d, MultiBlockPiece piece) {
            // Floor pieces build plain cubes. Every other style builds a framed panel.
            boolean floor = piece.style == MultiBlockPiece.Style.FLOOR;
            // A floor uses the def's tex as the frame around the part texture, so floor defs need
            // tex set. Panels always use the polished Istrian stone frame.
            ResourceLocation frame = tex(floor ? d.tex : "polished_istrian_stone");
            // Indexed [x][y], so width and height must be positive for the item lookup at the end.
            ModelFile[][] parts = new ModelFile[piece.width][piece.height];
            for (int x = 0; x < piece.width; x++) {
                for (int y = 0; y < piece.height; y++) {
                    // For example, a 3 × 2 piece "p" yields p_0_0 through p_2_1. Each of these is
                    // also the name of a texture the part must have.
                    String name = d.id + "_" + x + "_" + y;
                    if (floor) {
                        // The part texture goes on the upper face only; the frame covers the other
                        // five, and the particle shows the part.
                        parts[x][y] = models().cube(name, frame, tex(name), frame, frame, frame, frame)
                                .texture("particle", tex(name));
                        continue;
                    }
                    // The render type is chosen by id: any id containing "window" is translucent,
                    // and every other panel is cutout.
                    var m = models().getBuilder(name)
                            .parent(models().getExistingFile(mcLoc("block/block")))
                            .texture("part", tex(name)).texture("frame", frame)
                            .texture("particle", frame)
                            .renderType(d.id.contains("window") ? "translucent" : "cutout");
                    // Faces that meet a neighbouring part are left out.
                    java.util.Set<Direction> inner = new java.util.HashSet<>();
                    // For width 3, part 0 drops its WEST face, part 1 drops both, and part 2 drops
                    // EAST. So in the model frame, rising x runs westward, and rows stack upward
                    // through UP and DOWN.
                    if (x > 0) inner.add(Direction.EAST);
                    if (x < piece.width - 1) inner.add(Direction.WEST);
                    if (y > 0) inner.add(Direction.DOWN);
                    if (y < piece.height - 1) inner.add(Direction.UP);
                    // A 4-pixel panel, z 6 to 10, centred in the block's depth.
                    m.element().from(0, 0, 6).to(16, 16, 10)
                            .allFacesExcept((dir, face) -> {
                                switch (dir) {
                                    // The north face maps u as 16 minus x, and the reversed uvs on
                                    // the south face give the same mapping. So each texture column
                                    // sits at the same x on both faces, and from the south the
                                    // picture appears mirrored, like the north face seen through
                                    // the panel.
                                    case NORTH -> face.texture("#part").uvs(0, 0, 16, 16);
                                    case SOUTH -> face.texture("#part").uvs(16, 0, 0, 16);
                                    // The thin edges (east, west, up, down) show the frame, except
                                    // those listed in inner, which allFacesExcept omits.
                                    default -> face.texture("#frame");
                                }
                            }, inner)
                            .end();
                    parts[x][y] = m;
                }
            }
            // Every state of the block gets a model, including states whose part index lies beyond
            // this piece's width or height.
            getVariantBuilder(piece).forAllStates(s -> {
                int partX = s.getValue(MultiBlockPiece.PART_X);
                int partY = s.getValue(MultiBlockPiece.PART_Y);
                // A state outside the piece's size falls back to the 0,0 model, so the lookup
                // never reads past the array.
                ModelFile model = partX < piece.width && partY < piece.height
                        ? parts[partX][partY]
                        : parts[0][0];
                Direction facing = s.getValue(BlockStateProperties.HORIZONTAL_FACING);
                // Panels are turned half around compared with floors.
                int rot = floor ? (int) facing.toYRot() % 360 : ((int) facing.toYRot() + 180) % 360;
                return ConfiguredModel.builder().modelFile(model).rotationY(rot).build();
            });
            // The item shows the centre part of a floor, otherwise the top part of the first column.
            item(d, floor ? parts[piece.width / 2][piece.height / 2] : parts[0][piece.height - 1]);
        }
    }

    // ---------------------------------------------------------------------
    // Loot
    // ---------------------------------------------------------------------

    static final class Loot extends BlockLootSubProvider {
        Loot(HolderLookup.Provider regs) {
            // No items are exempt from the explosion condition, and every feature flag is enabled.
            super(Set.of(), FeatureFlags.REGISTRY.allFlags(), regs);
        }

        @Override
        protected void generate() {
            // Only fresh defs get tables here, which matches both getKnownBlocks and ownsLoot.
            for (Def d : fresh()) {
                Block b = d.get();
                switch (d.kind) {
                    // The vanilla slab table drops two items from a double slab and one otherwise.
                    case SLAB -> add(b, createSlabItemTable(b));
                    // The vanilla door table drops only from the lower half, so breaking a door
                    // yields one item.
                    case DOOR -> add(b, createDoorTable(b));
                    // Only the part at 0, 0 drops the item.
                    case MULTI -> add(b, LootTable.lootTable().withPool(applyExplosionCondition(b,
                            LootPool.lootPool().setRolls(ConstantValue.exactly(1))
                                    .add(LootItem.lootTableItem(b))
                                    .when(LootItemBlockStatePropertyCondition
                                            .hasBlockStateProperties(b)
                                            .setProperties(StatePropertiesPredicate.Builder.properties()
                                                    .hasProperty(MultiBlockPiece.PART_X, 0)
                                                    .hasProperty(MultiBlockPiece.PART_Y, 0))))));
                    // Every other kind drops itself once.
                    default -> dropSelf(b);
                }
            }
        }

        @Override
        protected Iterable<Block> getKnownBlocks() {
            // The base class checks that every known block received a table, so this list must
            // match the blocks added in generate; both are built from fresh().
            return fresh().stream().map(Def::get).toList();
        }
    }

    // ---------------------------------------------------------------------
    // Tags
    // ---------------------------------------------------------------------

    static TagKey<Block> btag(String ns, String path) {
        // Builds a block tag key for any namespace. The "c" namespace is used for common tags
        // shared across mods.
        return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath(ns, path));
    }

    static TagKey<Item> itag(String ns, String path) {
        // The item counterpart of btag.
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(ns, path));
    }

    /**
     * Filled from every plaster in itemTags, and used as the ring ingredient in plaster dyeing.
     */
    public static final TagKey<Item> PLASTERS = itag("medici", "plasters");
    /** Every glass block of the set. */
    public static final TagKey<Item> LEADED_GLASS = itag("medici", "leaded_glass");

    /**
     * Takes a lookup from tag key to appender, so the tags provider that calls it supplies the
     * appenders and calling tag twice with one key adds to the same tag.
     */
    public static void blockTags(java.util.function.Function<TagKey<Block>,
            IntrinsicHolderTagsProvider.IntrinsicTagAppender<Block>> tag) {
        for (Def d : fresh()) {
            Block b = d.get();
            // Tool values other than these three add no mineable tag.
            switch (d.tool) {
                case PICKAXE -> tag.apply(BlockTags.MINEABLE_WITH_PICKAXE).add(b);
                case AXE -> tag.apply(BlockTags.MINEABLE_WITH_AXE).add(b);
                case HOE -> tag.apply(BlockTags.MINEABLE_WITH_HOE).add(b);
                default -> {
                }
            }
            // An axe tool marks the def as wooden, which selects the wooden variant of each family
            // tag. For example, an axe slab goes into WOODEN_SLABS, which vanilla nests inside
            // SLABS.
            boolean wooden = d.tool == Def.Tool.AXE;
            switch (d.kind) {
                case GLASS -> {
                    // Glass blocks join the common glass tag and IMPERMEABLE.
                    tag.apply(btag("c", "glass_blocks")).add(b);
                    tag.apply(BlockTags.IMPERMEABLE).add(b);
                }
                case SLAB -> tag.apply(wooden ? BlockTags.WOODEN_SLABS : BlockTags.SLABS).add(b);
                case STAIRS -> tag.apply(wooden ? BlockTags.WOODEN_STAIRS : BlockTags.STAIRS).add(b);
                case WALL -> tag.apply(BlockTags.WALLS).add(b);
                case FENCE -> tag.apply(wooden ? BlockTags.WOODEN_FENCES : BlockTags.FENCES).add(b);
                case GATE -> tag.apply(BlockTags.FENCE_GATES).add(b);
                case DOOR -> tag.apply(wooden ? BlockTags.WOODEN_DOORS : BlockTags.DOORS).add(b);
                case TRAPDOOR -> tag.apply(wooden ? BlockTags.WOODEN_TRAPDOORS : BlockTags.TRAPDOORS).add(b);
                case PANE -> {
                    // Whether a pane counts as glass is decided by its id, not its texture name.
                    if (d.id.contains("glass"))
                        tag.apply(btag("c", "glass_panes")).add(b);
                }
                // Balustrades are tagged as fences for both blocks and items.
                case BALUSTRADE -> tag.apply(BlockTags.FENCES).add(b);
                default -> {
                }
            }
            // The planks tag follows the id suffix alone, whatever the kind.
            if (d.id.endsWith("_planks"))
                tag.apply(BlockTags.PLANKS).add(b);
        }

        // The mooring ring joins like a fence.
        tag.apply(BlockTags.FENCES).add(BuildingBlocks.BY_ID.get("mooring_ring").get());

        // Every block of the set, legacy ones included: the whole group, then each family.
        IntrinsicHolderTagsProvider.IntrinsicTagAppender<Block> group = tag.apply(btag("medici", "building"));
        // This loop and the next use ALL, so legacy defs keep these tags.
        for (Def d : BuildingBlocks.ALL)
            group.add(d.get());
        // The tag path is built from the family value. For example, a family "marble" gives
        // medici:family/marble, and defs that share a family share one tag.
        for (Def d : BuildingBlocks.ALL)
            tag.apply(btag("medici", "family/" + d.family)).add(d.get());

        // Each group name becomes medici:chisel/<group>, holding the blocks whose ids the group
        // lists.
        BuildingCompatData.CHISEL_GROUPS.forEach((g, ids) -> {
            var t = tag.apply(btag("medici", "chisel/" + g));
            ids.forEach(id -> t.add(BuildingBlocks.BY_ID.get(id).get()));
        });

        // Domum Ornamentum materials
        var domum = tag.apply(btag("domum_ornamentum", "default"));
        // Walks ALL, so legacy cubes and pillars can also be Domum materials.
        for (Def d : BuildingBlocks.ALL)
            if (domumMaterial(d))
                domum.add(d.get());
        // Domum Ornamentum roof shingles
        tag.apply(btag("domum_ornamentum", "shingles_roof"))
                .add(BuildingBlocks.BY_ID.get("terracotta_roof_tiles").get(),
                        BuildingBlocks.BY_ID.get("lead_sheet").get());
    }

    /**
     * Only CUBE and PILLAR kinds qualify; slabs, stairs and models never do. An id containing
     * "damask" or starting with "painted_ceiling" is excluded even as a cube.
     */
    static boolean domumMaterial(Def d) {
        // full cubes and pillars, without the patterned damasks and painted ceilings
        return (d.kind == Def.Kind.CUBE || d.kind == Def.Kind.PILLAR)
                && !d.id.contains("damask")
                && !d.id.startsWith("painted_ceiling");
    }

    /**
     * Mirrors the per-kind block tags for items. It adds the leaded glass tag for glass, the
     * plaster tag and the chisel groups, and leaves out the mineable, impermeable, group, family
     * and Domum tags.
     */
    public static void itemTags(java.util.function.Function<TagKey<Item>,
            IntrinsicHolderTagsProvider.IntrinsicTagAppender<Item>> tag) {
        for (Def d : fresh()) {
            // Tags take the block's item form.
            Item i = d.get().asItem();
            boolean wooden = d.tool == Def.Tool.AXE;
            switch (d.kind) {
                case GLASS -> {
                    tag.apply(itag("c", "glass_blocks")).add(i);
                    tag.apply(LEADED_GLASS).add(i);
                }
                case SLAB -> tag.apply(wooden ? ItemTags.WOODEN_SLABS : ItemTags.SLABS).add(i);
                case STAIRS -> tag.apply(wooden ? ItemTags.WOODEN_STAIRS : ItemTags.STAIRS).add(i);
                case WALL -> tag.apply(ItemTags.WALLS).add(i);
                case FENCE -> tag.apply(wooden ? ItemTags.WOODEN_FENCES : ItemTags.FENCES).add(i);
                case GATE -> tag.apply(ItemTags.FENCE_GATES).add(i);
                case DOOR -> tag.apply(wooden ? ItemTags.WOODEN_DOORS : ItemTags.DOORS).add(i);
                case TRAPDOOR -> tag.apply(wooden ? ItemTags.WOODEN_TRAPDOORS : ItemTags.TRAPDOORS).add(i);
                case PANE -> {
                    if (d.id.contains("glass"))
                        tag.apply(itag("c", "glass_panes")).add(i);
                }
                case BALUSTRADE -> tag.apply(ItemTags.FENCES).add(i);
                default -> {
                }
            }
            if (d.id.endsWith("_planks"))
                tag.apply(ItemTags.PLANKS).add(i);
        }
        // Walks the PLASTERS map directly, so every plaster colour is included regardless of the
        // legacy flag.
        var plasters = tag.apply(PLASTERS);
        BuildingBlocks.PLASTERS.values().forEach(p -> plasters.add(p.get().asItem()));
        // The same groups as the chisel block tags, under item tags of the same names.
        BuildingCompatData.CHISEL_GROUPS.forEach((g, ids) -> {
            var t = tag.apply(itag("medici", "chisel/" + g));
            ids.forEach(id -> t.add(BuildingBlocks.BY_ID.get(id).get().asItem()));
        });
    }

    // ---------------------------------------------------------------------
    // Names
    // ---------------------------------------------------------------------

    public static void lang(LanguageProvider lang) {
        // Only fresh defs get a name entry, taken from their name field.
        for (Def d : fresh())
            lang.add(d.get(), d.name);

        // The two %s are filled in order from the translation arguments; for example, arguments 3
        // and 2 read "Places a 3 × 2 piece".
        lang.add("tooltip.medici.multiblock", "Places a %s × %s piece");
        lang.add("commands.medici.showcase.placed", "Placed the %s showcase at %s");
        lang.add("commands.medici.showcase.unknown", "No showcase called %s");
        lang.add("commands.medici.showcase.list", "Showcases: %s");
    }

    // ---------------------------------------------------------------------
    // Recipes
    // ---------------------------------------------------------------------

    static final class Recipes extends RecipeProvider {
        Recipes(PackOutput out, java.util.concurrent.CompletableFuture<HolderLookup.Provider> lookup) {
            super(out, lookup);
        }

        /**
         * Shorthand for a common item tag such as c:nuggets/gold.
         */
        static TagKey<Item> c(String path) {
            return itag("c", path);
        }

        /**
         * Throws on an unknown id, so a misspelled id fails generation instead of skipping a
         * recipe.
         */
        static Def def(String id) {
            Def d = BuildingBlocks.BY_ID.get(id);
            if (d == null)
                throw new IllegalArgumentException("no building block " + id);
            return d;
        }

        /**
         * Resolves the def and returns its block's item form.
         */
        static Item item(String id) {
            return def(id).get().asItem();
        }

        /**
         * Produces the id stonecutting/<to>_from_<from>. For example, bricks to venetian_bricks
         * gives stonecutting/venetian_bricks_from_bricks, which keeps two cuts into one result,
         * like trachyte paving from tuff and from andesite, apart.
         */
        static void cut(RecipeOutput out, net.minecraft.world.level.ItemLike from,
                net.minecraft.world.level.ItemLike to, int count) {
            String f = BuiltInRegistries.ITEM.getKey(from.asItem()).getPath();
            String t = BuiltInRegistries.ITEM.getKey(to.asItem()).getPath();
            SingleItemRecipeBuilder.stonecutting(Ingredient.of(from), RecipeCategory.BUILDING_BLOCKS, to, count)
                    .unlockedBy("has_" + f, has(from))
                    .save(out, Medici.id("stonecutting/" + t + "_from_" + f));
        }

        /**
         * Ingredients may be items or tags; anything else is skipped. The recipe is saved under
         * the builder's default id from the result, so a second recipe for the same result must be
         * saved with its own id.
         */
        static void shapeless(RecipeOutput out, net.minecraft.world.level.ItemLike result, int count,
                net.minecraft.world.level.ItemLike unlock, Object... parts) {
            ShapelessRecipeBuilder b = ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, result, count);
            for (Object o : parts) {
                if (o instanceof net.minecraft.world.level.ItemLike i)
                    b.requires(i);
                else if (o instanceof TagKey<?> t) {
                    // Any tag here is taken as an item tag.
                    @SuppressWarnings("unchecked")
                    var it = (TagKey<Item>) t;
                    b.requires(it);
                }
            }
            b.unlockedBy("has_item", has(unlock)).save(out);
        }

        /**
         * keys alternates a char and its ingredient. For example, '#', base, 'S', STICK makes two
         * definitions; an odd count throws at keys[i + 1].
         */
        static void shaped(RecipeOutput out, net.minecraft.world.level.ItemLike result, int count,
                net.minecraft.world.level.ItemLike unlock, String[] rows, Object... keys) {
            ShapedRecipeBuilder b = ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, result, count);
            for (String r : rows)
                b.pattern(r);
            for (int i = 0; i < keys.length; i += 2) {
                // The unboxing cast needs a Character; any other type throws ClassCastException.
                char k = (char) keys[i];
                if (keys[i + 1] instanceof net.minecraft.world.level.ItemLike il)
                    b.define(k, il);
                else {
                    @SuppressWarnings("unchecked")
                    var t = (TagKey<Item>) keys[i + 1];
                    b.define(k, t);
                }
            }
            b.unlockedBy("has_item", has(unlock)).save(out);
        }

        /**
         * The generic per-def recipes come first, then the hand-written ones. Every call site
         * resolves ids through item(), so one unknown id aborts the whole method.
         */
        @Override
        protected void buildRecipes(RecipeOutput out) {
            // --- family forms, stonecutter lines, and the shapes' own crafts ---
            for (Def d : fresh()) {
                // A def without a base gets no generic recipe; any recipe it has is written by
                // hand below.
                if (d.base == null)
                    continue;
                Item base = d.base.get().asItem();
                Item self = d.get().asItem();
                // A stonecutter line needs both the def and its base to be stone.
                boolean cutter = d.base.stone && d.stone;
                // Shapes and panes get a crafting recipe from their base; stone cut from stone
                // also gets a stonecutter line.
                if (d.shape || d.kind == Def.Kind.PANE) {
                    switch (d.kind) {
                        case SLAB -> {
                            // 3 base make 6 slabs; the cutter gives 2 from 1.
                            shaped(out, self, 6, base, new String[] { "###" }, '#', base);
                            if (cutter)
                                cut(out, base, self, 2);
                        }
                        case STAIRS -> {
                            // 6 base make 4 stairs; the cutter gives 1 from 1.
                            shaped(out, self, 4, base, new String[] { "#  ", "## ", "###" }, '#', base);
                            if (cutter)
                                cut(out, base, self, 1);
                        }
                        case WALL -> {
                            // 6 base make 6 walls.
                            shaped(out, self, 6, base, new String[] { "###", "###" }, '#', base);
                            if (cutter)
                                cut(out, base, self, 1);
                        }
                        case VSLAB -> {
                            // A column of 3 base makes 6 vertical slabs, with 2 per cut.
                            shaped(out, self, 6, base, new String[] { "#", "#", "#" }, '#', base);
                            if (cutter)
                                cut(out, base, self, 2);
                        }
                        // 4 base and 2 sticks make 3 fences.
                        case FENCE -> shaped(out, self, 3, base, new String[] { "#S#", "#S#" },
                                '#', base, 'S', net.minecraft.world.item.Items.STICK);
                        // 2 base and 4 sticks make 1 gate.
                        case GATE -> shaped(out, self, 1, base, new String[] { "S#S", "S#S" },
                                '#', base, 'S', net.minecraft.world.item.Items.STICK);
                        // 6 base make 3 doors.
                        case DOOR -> shaped(out, self, 3, base, new String[] { "##", "##", "##" },
                                '#', base);
                        // 6 base make 2 trapdoors.
                        case TRAPDOOR -> shaped(out, self, 2, base, new String[] { "###", "###" },
                                '#', base);
                        // 6 base make 16 panes.
                        case PANE -> shaped(out, self, 16, base, new String[] { "###", "###" },
                                '#', base);
                        default -> {
                            // Other shape kinds get only a stonecutter line, and only when both
                            // are stone.
                            if (cutter)
                                cut(out, base, self, 1);
                        }
                    }
                } else if (cutter) {
                    // A stone def built on a stone base, not a shape, is cut 1 to 1 from it.
                    cut(out, base, self, 1);
                }
            }

            // --- weathered stone and bricks ---
            special(out);

            // --- plaster: colours, dyeing and decay ---
            for (String c : BuildingBlocks.PLASTER_COLOURS) {
                // Every plaster colour gets a dye recipe, a peeling recipe and a waterline recipe.
                Item plaster = BuildingBlocks.PLASTERS.get(c).get().asItem();
                // A colour missing from plasterDye gets bone meal.
                Item dyeItem = plasterDye(c);
                // Venetian red has no calcite-and-clay recipe; it is made only by dyeing.
                if (!c.equals("venetian_red"))
                    ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, plaster, 4)
                            .requires(net.minecraft.world.item.Items.CALCITE, 2)
                            .requires(net.minecraft.world.item.Items.CLAY_BALL)
                            .requires(dyeItem)
                            .unlockedBy("has_calcite", has(net.minecraft.world.item.Items.CALCITE))
                            .save(out);
                // 8 of any plaster around 1 dye make 8. The explicit dyeing id keeps this apart
                // from the shapeless recipe saved under the default id for the same result.
                ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, plaster, 8)
                        .pattern("PPP").pattern("PDP").pattern("PPP")
                        .define('P', PLASTERS).define('D', dyeItem)
                        .unlockedBy("has_plaster", has(PLASTERS))
                        .save(out, Medici.id("dyeing/" + c + "_plaster"));
                // 1 plaster and 1 Venetian brick make 2 peeling plaster; the next recipe swaps the
                // brick for kelp to make the waterline.
                shapeless(out, item("peeling_" + c + "_plaster"), 2, plaster, plaster, item("venetian_bricks"));
                shapeless(out, item(c + "_plaster_waterline"), 2, plaster, plaster,
                        net.minecraft.world.item.Items.KELP);
            }

            // --- revetments and pavements ---
            shaped(out, item("carrara_marble"), 4, net.minecraft.world.item.Items.CALCITE,
                    new String[] { "CQ", "QC" }, 'C', net.minecraft.world.item.Items.CALCITE,
                    'Q', net.minecraft.world.item.Items.QUARTZ);
            // Each marble colour is 8 Carrara marble around one dye.
            marbleDye(out, "antique_green_marble", net.minecraft.world.item.Items.GREEN_DYE);
            marbleDye(out, "verona_pink_marble", net.minecraft.world.item.Items.PINK_DYE);
            marbleDye(out, "porphyry", net.minecraft.world.item.Items.PURPLE_DYE);
            marbleDye(out, "black_gold_marble", net.minecraft.world.item.Items.BLACK_DYE);
            // A 2 × 2 checker of pink and Carrara marble makes 4.
            shaped(out, item("lozenge_marble_facade"), 4, item("carrara_marble"),
                    new String[] { "PW", "WP" }, 'P', item("verona_pink_marble"), 'W', item("carrara_marble"));

            // --- terrazzo ---
            java.util.function.BiConsumer<Item, Item> terrazzo = (result, colour) ->
                    ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, result, 4)
                            .requires(net.minecraft.world.item.Items.CALCITE, 2)
                            .requires(net.minecraft.world.item.Items.GRAVEL)
                            .requires(colour)
                            .unlockedBy("has_calcite", has(net.minecraft.world.item.Items.CALCITE)).save(out);
            // 2 calcite, 1 gravel and one colouring item make 4 terrazzo.
            terrazzo.accept(item("black_terrazzo"), net.minecraft.world.item.Items.BLACK_DYE);
            terrazzo.accept(item("ivory_terrazzo"), net.minecraft.world.item.Items.BONE_MEAL);
            terrazzo.accept(item("mosaic_terrazzo"), net.minecraft.world.item.Items.AMETHYST_SHARD);

            // --- mosaic & goldwork ---
            shaped(out, item("blue_mosaic"), 8, net.minecraft.world.item.Items.LAPIS_LAZULI,
                    new String[] { "GGG", "GLG", "GGG" }, 'G', c("glass_blocks/colorless"),
                    'L', net.minecraft.world.item.Items.LAPIS_LAZULI);
            // 4 blue mosaic in the corners around a gold nugget make 4.
            shaped(out, item("star_vault_mosaic"), 4, item("blue_mosaic"),
                    new String[] { "B B", " N ", "B B" }, 'B', item("blue_mosaic"),
                    'N', c("nuggets/gold"));
            // 3 gold leaf mosaic and a green dye make 2, unlocked by holding gold leaf mosaic.
            shapeless(out, item("vine_border_mosaic"), 2, DecorBlocks.GOLD_LEAF_MOSAIC.get(),
                    DecorBlocks.GOLD_LEAF_MOSAIC.get(),
                    DecorBlocks.GOLD_LEAF_MOSAIC.get(),
                    net.minecraft.world.item.Items.GREEN_DYE);

            // --- roofs, timber and canal walls ---
            cut(out, net.minecraft.world.item.Items.TERRACOTTA, item("terracotta_roof_tiles"), 1);
            // A row of 3 lead ingots makes 6 sheets, saved under the default id.
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, item("lead_sheet"), 6)
                    .pattern("LLL").define('L', c("ingots/lead"))
                    .unlockedBy("has_lead", has(c("ingots/lead"))).save(out);
            // The iron route makes 3 sheets and needs its own id because the lead recipe already
            // uses the default id for the same result.
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, item("lead_sheet"), 3)
                    .pattern("LLL").define('L', c("ingots/iron"))
                    .unlockedBy("has_iron", has(c("ingots/iron"))).save(out, Medici.id("lead_sheet_from_iron"));
            // 4 larch slabs make 4 deck; the next two turn larch beams into 4 posts or 4 pergola
            // beams.
            shaped(out, item("larch_deck"), 4, item("larch_planks"), new String[]{"PP", "PP"}, 'P', item("larch_slab"));
            shaped(out, item("loggia_post"), 4, item("larch_planks"), new String[]{"P", "P", "P"}, 'P', item("larch_beam"));
            shaped(out, item("pergola_beam"), 4, item("larch_planks"), new String[]{"PPP"}, 'P', item("larch_beam"));
            // Two bricks over two stone bricks make 4 canal wall.
            shaped(out, item("canal_wall"), 4, item("venetian_bricks"), new String[]{"BB", "SS"},
                    'B', item("venetian_bricks"), 'S', net.minecraft.world.item.Items.STONE_BRICKS);
            // 3 canal wall and a kelp make 2 waterline walls.
            shapeless(out, item("canal_wall_waterline"), 2, item("canal_wall"), item("canal_wall"),
                    item("canal_wall"), net.minecraft.world.item.Items.KELP);

            // --- waterfront ---
            for (String c : BuildingBlocks.POLE_COLOURS) {
                // A colour missing from poleDye gets purple dye.
                var dyeItem = poleDye(c);
                // A column of colour dye, stripped spruce log and white dye makes 3 poles.
                ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS,
                        item(c + "_mooring_pole"), 3)
                        .pattern("D").pattern("L").pattern("W")
                        .define('D', dyeItem)
                        .define('L', net.minecraft.world.item.Items.STRIPPED_SPRUCE_LOG)
                        .define('W', net.minecraft.world.item.Items.WHITE_DYE)
                        .unlockedBy("has_log", has(net.minecraft.world.item.Items.STRIPPED_SPRUCE_LOG))
                        .save(out);
            }
            // A diamond of 4 iron nuggets makes 2 rings.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, item("mooring_ring"), 2)
                    .pattern(" I ").pattern("I I").pattern(" I ")
                    .define('I', c("nuggets/iron"))
                    .unlockedBy("has_iron", has(c("nuggets/iron"))).save(out);
            // 6 iron bars in a 2 × 3 block make 1 water gate.
            ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, item("water_gate"), 1)
                    .pattern("BB").pattern("BB").pattern("BB")
                    .define('B', net.minecraft.world.item.Items.IRON_BARS)
                    .unlockedBy("has_bars", has(net.minecraft.world.item.Items.IRON_BARS)).save(out);
            // 3 walnut beams over 2 walnut planks with a gap make 2 arches.
            shaped(out, item("covered_passage_arch"), 2, item("walnut_planks"), new String[]{"BBB", "P P"},
                    'B', item("walnut_beam"), 'P', item("walnut_planks"));
            // A row of 3 larch deck makes 6 bridge deck.
            shaped(out, item("larch_bridge_deck"), 6, item("larch_deck"), new String[]{"###"}, '#', item("larch_deck"));
            // The rail uses the fence layout with larch deck in place of the base.
            shaped(out, item("larch_bridge_rail"), 3, item("larch_deck"), new String[]{"#S#", "#S#"},
                    '#', item("larch_deck"), 'S', net.minecraft.world.item.Items.STICK);
            // No count is given, so the recipe makes 1; the Istrian stone comes from the decor
            // registry.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, item("bridge_lantern_post"))
                    .pattern("L").pattern("I").pattern("S")
                    .define('L', net.minecraft.world.item.Items.LANTERN)
                    .define('I', net.minecraft.world.item.Items.IRON_BARS)
                    .define('S', DecorBlocks.ISTRIAN_STONE.get())
                    .unlockedBy("has_lantern", has(net.minecraft.world.item.Items.LANTERN)).save(out);
            // The unlock is the iron ingot item, while the key itself accepts any item in the
            // common iron ingot tag.
            shaped(out, item("iron_railing"), 16, net.minecraft.world.item.Items.IRON_INGOT,
                    new String[] { "III", "N N" }, 'I', c("ingots/iron"), 'N', c("nuggets/iron"));
            // Tuff and andesite each cut 1 to 1 into trachyte paving; cut's naming keeps the two
            // ids distinct.
            cut(out, net.minecraft.world.item.Items.TUFF, item("trachyte_paving"), 1);
            cut(out, net.minecraft.world.item.Items.ANDESITE, item("trachyte_paving"), 1);
            // 2 trachyte paving and 1 Istrian stone make 2 bordered trachyte.
            shapeless(out, item("bordered_trachyte"), 2, item("trachyte_paving"), item("trachyte_paving"),
                    DecorBlocks.ISTRIAN_STONE.get());
            cut(out, net.minecraft.world.item.Items.COBBLESTONE, item("cobble_lane"), 1);
            // An iron ingot over 3 gold ingots makes one flagpole base.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, item("flagpole_base"))
                    .pattern(" I ").pattern("GGG")
                    .define('I', c("ingots/iron")).define('G', c("ingots/gold"))
                    .unlockedBy("has_gold", has(c("ingots/gold"))).save(out);

            // --- street furniture ---
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, item("street_lantern"))
                    .pattern("L").pattern("I").pattern("I")
                    .define('L', net.minecraft.world.item.Items.LANTERN)
                    .define('I', net.minecraft.world.item.Items.IRON_BARS)
                    .unlockedBy("has_lantern", has(net.minecraft.world.item.Items.LANTERN)).save(out);
            // An iron ingot beside a lantern makes the wall-mounted lantern.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, item("wall_street_lantern"))
                    .pattern("IL")
                    .define('L', net.minecraft.world.item.Items.LANTERN)
                    .define('I', c("ingots/iron"))
                    .unlockedBy("has_lantern", has(net.minecraft.world.item.Items.LANTERN)).save(out);
            // 3 small flowers over larch plank, dirt, larch plank make 2 flower boxes.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, item("flower_box"), 2)
                    .pattern("FFF").pattern("PDP")
                    .define('F', net.minecraft.tags.ItemTags.SMALL_FLOWERS)
                    .define('P', item("larch_planks"))
                    .define('D', net.minecraft.world.item.Items.DIRT)
                    .unlockedBy("has_flower", has(net.minecraft.tags.ItemTags.SMALL_FLOWERS)).save(out);
            // 3 string over 3 wool of any colour make 3 lines.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, item("laundry_line"), 3)
                    .pattern("SSS").pattern("WWW")
                    .define('S', c("strings"))
                    .define('W', net.minecraft.tags.ItemTags.WOOL)
                    .unlockedBy("has_wool", has(net.minecraft.tags.ItemTags.WOOL)).save(out);
            // Each awning colour uses two coloured wool around one white wool over two sticks for
            // 4; woolOf gives brown for any colour it does not list.
            for (String c : BuildingBlocks.AWNING_COLOURS) {
                ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS,
                                item(c + "_market_awning"), 4)
                        .pattern("CWC").pattern("S S")
                        .define('C', woolOf(c))
                        .define('W', net.minecraft.world.item.Items.WHITE_WOOL)
                        .define('S', net.minecraft.world.item.Items.STICK)
                        .unlockedBy("has_wool", has(net.minecraft.tags.ItemTags.WOOL)).save(out);
            }

            // --- glass, grilles and shutters ---
            ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, item("leaded_glass"), 4)
                    .requires(c("glass_blocks/colorless")).requires(c("glass_blocks/colorless"))
                    .requires(c("glass_blocks/colorless")).requires(c("glass_blocks/colorless"))
                    .requires(c("nuggets/iron"))
                    .unlockedBy("has_glass", has(c("glass_blocks/colorless"))).save(out);
            // Each colour is any item from the leaded glass tag, 8 around one dye, making 8.
            for (String c : BuildingBlocks.GLASS_COLOURS) {
                // An unlisted colour gets green dye from glassDye.
                ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS,
                                item(c + "_leaded_glass"), 8)
                        .pattern("GGG").pattern("GDG").pattern("GGG")
                        .define('G', LEADED_GLASS)
                        .define('D', glassDye(c))
                        .unlockedBy("has_leaded_glass", has(LEADED_GLASS)).save(out);
            }
            // 6 iron bars make 16 grilles.
            shaped(out, item("iron_grille"), 16, net.minecraft.world.item.Items.IRON_BARS,
                    new String[] { "BBB", "BBB" }, 'B', net.minecraft.world.item.Items.IRON_BARS);
            // Green, brown and red shutters: 5 larch planks around one matching dye make 2.
            for (String c : java.util.List.of("green", "brown", "red"))
                ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, item(c + "_shutters"), 2)
                        .pattern("PDP").pattern("PPP")
                        .define('P', item("larch_planks"))
                        .define('D', c.equals("green") ? net.minecraft.world.item.Items.GREEN_DYE
                                : c.equals("brown") ? net.minecraft.world.item.Items.BROWN_DYE
                                : net.minecraft.world.item.Items.RED_DYE)
                        .unlockedBy("has_larch", has(item("larch_planks"))).save(out);

            // --- doors, woodwork & finish ---
            ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, item("gothic_door"), 3)
                    .pattern("WW").pattern("WN").pattern("WW")
                    .define('W', item("walnut_planks"))
                    .define('N', c("nuggets/iron"))
                    .unlockedBy("has_walnut", has(item("walnut_planks"))).save(out);
            // The glass row accepts any item in the common glass pane tag.
            ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, item("shop_door"), 3)
                    .pattern("GG").pattern("WW").pattern("WW")
                    .define('W', item("walnut_planks"))
                    .define('G', c("glass_panes"))
                    .unlockedBy("has_walnut", has(item("walnut_planks"))).save(out);
            // One stripped spruce log makes 4 larch planks; stripped dark oak does the same for
            // walnut below.
            ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, item("larch_planks"), 4)
                    .requires(net.minecraft.world.item.Items.STRIPPED_SPRUCE_LOG)
                    .unlockedBy("has_log", has(net.minecraft.world.item.Items.STRIPPED_SPRUCE_LOG)).save(out);
            ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, item("walnut_planks"), 4)
                    .requires(net.minecraft.world.item.Items.STRIPPED_DARK_OAK_LOG)
                    .unlockedBy("has_log", has(net.minecraft.world.item.Items.STRIPPED_DARK_OAK_LOG)).save(out);
            // 2 stripped logs stacked make 3 beams.
            shaped(out, item("larch_beam"), 3, net.minecraft.world.item.Items.STRIPPED_SPRUCE_LOG,
                    new String[] { "L", "L" }, 'L', net.minecraft.world.item.Items.STRIPPED_SPRUCE_LOG);
            shaped(out, item("walnut_beam"), 3, net.minecraft.world.item.Items.STRIPPED_DARK_OAK_LOG,
                    new String[] { "L", "L" }, 'L', net.minecraft.world.item.Items.STRIPPED_DARK_OAK_LOG);
            // Each pair gives the pattern suffix and its dye: 4 walnut planks, 1 walnut beam and
            // the dye make 4 ceilings.
            for (String[] pc : new String[][] {{"stars", "yellow"}, {"vines", "green"}, {"checks", "red"}}) {
                shapeless(out, item("painted_ceiling_" + pc[0]), 4, item("walnut_planks"),
                        item("walnut_beam"), item("walnut_planks"), item("walnut_planks"),
                        item("walnut_planks"),
                        pc[1].equals("yellow") ? net.minecraft.world.item.Items.YELLOW_DYE
                        : pc[1].equals("green") ? net.minecraft.world.item.Items.GREEN_DYE
                        : net.minecraft.world.item.Items.RED_DYE);
            }
            // A 2 × 2 checker of walnut planks and walnut slabs makes 4.
            shaped(out, item("walnut_panelling"), 4, item("walnut_planks"), new String[] { "PS", "SP" },
                    'P', item("walnut_planks"), 'S', item("walnut_slab"));
            // 3 gold nuggets over 3 walnut slabs make 6.
            shaped(out, item("gilded_moulding"), 6, item("walnut_planks"),
                    new String[] { "NNN", "SSS" }, 'N', c("nuggets/gold"),
                    'S', item("walnut_slab"));
            // 2 wool of the matching colour and 1 gold nugget make 2 damask; "gold" uses yellow
            // wool and any other colour not listed uses blue.
            for (String c : java.util.List.of("crimson", "green", "gold", "blue"))
                ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, item(c + "_damask"), 2)
                        .requires(c.equals("crimson") ? net.minecraft.world.item.Items.RED_WOOL
                        : c.equals("green") ? net.minecraft.world.item.Items.GREEN_WOOL
                        : c.equals("gold") ? net.minecraft.world.item.Items.YELLOW_WOOL
                        : net.minecraft.world.item.Items.BLUE_WOOL,
                        2).requires(c("nuggets/gold")).unlockedBy("has_wool",
                        has(net.minecraft.tags.ItemTags.WOOL)).save(out);
            // 3 sticks over 6 red wool make 2 curtains.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, item("velvet_curtain"), 2)
                    .pattern("SSS").pattern("RRR").pattern("RRR")
                    .define('S', net.minecraft.world.item.Items.STICK)
                    .define('R', net.minecraft.world.item.Items.RED_WOOL)
                    .unlockedBy("has_wool", has(net.minecraft.world.item.Items.RED_WOOL)).save(out);
            // Polished marble arch over brick, campfire, brick makes one fireplace.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, item("fireplace"))
                    .pattern("MMM").pattern("M M").pattern("BCB")
                    .define('M', item("polished_carrara_marble"))
                    .define('B', item("venetian_bricks"))
                    .define('C', net.minecraft.world.item.Items.CAMPFIRE)
                    .unlockedBy("has_marble", has(item("polished_carrara_marble"))).save(out);
            for (String c : java.util.List.of("", "crimson", "green")) {
                // The plain sheet takes no dye; the coloured ones add one.
                ShapelessRecipeBuilder r = ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS,
                                item(c.isEmpty() ? "gilt_leather" : c + "_gilt_leather"), 2)
                        .requires(net.minecraft.world.item.Items.LEATHER, 2)
                        .requires(c("nuggets/gold"));
                // Crimson adds red dye, and every other non-empty colour adds green.
                if (!c.isEmpty())
                    r.requires(c.equals("crimson") ? net.minecraft.world.item.Items.RED_DYE
                            : net.minecraft.world.item.Items.GREEN_DYE);
                r.unlockedBy("has_leather", has(net.minecraft.world.item.Items.LEATHER)).save(out);
            }
            // Walnut planks in the corners, beams on the edges and a gold nugget in the centre
            // make 4.
            shaped(out, item("walnut_coffered_ceiling"), 4, item("walnut_planks"),
                    new String[] { "PBP", "BNB", "PBP" }, 'P', item("walnut_planks"),
                    'B', item("walnut_beam"), 'N', c("nuggets/gold"));
            // 4 terracotta make 4 floor tiles.
            shaped(out, item("terracotta_floor_tiles"), 4, net.minecraft.world.item.Items.TERRACOTTA,
                    new String[] { "TT", "TT" }, 'T', net.minecraft.world.item.Items.TERRACOTTA);
            // 5 floor tiles and 1 polished Istrian stone make 4 inset tiles.
            shapeless(out, item("inset_terracotta_floor_tiles"), 4, item("terracotta_floor_tiles"),
                    item("terracotta_floor_tiles"), item("terracotta_floor_tiles"),
                    item("terracotta_floor_tiles"), item("terracotta_floor_tiles"),
                    item("polished_istrian_stone"));
            // A red carpet between two gold nuggets makes 3 runners.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, item("marble_stair_runner"), 3)
                    .pattern("NRN")
                    .define('N', c("nuggets/gold"))
                    .define('R', net.minecraft.world.item.Items.RED_CARPET)
                    .unlockedBy("has_carpet", has(net.minecraft.world.item.Items.RED_CARPET)).save(out);
        }

        void marbleDye(RecipeOutput out, String id, net.minecraft.world.item.Item dye) {
            // 8 Carrara marble around one dye make 8 of the named marble, unlocked by Carrara
            // marble.
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, item(id), 8)
                    .pattern("MMM").pattern("MDM").pattern("MMM")
                    .define('M', item("carrara_marble")).define('D', dye)
                    .unlockedBy("has_marble", has(item("carrara_marble"))).save(out);
        }

        /**
         * Any colour not listed gets bone meal, so a new plaster colour still gets a recipe, with
         * bone meal as the dye.
         */
        static net.minecraft.world.item.Item plasterDye(String c) {
            return switch (c) {
                case "venetian_red" -> net.minecraft.world.item.Items.RED_DYE;
                case "ochre" -> net.minecraft.world.item.Items.YELLOW_DYE;
                case "rose" -> net.minecraft.world.item.Items.PINK_DYE;
                case "salmon" -> net.minecraft.world.item.Items.ORANGE_DYE;
                case "cream" -> net.minecraft.world.item.Items.WHITE_DYE;
                case "terracotta" -> net.minecraft.world.item.Items.BROWN_DYE;
                case "sage" -> net.minecraft.world.item.Items.GREEN_DYE;
                default -> net.minecraft.world.item.Items.BONE_MEAL;
            };
        }

        /**
         * Any colour not listed gets purple dye.
         */
        static net.minecraft.world.item.Item poleDye(String c) {
            return switch (c) {
                case "blue" -> net.minecraft.world.item.Items.BLUE_DYE;
                case "green" -> net.minecraft.world.item.Items.GREEN_DYE;
                case "yellow" -> net.minecraft.world.item.Items.YELLOW_DYE;
                case "black" -> net.minecraft.world.item.Items.BLACK_DYE;
                case "teal" -> net.minecraft.world.item.Items.CYAN_DYE;
                case "orange" -> net.minecraft.world.item.Items.ORANGE_DYE;
                default -> net.minecraft.world.item.Items.PURPLE_DYE;
            };
        }

        /**
         * Any colour not listed gets green dye.
         */
        static net.minecraft.world.item.Item glassDye(String c) {
            return switch (c) {
                case "red" -> net.minecraft.world.item.Items.RED_DYE;
                case "blue" -> net.minecraft.world.item.Items.BLUE_DYE;
                case "amber" -> net.minecraft.world.item.Items.ORANGE_DYE;
                default -> net.minecraft.world.item.Items.GREEN_DYE;
            };
        }

        /**
         * Any colour not listed gets brown wool.
         */
        static net.minecraft.world.item.Item woolOf(String c) {
            return switch (c) {
                case "red" -> net.minecraft.world.item.Items.RED_WOOL;
                case "blue" -> net.minecraft.world.item.Items.BLUE_WOOL;
                case "green" -> net.minecraft.world.item.Items.GREEN_WOOL;
                case "yellow" -> net.minecraft.world.item.Items.YELLOW_WOOL;
                case "orange" -> net.minecraft.world.item.Items.ORANGE_WOOL;
                case "purple" -> net.minecraft.world.item.Items.PURPLE_WOOL;
                case "black" -> net.minecraft.world.item.Items.BLACK_WOOL;
                default -> net.minecraft.world.item.Items.BROWN_WOOL;
            };
        }

        void special(RecipeOutput out) {
            // Smelting Istrian stone gives cracked Istrian stone with 0.1 experience, taking 200
            // ticks.
            SimpleCookingRecipeBuilder.smelting(Ingredient.of(DecorBlocks.ISTRIAN_STONE.get()), RecipeCategory.BUILDING_BLOCKS,
                            item("cracked_istrian_stone"), 0.1f, 200)
                    .unlockedBy("has_istrian_stone", has(DecorBlocks.ISTRIAN_STONE.get())).save(out);
            // 2 Istrian stone and a vine make 1 mossy stone, saved under the default id.
            shapeless(out, item("mossy_istrian_stone"), 1, DecorBlocks.ISTRIAN_STONE.get(), DecorBlocks.ISTRIAN_STONE.get(),
                    net.minecraft.world.item.Items.VINE);
            // The moss-block route makes the same result 1 to 1, so it needs its own id.
            ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, item("mossy_istrian_stone"))
                    .requires(DecorBlocks.ISTRIAN_STONE.get()).requires(net.minecraft.world.item.Items.MOSS_BLOCK)
                    .unlockedBy("has_moss", has(net.minecraft.world.item.Items.MOSS_BLOCK))
                    .save(out, Medici.id("mossy_istrian_stone_from_moss_block"));

            // --- bricks ---
            cut(out, net.minecraft.world.item.Items.BRICKS, item("venetian_bricks"), 1);
            // 3 Venetian bricks and one additive make 2; gravel, calcite and charcoal give the
            // worn, plastered and sooty variants.
            shapeless(out, item("worn_venetian_bricks"), 2, item("venetian_bricks"),
                    item("venetian_bricks"), item("venetian_bricks"), net.minecraft.world.item.Items.GRAVEL);
            shapeless(out, item("plastered_venetian_bricks"), 2, item("venetian_bricks"),
                    item("venetian_bricks"), item("venetian_bricks"), net.minecraft.world.item.Items.CALCITE);
            shapeless(out, item("sooty_venetian_bricks"), 2, item("venetian_bricks"),
                    item("venetian_bricks"), item("venetian_bricks"), net.minecraft.world.item.Items.CHARCOAL);
            // Two bricks over two Istrian stone make 4 banding.
            shaped(out, item("brick_stone_banding"), 4, item("venetian_bricks"), new String[] { "BB", "SS" }, 'B',
                    item("venetian_bricks"), 'S', DecorBlocks.ISTRIAN_STONE.get());
        }
    }
}
