// Stand-in for Minecraft: net.minecraft.world.level.saveddata.maps.MapId, with only what the mod calls.
package net.minecraft.world.level.saveddata.maps;

/** The number of a map; its data is saved as "map_<id>". */
public record MapId(int id) {
    public String key() { return "map_" + id; }
}
