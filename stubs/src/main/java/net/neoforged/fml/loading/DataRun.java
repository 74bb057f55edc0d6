// Part of the host program (Host): NeoForge's data run, which posts GatherDataEvent and runs every provider.
package net.neoforged.fml.loading;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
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
        var container = ModLoader.load();
        List<HolderLookup.RegistryLookup<?>> lookups = new ArrayList<>();
        for (Registry<?> r : BuiltInRegistries.REGISTRY) lookups.add(r.asLookup());
        DataGenerator gen = new DataGenerator(out);
        // Existing files are looked for in the mod's own resources and in what this run wrote.
        ExistingFileHelper files = new ExistingFileHelper(List.of(Path.of("src/main/resources"), out), true);
        container.getEventBus().post(new GatherDataEvent(gen, files,
                CompletableFuture.completedFuture(HolderLookup.Provider.create(lookups.stream())), true, true));
        gen.run();
        return 0;
    }
}
