// Stand-in for Minecraft: net.minecraft.server.packs.resources.ResourceManager, with only what the mod calls.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

/** The files of the loaded packs, by id (namespace and path under assets/ or data/). */
public interface ResourceManager extends ResourceProvider {
    Set<String> getNamespaces();
    /** Files under the folder (in every namespace) whose ids pass the filter. */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);

    enum Empty implements ResourceManager {
        INSTANCE;

        @Override public Optional<Resource> getResource(ResourceLocation id) { return Optional.empty(); }
        @Override public Set<String> getNamespaces() { return Set.of(); }
        @Override public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) { return Map.of(); }
    }
}
