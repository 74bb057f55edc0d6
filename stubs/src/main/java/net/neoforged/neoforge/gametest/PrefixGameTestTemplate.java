// Stand-in for NeoForge: net.neoforged.neoforge.gametest.PrefixGameTestTemplate, with only what the mod calls.
package net.neoforged.neoforge.gametest;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface PrefixGameTestTemplate {
}
