package de.pelderix.medici.arts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

import org.jetbrains.annotations.Nullable;

/** One fresco panel block. The fresco's kit lives on one "origin" tile and drops
 *  when the panel is taken down; every tile knows its slice of the imagery. */
public class FrescoTileBlockEntity extends BlockEntity {

    /** Everything the slice renderer needs for this tile. */
    public record Slice(ResourceLocation sprite, int w, int h, int col, int row, Direction facing) {}

    /** Model-data handle carrying {@link Slice}. */
    public static final ModelProperty<Slice> SLICE = new ModelProperty<>();

    /** One face on the tile: a profile at offset (right, forward) from this tile's centre. */
    public record Face(ResolvableProfile profile, float right, float forward) {}

    /**
     * Each face's offsets are relative to the centre of the tile that holds it.
     */
    final List<Face> faces = new ArrayList<>();

    /**
     * Origin, size and cell are set by setup at placement and are identical across one panel apart
     * from col and row.
     */
    BlockPos origin = BlockPos.ZERO;
    int w = 1, h = 1, col, row;
    Direction facing = Direction.NORTH;
    String texture = "";
    /** The kit (artwork) — kept on the origin tile only, other tiles store empty. */
    ItemStack kit = ItemStack.EMPTY;
    /** Destruction guard: while one tile breaks it would otherwise drop the
     *  kit AND remove all siblings which each drop the kit again. */
    boolean takingDown;

    public FrescoTileBlockEntity(BlockPos pos, BlockState state) {
        super(ArtsRegistry.FRESCO_TILE_BE.get(), pos, state);
    }

    void setup(BlockPos origin, int w, int h, int col, int row, Direction facing, String texture, ItemStack kit) {
        this.origin = origin.immutable();
        this.w = w;
        this.h = h;
        this.col = col;
        this.row = row;
        this.facing = facing;
        this.texture = texture;
        this.kit = kit;
        setChanged();
        if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
    }

    public List<Face> faces() { return faces; }

    /** The panel's facing. */
    public Direction facing() { return facing; }

    void setFaces(List<Face> f) {
        faces.clear();
        faces.addAll(f);
        setChanged();
        if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
    }

    public String texture() { return texture; }

    @Nullable
    public Artwork artwork(BlockGetter level) {
        return kit(level).get(ArtsRegistry.ARTWORK.get());
    }

    /** The kit for this tile — other tiles read it off the origin tile. */
    ItemStack kit(BlockGetter level) {
        // A copy is returned, so callers can't change the stored kit.
        if (!kit.isEmpty()) return kit.copy();
        if (level.getBlockEntity(origin) instanceof FrescoTileBlockEntity o && !o.kit.isEmpty()) return o.kit.copy();
        return ItemStack.EMPTY;
    }

    /** Tile world position for cell (col,row) — `origin` is the panel's first tile
     *  (see {@link FrescoKitItem#plan}). */
    public static BlockPos tilePos(BlockPos origin, Direction facing, int col, int row) {
        return origin.relative(facing.getClockWise(), col).relative(facing, row);
    }

