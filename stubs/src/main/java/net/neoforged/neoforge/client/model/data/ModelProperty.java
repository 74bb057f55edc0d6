// Stand-in for NeoForge: net.neoforged.neoforge.client.model.data.ModelProperty, with only what the mod calls.
package net.neoforged.neoforge.client.model.data;

/** A key for a value in {@link ModelData}. */
public class ModelProperty<T> {
}
