// Stand-in for NeoForge: net.neoforged.neoforge.registries.DeferredRegister, with only what the mod calls.
package net.neoforged.neoforge.registries;

public class DeferredRegister<T0> {
    public static class Blocks {
    }
    public static class Items {
    }
}
