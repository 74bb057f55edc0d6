// Stand-in for NeoForge: net.neoforged.neoforge.common.data.DataMapProvider, with only what the mod calls.
package net.neoforged.neoforge.common.data;

public class DataMapProvider {
}
