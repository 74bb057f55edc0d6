// Stand-in for NeoForge: net.neoforged.neoforge.common.util.BlockSnapshot, with only what the mod calls.
package net.neoforged.neoforge.common.util;

public class BlockSnapshot {
}
