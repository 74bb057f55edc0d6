// Stand-in for NeoForge: net.neoforged.neoforge.common.util.TriState, with only what the mod calls.
package net.neoforged.neoforge.common.util;

public class TriState {
}
