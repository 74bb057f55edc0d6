// Stand-in for NeoForge: net.neoforged.neoforge.registries.DeferredItem, with only what the mod calls.
package net.neoforged.neoforge.registries;

public class DeferredItem<T0> {
}
