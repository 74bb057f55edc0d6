// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.providers.number.ConstantValue, with only what the mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

public class ConstantValue {
}
