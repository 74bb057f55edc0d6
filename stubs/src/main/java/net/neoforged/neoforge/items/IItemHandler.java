// Stand-in for NeoForge: net.neoforged.neoforge.items.IItemHandler, with only what the mod calls.
package net.neoforged.neoforge.items;

public interface IItemHandler {
}
