// Stand-in for NeoForge: net.neoforged.neoforge.client.model.BakedModelWrapper, with only what the mod calls.
package net.neoforged.neoforge.client.model;

public class BakedModelWrapper<T0> {
}
