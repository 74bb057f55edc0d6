// Stand-in for NeoForge's mod loader (FML): net.neoforged.fml.config.IConfigSpec, with only what the mod calls.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;

public interface IConfigSpec {
    /** Takes the values of a loaded config file. */
    void acceptConfig(UnmodifiableCommentedConfig config);

    boolean isEmpty();
}
