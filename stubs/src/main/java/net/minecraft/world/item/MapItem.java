// Stand-in for Minecraft: net.minecraft.world.item.MapItem, with only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** A filled map; its data lives in the overworld's saved data as "map_<id>". Held, it draws the land around it. */
public class MapItem extends Item {
    public MapItem(Properties properties) { super(properties); }

    public static ItemStack create(Level level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(Items.FILLED_MAP);
        if (level instanceof ServerLevel sl) {
            DimensionDataStorage storage = storage(sl);
            IdCounter counter = storage.computeIfAbsent(IdCounter.FACTORY, "idcounts");
            int id = counter.next++;
            counter.setDirty();
            storage.set("map_" + id, MapItemSavedData.createFresh(x, z, scale, trackingPosition, unlimitedTracking, level.dimension()));
            stack.set(DataComponents.MAP_ID, id);
        }
        return stack;
    }

    public static MapItemSavedData getSavedData(ItemStack stack, Level level) {
        Integer id = stack.get(DataComponents.MAP_ID);
        return id == null || !(level instanceof ServerLevel sl) ? null : storage(sl).get(factory(), "map_" + id);
    }

    /** Held in a hand, a map draws the land around its holder (the server's copy). */
    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        MapItemSavedData data = level.isClientSide ? null : getSavedData(stack, level);
        if (data != null && !data.locked && (selected || entity instanceof Player p && p.getOffhandItem() == stack)) update(level, entity, data);
    }

    /**
     * Draws the map within its reach of the viewer, a sixteenth of its columns each tick: each pixel takes the map
     * colour of the topmost block of its column that has one, lighter where the ground rose from the pixel to the
     * north, darker where it fell.
     */
    public void update(Level level, Entity viewer, MapItemSavedData data) {
        if (level.dimension() != data.dimension) return;
        int blocks = 1 << data.scale, reach = 128 / blocks;
        int vx = Mth.floor(viewer.getX() - data.centerX) / blocks + 64, vz = Mth.floor(viewer.getZ() - data.centerZ) / blocks + 64;
        for (int x = Math.max(0, vx - reach + 1); x < Math.min(MapItemSavedData.SIZE, vx + reach); x++) {
            if ((x & 15) != (level.getGameTime() & 15)) continue;
            double north = 0;
            for (int z = vz - reach - 1; z < vz + reach; z++) {
                int wx = (data.centerX / blocks + x - 64) * blocks, wz = (data.centerZ / blocks + z - 64) * blocks;
                BlockPos pos = new BlockPos(wx, level.getHeight(Heightmap.Types.WORLD_SURFACE, wx, wz), wz);
                MapColor colour = MapColor.NONE;
                while (colour == MapColor.NONE && pos.getY() > level.getMinBuildHeight()) {
                    pos = pos.below();
                    colour = level.getBlockState(pos).getMapColor(level, pos);
                }
                double rise = (pos.getY() - north) * 4.0 / (blocks + 4) + ((x + z & 1) - 0.5) * 0.4;
                north = pos.getY();
                int dx = x - vx, dz = z - vz;
                if (z < 0 || z >= MapItemSavedData.SIZE || dx * dx + dz * dz >= reach * reach) continue;
                int brightness = rise > 0.6 ? 2 : rise < -0.6 ? 0 : 1;
                data.setColor(x, z, (byte) (colour == MapColor.NONE ? 0 : colour.id * 4 + brightness));
            }
        }
    }

    /** Would paint the biome colours of the map's area; no biomes are kept here, so the map stays blank. */
    public static void renderBiomePreviewMap(ServerLevel level, ItemStack stack) {}

    private static DimensionDataStorage storage(ServerLevel level) {
        ServerLevel overworld = level.getServer() == null ? null : level.getServer().overworld();
        return (overworld != null ? overworld : level).getDataStorage();
    }

    private static SavedData.Factory<MapItemSavedData> factory() {
        return new SavedData.Factory<>(() -> MapItemSavedData.createFresh(0, 0, (byte) 0, false, false, Level.OVERWORLD),
                (tag, registries) -> new MapItemSavedData(tag.getInt("xCenter"), tag.getInt("zCenter"), tag.getByte("scale"),
                        tag.getBoolean("locked"), ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("dimension")))) {
                    { colors = tag.getByteArray("colors").length == colors.length ? tag.getByteArray("colors") : colors; }
                });
    }

    static final class IdCounter extends SavedData {
        static final SavedData.Factory<IdCounter> FACTORY = new SavedData.Factory<>(IdCounter::new, (tag, registries) -> {
            IdCounter c = new IdCounter();
            c.next = tag.getInt("map");
            return c;
        });
        int next;

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            tag.putInt("map", next);
            return tag;
        }
    }
}
