// Stand-in for Minecraft: net.minecraft.world.item.CreativeModeTabs, with only what the mod calls.
package net.minecraft.world.item;

public class CreativeModeTabs {
}
