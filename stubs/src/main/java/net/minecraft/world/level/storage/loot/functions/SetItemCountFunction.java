// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.functions.SetItemCountFunction, with only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

public class SetItemCountFunction {
}
