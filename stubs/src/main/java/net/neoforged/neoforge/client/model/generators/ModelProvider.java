// Stand-in for NeoForge: net.neoforged.neoforge.client.model.generators.ModelProvider, with only what the mod calls.
package net.neoforged.neoforge.client.model.generators;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** Writes assets/{ns}/models/{folder}/{name}.json for each model built here; shapes on the game's templates. */
public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    protected final PackOutput output;
    protected final String modid;
    protected final String folder;
    protected final ExistingFileHelper existingFileHelper;
    private final BiFunction<ResourceLocation, ExistingFileHelper, T> factory;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();

    protected ModelProvider(PackOutput output, String modid, String folder,
            BiFunction<ResourceLocation, ExistingFileHelper, T> factory, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    public ResourceLocation modLoc(String path) {
        return ResourceLocation.fromNamespaceAndPath(modid, path);
    }

    public ResourceLocation mcLoc(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    /** A path not under block/ or item/ goes under this provider's folder. */
    private ResourceLocation inFolder(ResourceLocation loc) {
        String p = loc.getPath();
        // The stub adds the folder unless the path starts with block/, item/ or builtin/. NeoForge
        // adds it only when the path has no slash at all. So "custom/foo" stays custom/foo in
        // NeoForge but becomes block/custom/foo under a block provider in this stub, while a plain
        // "foo" gets the folder in both.
        return p.startsWith("block/") || p.startsWith("item/") || p.startsWith("builtin/") ? loc
            : ResourceLocation.fromNamespaceAndPath(loc.getNamespace(), folder + "/" + p);
    }

    private ResourceLocation id(String name) {
        return inFolder(name.contains(":") ? ResourceLocation.parse(name) : modLoc(name));
    }

    public T getBuilder(String name) {
        ResourceLocation loc = id(name);
        existingFileHelper.trackGenerated(loc, PackOutput.Target.RESOURCE_PACK, "models", ".json");
        return generatedModels.computeIfAbsent(loc, l -> factory.apply(l, existingFileHelper));
    }

    public ModelFile.ExistingModelFile getExistingFile(ResourceLocation path) {
        ResourceLocation loc = inFolder(path);
        if (!existingFileHelper.exists(loc, PackOutput.Target.RESOURCE_PACK, "models", ".json"))
            throw new IllegalStateException("Model " + loc + " does not exist");
        return new ModelFile.ExistingModelFile(loc);
    }

    public T withExistingParent(String name, ResourceLocation parent) {
        return getBuilder(name).parent(getExistingFile(parent));
    }

    public T withExistingParent(String name, String parent) {
        return withExistingParent(name, mcLoc(parent));
    }

    /** A model on a game template, its textures given as key, value pairs. */
    private T template(String name, String parent, Object... textures) {
        T b = withExistingParent(name, "block/" + parent);
        for (int i = 0; i < textures.length; i += 2) b.texture((String) textures[i], (ResourceLocation) textures[i + 1]);
        return b;
    }

    public T cubeAll(String name, ResourceLocation texture) {
        return template(name, "cube_all", "all", texture);
    }

    public T cube(String name, ResourceLocation down, ResourceLocation up, ResourceLocation north,
            ResourceLocation south, ResourceLocation east, ResourceLocation west) {
        return template(name, "cube", "down", down, "up", up, "north", north, "south", south, "east", east, "west", west);
    }

    public T cubeColumn(String name, ResourceLocation side, ResourceLocation end) {
        return template(name, "cube_column", "side", side, "end", end);
    }

    public T cubeColumnHorizontal(String name, ResourceLocation side, ResourceLocation end) {
        return template(name, "cube_column_horizontal", "side", side, "end", end);
    }

    public T cubeBottomTop(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        return template(name, "cube_bottom_top", "side", side, "bottom", bottom, "top", top);
    }

    public T orientable(String name, ResourceLocation side, ResourceLocation front, ResourceLocation top) {
        return template(name, "orientable", "side", side, "front", front, "top", top);
    }

    public T carpet(String name, ResourceLocation wool) {
        return template(name, "carpet", "wool", wool);
    }

    public T slab(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        return template(name, "slab", "side", side, "bottom", bottom, "top", top);
    }

    public T slabTop(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        return template(name, "slab_top", "side", side, "bottom", bottom, "top", top);
    }

    public T stairs(String name, String shape, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        return template(name, shape, "side", side, "bottom", bottom, "top", top);
    }

    public T wallPost(String name, ResourceLocation wall) {
        return template(name, "template_wall_post", "wall", wall);
    }

    public T wallSide(String name, ResourceLocation wall, boolean tall) {
        return template(name, tall ? "template_wall_side_tall" : "template_wall_side", "wall", wall);
    }

    public T wallInventory(String name, ResourceLocation wall) {
        return template(name, "wall_inventory", "wall", wall);
    }

    public T fencePost(String name, ResourceLocation texture) {
        return template(name, "fence_post", "texture", texture);
    }

    public T fenceSide(String name, ResourceLocation texture) {
        return template(name, "fence_side", "texture", texture);
    }

    public T fenceInventory(String name, ResourceLocation texture) {
        return template(name, "fence_inventory", "texture", texture);
    }

    public T fenceGate(String name, String shape, ResourceLocation texture) {
        return template(name, shape, "texture", texture);
    }

    public T door(String name, String shape, ResourceLocation bottom, ResourceLocation top) {
        return template(name, shape, "bottom", bottom, "top", top);
    }

    public T trapdoor(String name, String shape, ResourceLocation texture) {
        return template(name, shape, "texture", texture);
    }

    public T pane(String name, String shape, ResourceLocation pane, ResourceLocation edge) {
        return template(name, shape, "pane", pane, "edge", edge);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        generatedModels.clear();
        registerModels();
        return write(cache);
    }

    CompletableFuture<?> write(CachedOutput cache) {
        List<CompletableFuture<?>> writes = new ArrayList<>();
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        generatedModels.forEach((loc, b) -> writes.add(DataProvider.saveStable(cache, b.toJson(), paths.json(loc))));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Models (" + folder + "): " + modid;
    }
}
