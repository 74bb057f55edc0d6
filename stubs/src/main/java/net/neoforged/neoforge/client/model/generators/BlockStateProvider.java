// Stand-in for NeoForge: net.neoforged.neoforge.client.model.generators.BlockStateProvider, with only what the mod calls.
package net.neoforged.neoforge.client.model.generators;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Writes assets/{ns}/blockstates/{block}.json for each block given a state here, with the block and
 * item models made along the way. The shape helpers build on the game's model templates.
 */
public abstract class BlockStateProvider implements DataProvider {
    protected final Map<Block, IGeneratedBlockState> registeredBlocks = new LinkedHashMap<>();
    private final PackOutput output;
    protected final String modid;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.blockModels = new BlockModelProvider(output, modid, existingFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
        this.itemModels = new ItemModelProvider(output, modid, existingFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
    }

    protected abstract void registerStatesAndModels();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        registeredBlocks.clear();
        blockModels.generatedModels.clear();
        itemModels.generatedModels.clear();
        registerStatesAndModels();
        List<CompletableFuture<?>> writes = new ArrayList<>();
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        registeredBlocks.forEach((b, state) -> writes.add(DataProvider.saveStable(cache, state.toJson(), paths.json(key(b)))));
        writes.add(blockModels.write(cache));
        writes.add(itemModels.write(cache));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Block States: " + modid;
    }

    public BlockModelProvider models() {
        return blockModels;
    }

    public ItemModelProvider itemModels() {
        return itemModels;
    }

    public ResourceLocation modLoc(String path) {
        return ResourceLocation.fromNamespaceAndPath(modid, path);
    }

    public ResourceLocation mcLoc(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    private static ResourceLocation key(Block b) {
        return BuiltInRegistries.BLOCK.getKey(b);
    }

    private static String name(Block b) {
        return key(b).getPath();
    }

    public ResourceLocation blockTexture(Block b) {
        ResourceLocation id = key(b);
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath());
    }

    public VariantBlockStateBuilder getVariantBuilder(Block b) {
        IGeneratedBlockState s = registeredBlocks.computeIfAbsent(b, VariantBlockStateBuilder::new);
        if (s instanceof VariantBlockStateBuilder v) return v;
        throw new IllegalStateException("block " + key(b) + " already has a multipart state");
    }

    public MultiPartBlockStateBuilder getMultipartBuilder(Block b) {
        IGeneratedBlockState s = registeredBlocks.computeIfAbsent(b, MultiPartBlockStateBuilder::new);
        if (s instanceof MultiPartBlockStateBuilder m) return m;
        throw new IllegalStateException("block " + key(b) + " already has a variant state");
    }

    /** The name of a state's value of the property with the given name. */
    private static String val(BlockState s, String property) {
        for (Map.Entry<Property<?>, Comparable<?>> e : s.getValues().entrySet())
            if (e.getKey().getName().equals(property)) return VariantBlockStateBuilder.valueName(e.getKey(), e.getValue());
        throw new IllegalArgumentException("no property " + property + " on " + s);
    }

    /** The block's property of that name, or null when it has none (then nothing is left out for it). */
    private static Property<?> prop(Block b, String name) {
        return b.getStateDefinition().getProperty(name);
    }

    /** Quarter turns: the y rotation of a horizontal direction, south 0, west 90, north 180, east 270. */
    private static int yRot(BlockState s) {
        return (int) Direction.byName(val(s, "facing")).toYRot();
    }

    private static ConfiguredModel[] one(ModelFile m, int x, int y, boolean uvLock) {
        return new ConfiguredModel[] {new ConfiguredModel(m, x, Math.floorMod(y, 360), uvLock, 1)};
    }

    public void simpleBlock(Block b) {
        simpleBlock(b, models().cubeAll(name(b), blockTexture(b)));
    }

    public void simpleBlock(Block b, ModelFile model) {
        getVariantBuilder(b).setModels(new ConfiguredModel(model));
    }

    public void horizontalBlock(Block b, ModelFile model) {
        horizontalBlock(b, s -> model);
    }

    public void horizontalBlock(Block b, Function<BlockState, ModelFile> model) {
        horizontalBlock(b, model, 180);
    }

