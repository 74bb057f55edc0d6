// Stand-in for NeoForge: net.neoforged.neoforge.capabilities.ICapabilityProvider, with only what the mod calls.
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    /** Null when the object has no such capability for this context. */
    T getCapability(O object, C context);
}
