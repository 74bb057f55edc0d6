// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction, with only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

public class CopyComponentsFunction {
    public static class Source {
    }
}
