// Stand-in for NeoForge's mod loader (FML): net.neoforged.fml.loading.FMLPaths, with only what the mod calls.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config"), MODSDIR("mods");

    private static Path root = Path.of("").toAbsolutePath();
    private final String relative;

    FMLPaths(String relative) { this.relative = relative; }

    public Path get() { return root.resolve(relative); }

    /** Host setting: the game directory the others are resolved against. */
    public static void setGameDir(Path dir) { root = dir.toAbsolutePath(); }
}
