/*
 * Serialises each showcase that Showcases builds into structure-template NBT and writes one
 * compressed .nbt file per name. structure() walks the full size box, builds a palette of distinct
 * block states in first-seen order and records one block entry per position. run() does this for
 * every name in Showcases.ALL on a background task and hands the bytes to the cache together with
 * their SHA-1 hash.
 */
package de.pelderix.medici.datagen;

import com.google.common.hash.Hashing;

import de.pelderix.medici.building.ShowcaseBuilder;
import de.pelderix.medici.building.Showcases;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Freezes the showcases into data/medici/structure/showcase/*.nbt
 * structure files.
 */
public final class ShowcaseStructures implements DataProvider {

    private final PackOutput out;

    public ShowcaseStructures(PackOutput out) {
        this.out = out;
    }

    /**
     * For example, ints(2, 3, 4) gives the list [2, 3, 4], the form used for both size and pos.
     */
    static ListTag ints(int... values) {
        ListTag list = new ListTag();
        for (int v : values) {
            list.add(IntTag.valueOf(v));
        }
        return list;
    }

    public static CompoundTag structure(ShowcaseBuilder s) {
        BlockPos size = s.size();
        List<BlockState> palette = new ArrayList<>();
        Map<BlockState, Integer> index = new HashMap<>();
        ListTag blocks = new ListTag();
        // Walks y, then z, then x, so palette order and block order follow that walk. Every cell
        // gets an entry, and cells missing from the showcase are stored as air.
        for (int y = 0; y < size.getY(); y++) {
            for (int z = 0; z < size.getZ(); z++) {
                for (int x = 0; x < size.getX(); x++) {
                    BlockState s2 = s.blocks.getOrDefault(new BlockPos(x, y, z), Blocks.AIR.defaultBlockState());
                    // The first sighting of a state appends it and takes the next index. For
                    // example, stone at (0,0,0) followed by an empty (1,0,0) gives palette [stone,
                    // air] with states 0 and 1.
                    int i = index.computeIfAbsent(s2, k -> {
                        palette.add(k);
                        return palette.size() - 1;
                    });
                    CompoundTag e = new CompoundTag();
                    e.put("pos", ints(x, y, z));
                    e.putInt("state", i);
                    blocks.add(e);
                }
            }
        }
        ListTag pal = new ListTag();
        palette.forEach(b -> pal.add(NbtUtils.writeBlockState(b)));
        CompoundTag root = new CompoundTag();
        root.put("size", ints(size.getX(), size.getY(), size.getZ()));
        root.put("palette", pal);
        root.put("blocks", blocks);
        // Only blocks are frozen, and the entity list is always empty.
        root.put("entities", new ListTag());
        // Stamps the current data version so the game can upgrade the file when loading it.
        return NbtUtils.addCurrentDataVersion(root);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        Path dir = out.getOutputFolder(PackOutput.Target.DATA_PACK)
                .resolve("medici").resolve("structure/showcase");
        // The loop runs off the calling thread, and an exception thrown inside it fails the
        // returned future.
        return CompletableFuture.runAsync(() -> {
            for (String name : Showcases.ALL.keySet()) {
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    NbtIo.writeCompressed(structure(Showcases.build(name)), bytes);
                    byte[] data = bytes.toByteArray();
                    // The SHA-1 of the compressed bytes is passed as the hash, so the cache can
                    // skip files whose content is unchanged.
                    cache.writeIfNeeded(dir.resolve(name + ".nbt"), data,
                            Hashing.sha1().hashBytes(data));
                } catch (IOException e) {
                    // Wraps the error with the showcase name, so a failed write says which
                    // showcase it was.
                    throw new IllegalStateException("showcase " + name, e);
                }
            }
        });
    }

    @Override
    public String getName() {
        return "Medici showcase structures";
    }
}
