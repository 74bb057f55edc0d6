// Stand-in for Minecraft: net.minecraft.world.level.saveddata.maps.MapDecorationTypes, with only what the mod calls.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class MapDecorationTypes {
    public static final Holder<MapDecorationType> PLAYER = type("player", true);
    public static final Holder<MapDecorationType> TARGET_X = type("target_x", true);
    public static final Holder<MapDecorationType> RED_X = type("red_x", false);

    private static Holder<MapDecorationType> type(String id, boolean onFrame) {
        // Direct holders, unlike Minecraft's registered ones, so they carry no key.
        return Holder.direct(new MapDecorationType(ResourceLocation.withDefaultNamespace(id), onFrame));
    }
}
