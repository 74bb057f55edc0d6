// Stand-in for NeoForge: net.neoforged.neoforge.common.data.JsonCodecProvider, with only what the mod calls.
package net.neoforged.neoforge.common.data;

public class JsonCodecProvider<T0> {
}
