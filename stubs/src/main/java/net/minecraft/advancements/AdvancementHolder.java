// Stand-in for Minecraft: net.minecraft.advancements.AdvancementHolder, with only what the mod calls.
package net.minecraft.advancements;

public class AdvancementHolder {
}
