// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager, with only what the mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

/** Structure templates by id, read from data/<namespace>/structure/<path>.nbt on the class path. */
public class StructureTemplateManager {
    private final HolderLookup.Provider registries;
    private final Map<ResourceLocation, Optional<StructureTemplate>> cache = new HashMap<>();

    public StructureTemplateManager(HolderLookup.Provider registries) { this.registries = registries; }

    public Optional<StructureTemplate> get(ResourceLocation id) { return cache.computeIfAbsent(id, this::load); }

    public StructureTemplate getOrCreate(ResourceLocation id) {
        return get(id).orElseGet(() -> {
            StructureTemplate t = new StructureTemplate();
            cache.put(id, Optional.of(t));
            return t;
        });
    }

    private Optional<StructureTemplate> load(ResourceLocation id) {
        // Only the class path is searched; Minecraft also looks in the world's generated
        // structures and in loaded data packs.
        String path = "/data/" + id.getNamespace() + "/structure/" + id.getPath() + ".nbt";
        try (InputStream in = StructureTemplateManager.class.getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            StructureTemplate t = new StructureTemplate();
            t.load(registries.lookupOrThrow(Registries.BLOCK), NbtIo.readCompressed(in, NbtAccounter.unlimitedHeap()));
            return Optional.of(t);
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
