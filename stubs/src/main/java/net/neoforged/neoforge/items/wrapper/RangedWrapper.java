// Stand-in for NeoForge: net.neoforged.neoforge.items.wrapper.RangedWrapper, with only what the mod calls.
package net.neoforged.neoforge.items.wrapper;

public class RangedWrapper {
}