    public void horizontalBlock(Block b, Function<BlockState, ModelFile> model, int angleOffset) {
        getVariantBuilder(b).forAllStates(s -> one(model.apply(s), 0, yRot(s) + angleOffset, false));
    }

    public void axisBlock(RotatedPillarBlock b, ResourceLocation side, ResourceLocation end) {
        ModelFile vertical = models().cubeColumn(name(b), side, end);
        ModelFile horizontal = models().cubeColumnHorizontal(name(b) + "_horizontal", side, end);
        getVariantBuilder(b).forAllStates(s -> switch (val(s, "axis")) {
            case "y" -> one(vertical, 0, 0, false);
            case "z" -> one(horizontal, 90, 0, false);
            default -> one(horizontal, 90, 90, false);
        });
    }

    public void slabBlock(SlabBlock b, ResourceLocation doubleSlab, ResourceLocation texture) {
        slabBlock(b, doubleSlab, texture, texture, texture);
    }

    public void slabBlock(SlabBlock b, ResourceLocation doubleSlab, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        slabBlock(b, models().slab(name(b), side, bottom, top), models().slabTop(name(b) + "_top", side, bottom, top),
            models().getExistingFile(doubleSlab));
    }

    public void slabBlock(SlabBlock b, ModelFile bottom, ModelFile top, ModelFile doubleSlab) {
        getVariantBuilder(b).forAllStatesExcept(s -> switch (val(s, "type")) {
            case "top" -> one(top, 0, 0, false);
            case "double" -> one(doubleSlab, 0, 0, false);
            default -> one(bottom, 0, 0, false);
        }, prop(b, "waterlogged"));
    }

    public void stairsBlock(StairBlock b, ResourceLocation texture) {
        stairsBlock(b, texture, texture, texture);
    }

    /** The stair models face east; corners on the left turn a further three quarters, upper corners one more. */
    public void stairsBlock(StairBlock b, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        ModelFile straight = models().stairs(name(b), "stairs", side, bottom, top);
        ModelFile inner = models().stairs(name(b) + "_inner", "inner_stairs", side, bottom, top);
        ModelFile outer = models().stairs(name(b) + "_outer", "outer_stairs", side, bottom, top);
        getVariantBuilder(b).forAllStatesExcept(s -> {
            String shape = val(s, "shape");
            boolean upper = val(s, "half").equals("top");
            int y = yRot(s) + 90;
            if (shape.endsWith("_left")) y += 270;
            if (upper && !shape.equals("straight")) y += 90;
            y = Math.floorMod(y, 360);
            ModelFile m = shape.equals("straight") ? straight : shape.startsWith("inner") ? inner : outer;
            return one(m, upper ? 180 : 0, y, y != 0 || upper);
        }, prop(b, "waterlogged"));
    }

    private static final String[] SIDES = {"north", "east", "south", "west"};

    public void wallBlock(WallBlock b, ResourceLocation texture) {
        ModelFile post = models().wallPost(name(b) + "_post", texture);
        ModelFile side = models().wallSide(name(b) + "_side", texture, false);
        ModelFile tall = models().wallSide(name(b) + "_side_tall", texture, true);
        MultiPartBlockStateBuilder mp = getMultipartBuilder(b);
        mp.part().modelFile(post).addModel().when("up", "true");
        for (int i = 0; i < 4; i++) {
            mp.part().modelFile(side).rotationY(i * 90).uvLock(true).addModel().when(SIDES[i], "low");
            mp.part().modelFile(tall).rotationY(i * 90).uvLock(true).addModel().when(SIDES[i], "tall");
        }
    }

    public void fenceBlock(FenceBlock b, ResourceLocation texture) {
        ModelFile post = models().fencePost(name(b) + "_post", texture);
        ModelFile side = models().fenceSide(name(b) + "_side", texture);
        MultiPartBlockStateBuilder mp = getMultipartBuilder(b);
        mp.part().modelFile(post).addModel();
        for (int i = 0; i < 4; i++) mp.part().modelFile(side).rotationY(i * 90).uvLock(true).addModel().when(SIDES[i], "true");
    }

