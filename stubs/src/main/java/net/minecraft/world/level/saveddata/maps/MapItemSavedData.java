// Stand-in for Minecraft: net.minecraft.world.level.saveddata.maps.MapItemSavedData, with only what the mod calls.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/** One map: its centre, scale, dimension and 128 x 128 colour bytes (packed map colour ids). */
public class MapItemSavedData extends SavedData {
    public static final int SIZE = 128;
    public final int centerX;
    public final int centerZ;
    public final ResourceKey<Level> dimension;
    public final byte scale;
    public final boolean locked;
    public byte[] colors = new byte[SIZE * SIZE];

    public MapItemSavedData(int centerX, int centerZ, byte scale, boolean locked, ResourceKey<Level> dimension) {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.scale = scale;
        this.locked = locked;
        this.dimension = dimension;
    }

    public static SavedData.Factory<MapItemSavedData> factory() {
        return new SavedData.Factory<>(() -> new MapItemSavedData(0, 0, (byte) 0, false, Level.OVERWORLD), MapItemSavedData::load);
    }

    public static MapItemSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        ResourceKey<Level> dim = ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION,
                net.minecraft.resources.ResourceLocation.parse(tag.getString("dimension")));
        MapItemSavedData d = new MapItemSavedData(tag.getInt("xCenter"), tag.getInt("zCenter"), tag.getByte("scale"),
                tag.getBoolean("locked"), dim);
        byte[] c = tag.getByteArray("colors");
        if (c.length == SIZE * SIZE) d.colors = c;
        return d;
    }

    public static MapItemSavedData createFresh(double x, double z, byte scale, boolean tracking, boolean unlimited,
            ResourceKey<Level> dimension) {
        int size = SIZE * (1 << scale);
        int cx = Math.floorDiv((int) Math.floor(x + 64.0), size) * size + size / 2 - 64;
        int cz = Math.floorDiv((int) Math.floor(z + 64.0), size) * size + size / 2 - 64;
        // tracking and unlimited are ignored; Minecraft's map keeps them as its tracking settings.
        return new MapItemSavedData(cx, cz, scale, false, dimension);
    }

    public void setColor(int x, int z, byte color) {
        colors[x + z * SIZE] = color;
        // Marks dirty even when the byte is unchanged; Minecraft does so only on a change.
        setDirty();
    }

    /** Adds a marker to the map stack itself, kept in its custom data under "Decorations". */
    public static void addTargetDecoration(ItemStack map, BlockPos target, String key, Holder<MapDecorationType> type) {
        // Minecraft keeps markers in the map_decorations component; this stub writes them to
        // custom data instead.
        CompoundTag tag = map.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        ListTag list = tag.getList("Decorations", Tag.TAG_COMPOUND);
        CompoundTag d = new CompoundTag();
        d.putString("id", key);
        d.putString("type", type.value().assetId().toString());
        d.putDouble("x", target.getX());
        d.putDouble("z", target.getZ());
        list.add(d);
        tag.put("Decorations", list);
        map.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putString("dimension", dimension.location().toString());
        tag.putInt("xCenter", centerX);
        tag.putInt("zCenter", centerZ);
        tag.putByte("scale", scale);
        tag.putBoolean("locked", locked);
        tag.putByteArray("colors", colors);
        return tag;
    }
}
