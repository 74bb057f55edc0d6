// Stand-in for NeoForge: net.neoforged.neoforge.client.extensions.common.IClientItemExtensions, with only what the mod calls.
package net.neoforged.neoforge.client.extensions.common;

public class IClientItemExtensions {
}
