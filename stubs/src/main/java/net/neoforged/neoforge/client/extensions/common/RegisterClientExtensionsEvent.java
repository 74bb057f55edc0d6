// Stand-in for NeoForge: net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent, with only what the mod calls.
package net.neoforged.neoforge.client.extensions.common;

public class RegisterClientExtensionsEvent {
}
