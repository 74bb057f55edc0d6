// Stand-in for NeoForge's mod loader (FML): net.neoforged.fml.common.Mod, with only what the mod calls.
package net.neoforged.fml.common;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Mod {
}
