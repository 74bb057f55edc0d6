// Stand-in for Minecraft: net.minecraft.world.item.MapItem, with only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** A filled map; its data lives in the overworld's saved data as "map_<id>". */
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
