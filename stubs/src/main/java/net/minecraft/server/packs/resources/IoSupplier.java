// Stand-in for Minecraft: net.minecraft.server.packs.resources.IoSupplier, with only what the mod calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;

    static IoSupplier<java.io.InputStream> create(Path file) { return () -> Files.newInputStream(file); }
}
