// Stand-in for Minecraft: net.minecraft.server.packs.resources.Resource, with only what the mod calls.
package net.minecraft.server.packs.resources;

public class Resource {
}
