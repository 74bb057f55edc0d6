// Stand-in for NeoForge: net.neoforged.neoforge.items.ItemHandlerHelper, with only what the mod calls.
package net.neoforged.neoforge.items;

public class ItemHandlerHelper {
}