    public void fenceGateBlock(FenceGateBlock b, ResourceLocation texture) {
        ModelFile gate = models().fenceGate(name(b), "template_fence_gate", texture);
        ModelFile open = models().fenceGate(name(b) + "_open", "template_fence_gate_open", texture);
        ModelFile wall = models().fenceGate(name(b) + "_wall", "template_fence_gate_wall", texture);
        ModelFile wallOpen = models().fenceGate(name(b) + "_wall_open", "template_fence_gate_wall_open", texture);
        getVariantBuilder(b).forAllStatesExcept(s -> {
            boolean inWall = val(s, "in_wall").equals("true"), isOpen = val(s, "open").equals("true");
            return one(inWall ? (isOpen ? wallOpen : wall) : (isOpen ? open : gate), 0, yRot(s), true);
        }, prop(b, "powered"));
    }

    /** Closed doors face east at no turn; an open door turns a quarter toward its hinge side. */
    public void doorBlockWithRenderType(DoorBlock b, ResourceLocation bottom, ResourceLocation top, String renderType) {
        Map<String, ModelFile> models = new LinkedHashMap<>();
        for (String half : new String[] {"bottom", "top"})
            for (String hinge : new String[] {"left", "right"})
                for (String open : new String[] {"", "_open"}) {
                    String shape = "door_" + half + "_" + hinge + open;
                    models.put(shape, models().door(name(b) + "_" + half + "_" + hinge + open, shape, bottom, top).renderType(renderType));
                }
        getVariantBuilder(b).forAllStatesExcept(s -> {
            String hinge = val(s, "hinge");
            boolean isOpen = val(s, "open").equals("true");
            int y = yRot(s) + 90 + (isOpen ? (hinge.equals("right") ? 270 : 90) : 0);
            String half = val(s, "half").equals("lower") ? "bottom" : "top";
            return one(models.get("door_" + half + "_" + hinge + (isOpen ? "_open" : "")), 0, y, false);
        }, prop(b, "powered"));
    }

    public void trapdoorBlockWithRenderType(TrapDoorBlock b, ResourceLocation texture, boolean orientable, String renderType) {
        String template = orientable ? "template_orientable_trapdoor_" : "template_trapdoor_";
        ModelFile bottom = models().trapdoor(name(b) + "_bottom", template + "bottom", texture).renderType(renderType);
        ModelFile top = models().trapdoor(name(b) + "_top", template + "top", texture).renderType(renderType);
        ModelFile open = models().trapdoor(name(b) + "_open", template + "open", texture).renderType(renderType);
        getVariantBuilder(b).forAllStatesExcept(s -> {
            boolean upper = val(s, "half").equals("top"), isOpen = val(s, "open").equals("true");
            int y = yRot(s) + 180;
            if (isOpen) return one(open, upper && orientable ? 180 : 0, upper && orientable ? y + 180 : y, false);
            return one(upper ? top : bottom, 0, orientable ? y : 0, false);
        }, prop(b, "powered"), prop(b, "waterlogged"));
    }

    public void paneBlockWithRenderType(IronBarsBlock b, ResourceLocation pane, ResourceLocation edge, String renderType) {
        Map<String, ModelFile> m = new LinkedHashMap<>();
        for (String shape : new String[] {"post", "side", "side_alt", "noside", "noside_alt"})
            m.put(shape, models().pane(name(b) + "_" + shape, "template_glass_pane_" + shape, pane, edge).renderType(renderType));
        MultiPartBlockStateBuilder mp = getMultipartBuilder(b);
        mp.part().modelFile(m.get("post")).addModel();
        mp.part().modelFile(m.get("side")).addModel().when("north", "true");
        mp.part().modelFile(m.get("side")).rotationY(90).addModel().when("east", "true");
        mp.part().modelFile(m.get("side_alt")).addModel().when("south", "true");
        mp.part().modelFile(m.get("side_alt")).rotationY(90).addModel().when("west", "true");
        mp.part().modelFile(m.get("noside")).addModel().when("north", "false");
        mp.part().modelFile(m.get("noside_alt")).addModel().when("east", "false");
        mp.part().modelFile(m.get("noside_alt")).rotationY(90).addModel().when("south", "false");
        mp.part().modelFile(m.get("noside")).rotationY(270).addModel().when("west", "false");
    }
}
