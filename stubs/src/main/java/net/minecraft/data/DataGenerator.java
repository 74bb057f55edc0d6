// Stand-in for Minecraft: net.minecraft.data.DataGenerator, with only what the mod calls.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Collects the providers of a run and runs them in the order they were added. */
public class DataGenerator {
    private final PackOutput output;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path root) {
        this.output = new PackOutput(root);
    }

    public PackOutput getPackOutput() {
        return output;
    }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (!run) return provider;
        // Providers are known by name, so two of one name are refused.
        for (DataProvider p : providers)
            if (p.getName().equals(provider.getName())) throw new IllegalStateException("Duplicate provider: " + provider.getName());
        providers.add(provider);
        return provider;
    }

    public List<DataProvider> getProviders() {
        return List.copyOf(providers);
    }

    public void run() {
        run(CachedOutput.NO_CACHE);
    }

    public void run(CachedOutput cache) {
        for (DataProvider p : providers) {
            try {
                p.run(cache).join();
            } catch (RuntimeException e) {
                throw new IllegalStateException("data provider " + p.getName() + " failed", e);
            }
        }
    }
}
