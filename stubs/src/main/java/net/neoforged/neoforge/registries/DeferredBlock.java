// Stand-in for NeoForge: net.neoforged.neoforge.registries.DeferredBlock, with only what the mod calls.
package net.neoforged.neoforge.registries;

public class DeferredBlock<T0> {
}
