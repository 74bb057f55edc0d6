// Part of the host program (Host): NeoForge's data run, which posts GatherDataEvent and runs every provider.
package net.neoforged.fml.loading;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/** {@code data OUT}: writes everything the mod's data generators make under OUT. */
public final class DataRun {
    private DataRun() {}

    public static int run(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: Host data OUT");
            return 2;
        }
        Path out = Path.of(args[0]).toAbsolutePath();
        // The files the last run wrote go first, so nothing stale stays or counts as existing.
        Path written = out.resolve(".cache/host-data");
        if (Files.exists(written)) {
            for (String f : Files.readAllLines(written)) {
                Path old = out.resolve(f).normalize();
                if (old.startsWith(out)) Files.deleteIfExists(old);
            }
        }
        var container = ModLoader.load();
        List<HolderLookup.RegistryLookup<?>> lookups = new ArrayList<>();
        for (Registry<?> r : BuiltInRegistries.REGISTRY) lookups.add(r.asLookup());
        DataGenerator gen = new DataGenerator(out);
        // Existing files are looked for in the mod's own resources and in what this run wrote.
        ExistingFileHelper files = new ExistingFileHelper(List.of(Path.of("src/main/resources"), out), true);
        container.getEventBus().post(new GatherDataEvent(gen, files,
                CompletableFuture.completedFuture(HolderLookup.Provider.create(lookups.stream())), true, true));
        // Each provider writes through its own output, so a file that two providers write is noticed
        // (in the game the later one silently wins).
        Map<Path, String> writers = new ConcurrentHashMap<>();
        int total = 0;
        for (DataProvider p : gen.getProviders()) {
            AtomicInteger count = new AtomicInteger();
            CachedOutput cache = (path, data, hash) -> {
                String before = writers.put(path, p.getName());
                if (before != null && !before.equals(p.getName())) {
                    System.out.println("data: WARNING " + p.getName() + " overwrites " + out.relativize(path) + " written by " + before);
                }
                count.incrementAndGet();
                CachedOutput.NO_CACHE.writeIfNeeded(path, data, hash);
            };
            try {
                p.run(cache).join();
            } catch (RuntimeException e) {
                throw new IllegalStateException("data provider " + p.getName() + " failed", e);
            }
            System.out.println("data: " + p.getName() + ": " + count.get() + " files");
            total += count.get();
        }
        Files.createDirectories(written.getParent());
        Files.write(written, writers.keySet().stream().map(f -> out.relativize(f).toString()).sorted().toList());
        System.out.println("data: " + total + " files written to " + out + " (" + writers.size() + " distinct)");
        return 0;
    }
}
