// Stand-in for NeoForge: net.neoforged.neoforge.common.data.ExistingFileHelper, with only what the mod calls.
package net.neoforged.neoforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Answers whether a hand-written resource exists in the given source roots, or was generated earlier
 * in the run. The game's own files (namespace minecraft) cannot be had here and count as present;
 * a disabled helper finds everything.
 */
public class ExistingFileHelper {
    private final List<Path> roots;
    private final boolean enabled;
    private final Set<Path> generated = new HashSet<>();

    public ExistingFileHelper(List<Path> roots, boolean enabled) {
        this.roots = List.copyOf(roots);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    static Path relative(ResourceLocation id, PackOutput.Target target, String kind, String extension) {
        return Path.of(target == PackOutput.Target.DATA_PACK ? "data" : "assets", id.getNamespace(), kind,
            id.getPath() + extension);
    }

    public boolean exists(ResourceLocation id, PackOutput.Target target, String kind, String extension) {
        if (!enabled || id.getNamespace().equals("minecraft")) return true;
        Path rel = relative(id, target, kind, extension);
        return generated.contains(rel) || roots.stream().anyMatch(r -> Files.exists(r.resolve(rel)));
    }

    public void trackGenerated(ResourceLocation id, PackOutput.Target target, String kind, String extension) {
        generated.add(relative(id, target, kind, extension));
    }
}
