// Stand-in for Minecraft: net.minecraft.world.item.context.UseOnContext, with only what the mod calls.
package net.minecraft.world.item.context;

public class UseOnContext {
}
