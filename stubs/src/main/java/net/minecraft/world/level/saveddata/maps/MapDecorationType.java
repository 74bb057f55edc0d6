// Stand-in for Minecraft: net.minecraft.world.level.saveddata.maps.MapDecorationType, with only what the mod calls.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.resources.ResourceLocation;

/** A kind of map marker: its sprite and whether it shows on item frames. */
public record MapDecorationType(ResourceLocation assetId, boolean showOnItemFrame) {
}
