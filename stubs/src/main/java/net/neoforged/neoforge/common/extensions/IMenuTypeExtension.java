// Stand-in for NeoForge: net.neoforged.neoforge.common.extensions.IMenuTypeExtension, with only what the mod calls.
package net.neoforged.neoforge.common.extensions;

public class IMenuTypeExtension {
}
