// Stand-in for Minecraft: net.minecraft.server.packs.resources.ResourceManager, with only what the mod calls.
package net.minecraft.server.packs.resources;

public class ResourceManager {
}
