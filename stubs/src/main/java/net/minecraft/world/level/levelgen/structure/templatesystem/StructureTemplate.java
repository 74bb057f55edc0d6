// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate, with only what the mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A saved piece of world: its size and the blocks in it, read from the structure NBT format
 * (size, palette, blocks with pos, state and optional nbt). Rotation and mirror apply to the states only.
 */
public class StructureTemplate {
    private Vec3i size = Vec3i.ZERO;
    private final List<StructureBlockInfo> blocks = new ArrayList<>();

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
    }

    public StructureTemplate() {
    }

    public Vec3i getSize() { return size; }

    public List<StructureBlockInfo> blocks() { return blocks; }

    /**
     * Only size, palette and blocks are read; unlike Minecraft, template entities are never loaded
     * or placed, whatever isIgnoreEntities says.
     */
    public void load(HolderGetter<Block> blockLookup, CompoundTag tag) {
        blocks.clear();
        ListTag s = tag.getList("size", Tag.TAG_INT);
        size = s.size() == 3 ? new Vec3i(s.getInt(0), s.getInt(1), s.getInt(2)) : Vec3i.ZERO;
        ListTag paletteTag = tag.getList("palette", Tag.TAG_COMPOUND);
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < paletteTag.size(); i++) palette.add(NbtUtils.readBlockState(blockLookup, paletteTag.getCompound(i)));
        ListTag list = tag.getList("blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag b = list.getCompound(i);
            ListTag p = b.getList("pos", Tag.TAG_INT);
            int state = b.getInt("state");
            if (state < 0 || state >= palette.size()) continue;
            blocks.add(new StructureBlockInfo(new BlockPos(p.getInt(0), p.getInt(1), p.getInt(2)), palette.get(state),
                    b.contains("nbt") ? b.getCompound("nbt") : null));
        }
    }

    /** Sets every block of the template at offset + its position; block entity data is loaded. */
    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings,
            RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        for (StructureBlockInfo info : blocks) {
            // Unlike Minecraft, positions are not mirrored or rotated about the pivot, and pivot
            // and random go unused, so a rotated template keeps its original footprint.
            BlockPos at = offset.offset(info.pos());
            BlockState st = info.state().mirror(settings.getMirror()).rotate(settings.getRotation());
            level.setBlock(at, st, flags);
            if (info.nbt() != null && level.getBlockEntity(at) instanceof BlockEntity be) {
                CompoundTag t = info.nbt().copy();
                t.putInt("x", at.getX());
                t.putInt("y", at.getY());
                t.putInt("z", at.getZ());
                be.loadWithComponents(t, level.registryAccess());
                be.setChanged();
            }
        }
        return true;
    }
}
