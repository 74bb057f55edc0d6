// Stand-in for Minecraft: net.minecraft.world.entity.ai.attributes.Attributes, with only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
}
