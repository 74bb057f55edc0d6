// Part of the host program (Host): NeoForge's config files. Each ModConfigSpec the mod registered is read
// from its TOML file (night-config), which is first written with the defaults and comments when missing.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * SERVER configs live in WORLD/serverconfig/ and load as a world starts; COMMON (and, on the client side,
 * CLIENT) configs live in the game directory's config/ folder and load at start-up.
 */
public final class ConfigFiles {
    private ConfigFiles() {}

    /** Loads the configs of one type from the folder. */
    public static void load(ModConfig.Type type, Path folder) {
        for (ModConfig c : ModLoader.container().getConfigs()) {
            if (c.getType() == type) load(c, folder.resolve(c.getFileName()));
        }
    }

    /** COMMON configs, and CLIENT ones when the client side runs, from FMLPaths.CONFIGDIR. */
    public static void loadStartup() {
        load(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        if (FMLEnvironment.dist == Dist.CLIENT) load(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
    }

    /** Reads the file (adding any value it lacks, with its default and comment) and hands it to the spec. */
    static void load(ModConfig config, Path file) {
        if (!(config.getSpec() instanceof ModConfigSpec spec)) return;
        try {
            CommentedConfig toml = TomlFormat.newConfig(LinkedHashMap::new);
            if (Files.exists(file)) {
                try (Reader r = Files.newBufferedReader(file)) {
                    TomlFormat.instance().createParser().parse(r, toml, ParsingMode.REPLACE);
                }
            }
            boolean changed = !Files.exists(file);
            for (ModConfigSpec.ConfigValue<?> v : spec.getValues()) {
                if (!toml.contains(v.getPath())) {
                    toml.set(v.getPath(), v.getDefault());
                    changed = true;
                }
                if (!v.getComment().isEmpty()) toml.setComment(v.getPath(), " " + v.getComment().replace("\n", "\n "));
            }
            if (changed) {
                Files.createDirectories(file.getParent());
                TomlFormat.instance().createWriter().write(toml, file, WritingMode.REPLACE);
            }
            spec.acceptConfig(toml);
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("config " + file + " could not be read: " + e.getMessage(), e);
        }
    }
}
