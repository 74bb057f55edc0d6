// Stand-in for Minecraft: net.minecraft.world.entity.ai.village.poi.PoiType, with only what the mod calls.
package net.minecraft.world.entity.ai.village.poi;

public class PoiType {
}
