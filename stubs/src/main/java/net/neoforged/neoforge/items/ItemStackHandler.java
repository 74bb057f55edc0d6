// Stand-in for NeoForge: net.neoforged.neoforge.items.ItemStackHandler, with only what the mod calls.
package net.neoforged.neoforge.items;

public class ItemStackHandler {
}
