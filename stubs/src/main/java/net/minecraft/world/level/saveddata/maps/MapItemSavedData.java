// Stand-in for Minecraft: net.minecraft.world.level.saveddata.maps.MapItemSavedData, with only what the mod calls.
package net.minecraft.world.level.saveddata.maps;

public class MapItemSavedData {
}