    /** Remove the whole panel: sibling tiles vanish, the kit drops at `at`.
     *  Re-entrant safe through the takingDown guard. */
    void takeDown(boolean drop, BlockPos at) {
        if (level == null || takingDown) return;
        // The kit is read before removal because phase 2 also removes the origin tile that holds
        // it.
        ItemStack k = kit(level);
        // phase 1 — mark every sibling before anything is removed, so no tile
        // treats the removal as a break of its own.
        for (int c = 0; c < w; c++) for (int r = 0; r < h; r++) {
            BlockPos p = tilePos(origin, facing, c, r);
            // The origin check skips tiles in the grid that belong to a different panel.
            if (level.getBlockEntity(p) instanceof FrescoTileBlockEntity t && t.origin.equals(origin))
                t.takingDown = true;
        }
        // phase 2 — remove them.
        for (int c = 0; c < w; c++) for (int r = 0; r < h; r++) {
            BlockPos p = tilePos(origin, facing, c, r);
            if (level.getBlockEntity(p) instanceof FrescoTileBlockEntity t && t.origin.equals(origin))
                level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        // The kit drops at most once, and only when drop is set.
        if (drop && !k.isEmpty()) Block.popResource(level, at, k);
    }

    @Override
    public ModelData getModelData() {
        // A texture that doesn't parse as a resource location gives empty model data, and no slice
        // is rendered.
        ResourceLocation rl = ResourceLocation.tryParse(texture);
        return rl == null ? ModelData.EMPTY
                : ModelData.of(SLICE, new Slice(rl, w, h, col, row, facing));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.saveAdditional(tag, regs);
        saveShared(tag);
        // The kit is written only in the full save. saveShared also feeds the client update tag,
        // so clients never receive or hold the kit.
        if (!kit.isEmpty()) tag.put("kit", kit.save(regs));
    }

    void saveShared(CompoundTag tag) {
        tag.putLong("origin", origin.asLong());
        tag.putInt("w", w);
        tag.putInt("h", h);
        tag.putInt("col", col);
        tag.putInt("row", row);
        tag.putString("facing", facing.getName());
        tag.putString("texture", texture);
        if (!faces.isEmpty()) {
            ListTag list = new ListTag();
            for (Face f : faces) {
                CompoundTag t = new CompoundTag();
                // A profile that fails to encode is left out. The face then has no "profile" key
                // and is dropped on load.
                ResolvableProfile.CODEC.encodeStart(NbtOps.INSTANCE, f.profile())
                        .result().ifPresent(p -> t.put("profile", p));
                t.putFloat("right", f.right());
                t.putFloat("forward", f.forward());
                list.add(t);
            }
            tag.put("faces", list);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.loadAdditional(tag, regs);
        origin = BlockPos.of(tag.getLong("origin"));
        // Width and height are clamped to at least 1, and a missing or non-horizontal facing falls
        // back to NORTH, so bad data still gives a usable tile.
        w = Math.max(1, tag.getInt("w"));
        h = Math.max(1, tag.getInt("h"));
        col = tag.getInt("col");
        row = tag.getInt("row");
        Direction d = Direction.byName(tag.getString("facing"));
        facing = d != null && d.getAxis().isHorizontal() ? d : Direction.NORTH;
        texture = tag.getString("texture");
        faces.clear();
        for (Tag element : tag.getList("faces", Tag.TAG_COMPOUND)) {
            CompoundTag t = (CompoundTag) element;
            // Faces whose profile doesn't decode are skipped rather than failing the whole load.
            ResolvableProfile.CODEC.parse(NbtOps.INSTANCE, t.get("profile"))
                    .result().ifPresent(pr -> faces.add(new Face(pr, t.getFloat("right"), t.getFloat("forward"))));
        }
        // With no "kit" key, as on the client, the kit is cleared to empty.
        kit = tag.contains("kit") ? ItemStack.parseOptional(regs, tag.getCompound("kit")) : ItemStack.EMPTY;
        // Refresh the client's model data after loading.
        if (level != null && level.isClientSide) requestModelDataUpdate();
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider regs) {
        // Only the shared fields go in, so the kit stays on the server.
        CompoundTag t = new CompoundTag();
        saveShared(t);
        return t;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider regs) {
        loadAdditional(tag, regs);
        // Pull the model data and re-render explicitly.
        requestModelDataUpdate();
        // UPDATE_IMMEDIATE makes the client re-render the tile with the new slice straight away.
        if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_IMMEDIATE);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries getUpdateTag's contents.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider regs) {
        // Packets go through handleUpdateTag, so they get the same model refresh as the initial
        // chunk sync.
        handleUpdateTag(pkt.getTag(), regs);
    }
}
