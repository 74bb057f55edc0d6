// Stand-in for NeoForge: net.neoforged.neoforge.registries.DeferredHolder, with only what the mod calls.
package net.neoforged.neoforge.registries;

public class DeferredHolder<T0, T1> {
}
