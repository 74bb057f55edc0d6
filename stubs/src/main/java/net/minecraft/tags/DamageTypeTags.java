// Stand-in for Minecraft: net.minecraft.tags.DamageTypeTags, with only what the mod calls.
package net.minecraft.tags;

public class DamageTypeTags {
}
