// Part of the host program (Host): the server's resource manager, over the data/ (or assets/) folders of
// every class path root, folders and jars alike, in class path order.
package net.neoforged.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * The files under {@code ROOT/<namespace>/} of each class path root, by id (namespace and the path
 * below it). A file found in several roots is kept once per root, the first root first. Library jars
 * from the local Maven repository are passed over, as ModLoader does.
 */
public final class ClassPathResources implements ResourceManager {
    private final Map<ResourceLocation, List<Resource>> files = new TreeMap<>(
            (a, b) -> a.toString().compareTo(b.toString()));

    private ClassPathResources() {}

    /** Scans the class path for files under {@code root/} ("data" or "assets"); with several roots, the first one's copies come first. */
    public static ClassPathResources scan(String... roots) {
        ClassPathResources r = new ClassPathResources();
        for (String root : roots) for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path p = Path.of(entry);
            try {
                if (Files.isDirectory(p)) r.scanFolder(p, root);
                else if (entry.endsWith(".jar") && Files.isRegularFile(p) && !entry.contains("/.m2/")) r.scanJar(p, root);
            } catch (IOException e) {
                throw new IllegalStateException("reading " + p, e);
            }
        }
        return r;
    }

    private void scanFolder(Path base, String root) throws IOException {
        Path dir = base.resolve(root);
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile).sorted()::iterator) {
                add(dir.relativize(f).toString().replace('\\', '/'), base.toString(), IoSupplier.create(f));
            }
        }
    }

    private void scanJar(Path jarPath, String root) throws IOException {
        try (JarFile jar = new JarFile(jarPath.toFile())) {
            for (var e : (Iterable<java.util.jar.JarEntry>) jar.stream()::iterator) {
                if (e.isDirectory() || !e.getName().startsWith(root + "/")) continue;
                String name = e.getName();
                add(name.substring(root.length() + 1), jarPath.toString(), () -> {
                    JarFile j = new JarFile(jarPath.toFile());
                    InputStream in = j.getInputStream(j.getEntry(name));
                    return new java.io.FilterInputStream(in) {
                        @Override public void close() throws IOException {
                            super.close();
                            j.close();
                        }
                    };
                });
            }
        }
    }

    private void add(String relative, String pack, IoSupplier<InputStream> open) {
        int slash = relative.indexOf('/');
        if (slash <= 0) return;
        ResourceLocation id = ResourceLocation.tryBuild(relative.substring(0, slash), relative.substring(slash + 1));
        if (id != null) files.computeIfAbsent(id, k -> new ArrayList<>()).add(new Resource(pack, open));
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation id) {
        List<Resource> l = files.get(id);
        return l == null ? Optional.empty() : Optional.of(l.getFirst());
    }

    /** Every copy of a file, one per root that has it, first root first. */
    public List<Resource> getResourceStack(ResourceLocation id) { return files.getOrDefault(id, List.of()); }

    @Override
    public Set<String> getNamespaces() {
        Set<String> out = new LinkedHashSet<>();
        for (ResourceLocation id : files.keySet()) out.add(id.getNamespace());
        return out;
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new LinkedHashMap<>();
        listResourceStacks(path, filter).forEach((id, l) -> out.put(id, l.getFirst()));
        return out;
    }

    /** Files under the folder (in every namespace) whose ids pass the filter, with every copy. */
    public Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Resource>> out = new LinkedHashMap<>();
        String prefix = path.endsWith("/") ? path : path + "/";
        files.forEach((id, l) -> {
            if (id.getPath().startsWith(prefix) && filter.test(id)) out.put(id, l);
        });
        return out;
    }
}
