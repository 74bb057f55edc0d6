/*
 * Builds a structure in memory as a map from position to block state, which every placement method
 * writes into, so a later write at a position replaces an earlier one. Static helpers resolve
 * block ids and preset state properties. Fill primitives, doors, multiblock bodies and stepped
 * roof generators place blocks through them. connect() should run after all placement, because it
 * recomputes fence, bar and wall connections from whatever neighbours are in the map at that
 * moment. normalize() moves the minimum corner to the origin. size() measures from the origin, so
 * it gives the footprint only once coordinates are normalized.
 */
package de.pelderix.medici.building;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CrossCollisionBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.level.block.state.properties.WallSide;

/**
 * In-code structure builder for showcases: a map of block states assembled with small fill
 * primitives, multiblock bodies, joined fences and walls, and terracotta roof profiles. Block names
 * resolve through the registry ({@code medici:} namespace by default).
 */
public final class ShowcaseBuilder {

    /**
     * Public and mutable, so callers can read or edit it directly. Replacing an existing key keeps
     * that key's original place in the LinkedHashMap order.
     */
    public final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();

    /**
     * An id without a colon gets the medici namespace, so "terracotta_roof_tiles" becomes
     * medici:terracotta_roof_tiles. An unknown id comes back from the registry as air. Air whose
     * path is not "air" is therefore treated as missing and throws.
     */
    public static BlockState b(String id) {
        ResourceLocation rl = ResourceLocation.parse(id.contains(":") ? id : "medici:" + id);
        Block b = BuiltInRegistries.BLOCK.get(rl);
        if (b == Blocks.AIR && !rl.getPath().equals("air")) {
            throw new IllegalArgumentException("no block " + rl);
        }
        return b.defaultBlockState();
    }

    /**
     * Unlike setValue, which throws on a missing property, this returns the state unchanged. That
     * lets one call cover blocks with and without the property.
     */
    public static <T extends Comparable<T>> BlockState with(BlockState s, Property<T> p, T v) {
        return s.hasProperty(p) ? s.setValue(p, v) : s;
    }

    /** Block state facing {@code d} when it has the horizontal facing property. */
    public static BlockState facing(String id, Direction d) {
        return with(b(id), BlockStateProperties.HORIZONTAL_FACING, d);
    }

    /**
     * Uses setValue directly, so the id must name a block with stair FACING and HALF, or the call
     * throws.
     */
    public static BlockState stairs(String id, Direction d, boolean upside) {
        return b(id).setValue(StairBlock.FACING, d).setValue(StairBlock.HALF, upside ? Half.TOP : Half.BOTTOM);
    }

    /**
     * The id must name a block with the slab type property, or setValue throws.
     */
    public static BlockState slab(String id, boolean top) {
        return b(id).setValue(BlockStateProperties.SLAB_TYPE, top ? SlabType.TOP : SlabType.BOTTOM);
    }

    // ---- placement primitives ------------------------------------------------------------------

    public ShowcaseBuilder set(int x, int y, int z, BlockState s) {
        // Overwrites any state already recorded at this position.
        blocks.put(new BlockPos(x, y, z), s);
        return this;
    }

    public ShowcaseBuilder set(int x, int y, int z, String id) {
        return set(x, y, z, b(id));
    }

    public ShowcaseBuilder fill(int x1, int y1, int z1, int x2, int y2, int z2, BlockState s) {
        // Corners may be given in any order and both ends are inclusive. For example, fill(3,0,0,
        // 1,0,0, s) sets x = 1, 2 and 3.
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                    set(x, y, z, s);
                }
        return this;
    }

    public ShowcaseBuilder fill(int x1, int y1, int z1, int x2, int y2, int z2, String id) {
        return fill(x1, y1, z1, x2, y2, z2, b(id));
    }

    /** Hollow box of walls with open interior (shell only). */
    public ShowcaseBuilder walls(int x1, int y1, int z1, int x2, int y2, int z2, String id) {
        // The four faces share the vertical corner columns, which are written twice with the same
        // state. No floor or ceiling is placed.
        fill(x1, y1, z1, x2, y2, z1, id);
        fill(x1, y1, z2, x2, y2, z2, id);
        fill(x1, y1, z1, x1, y2, z2, id);
        fill(x2, y1, z1, x2, y2, z2, id);
        return this;
    }

    /** Large multiblock piece anchored at ({@code x},{@code y},{@code z}). */
    public ShowcaseBuilder multi(String id, int x, int y, int z, Direction facing) {
        // The cast fails with ClassCastException if the id does not resolve to a MultiBlockPiece.
        MultiBlockPiece piece = (MultiBlockPiece) b(id).getBlock();
        BlockState base = piece.defaultBlockState().setValue(MultiBlockPiece.FACING, facing);
        BlockPos origin = new BlockPos(x, y, z);
        // Writes width × height parts, each tagged with its PART_X/PART_Y index. The piece's
        // offset(facing, px, py) decides where each part lands relative to the anchor.
        for (int px = 0; px < piece.width; px++)
            for (int py = 0; py < piece.height; py++) {
                blocks.put(origin.offset(piece.offset(facing, px, py)),
                        base.setValue(MultiBlockPiece.PART_X, px).setValue(MultiBlockPiece.PART_Y, py));
            }
        return this;
    }

    /** Two-block door: places both the lower and the upper half. */
    public ShowcaseBuilder door(String id, int x, int y, int z, Direction facing) {
        // The id must have door FACING and HALF properties. The upper half at y + 1 replaces
        // whatever was there.
        BlockState s = b(id).setValue(DoorBlock.FACING, facing);
        set(x, y, z, s.setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER));
        set(x, y + 1, z, s.setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
        return this;
    }

    // ---- roof profiles -------------------------------------------------------------------------

    /**
     * Gable roof spanning the footprint ({@code x1..x2} x {@code z1..z2}, eaves at {@code y}): stair
     * courses climb from both z sides toward the middle, topped by a slab ridge or a 2-block ridge.
     */
    public ShowcaseBuilder gableRoof(int x1, int x2, int z1, int z2, int y) {
        // Worked example for z1 = 0, z2 = 4: depth 5 gives 2 courses, at z 0/4 on y and z 1/3 on y
        // + 1, and the odd depth puts a slab ridge on z 2 at y + 2. For depth 4, the courses sit
        // at z 0/3 and 1/2, and the ridge covers z 1..2 at y + 2. Depth 1 or 2 gets no stairs,
        // only the ridge at y.
        int depth = z2 - z1 + 1;
        int layers = depth / 2;
        for (int i = 0; i < layers; i++) {
            // The z1 edge faces south and the z2 edge faces north, so both courses face the
            // middle.
            fill(x1, y + i, z1 + i, x2, y + i, z1 + i, stairs("terracotta_roof_tile_stairs", Direction.SOUTH, false));
            fill(x1, y + i, z2 - i, x2, y + i, z2 - i, stairs("terracotta_roof_tile_stairs", Direction.NORTH, false));
        }
        if (depth % 2 == 1) {
            int mid = z1 + depth / 2;
            fill(x1, y + depth / 2, mid, x2, y + depth / 2, mid, slab("terracotta_roof_tile_slab", false));
        } else { // even depth: 2-block-wide ridge
            fill(x1, y + depth / 2, z1 + depth / 2 - 1, x2, y + depth / 2, z1 + depth / 2,
                    facing("terracotta_roof_ridge", Direction.NORTH));
        }
        return this;
    }

    /**
     * Hip roof spanning the footprint: stair courses climb from all four sides toward the centre,
     * with outer-corner stair shapes where the rings meet and tiles filling the inside of each ring;
     * the centre closes with a slab or a ridge once the remaining ring is at most two blocks wide.
     */
    public ShowcaseBuilder hipRoof(int x1, int x2, int z1, int z2, int y) {
        // Ring i is inset by i on every side and raised by i. The loop ends once the ring inverts,
        // or at the break after the closing piece. A footprint with x1 > x2 or z1 > z2 places
        // nothing.
        int i = 0;
        while (x1 + i <= x2 - i && z1 + i <= z2 - i) {
            int rx1 = x1 + i;
            int rx2 = x2 - i;
            int rz1 = z1 + i;
            int rz2 = z2 - i;
            int rowY = y + i;
            // A span of 0 or 1 means the ring is one or two blocks wide, so stairs cannot form a
            // ring. A 1×1 or 2×2 centre gets a slab. A ring narrow in x gets an east-facing ridge;
            // one narrow in z gets a north-facing ridge. Example: x 0..5, z 0..3 reaches ring 1
            // with x 1..4, z 1..2, and closes with a north ridge at y + 1.
            if (rx2 - rx1 <= 1 || rz2 - rz1 <= 1) {
                if (rx2 - rx1 <= 1 && rz2 - rz1 <= 1) {
                    fill(rx1, rowY, rz1, rx2, rowY, rz2, slab("terracotta_roof_tile_slab", false));
                } else if (rx2 - rx1 <= 1) {
                    fill(rx1, rowY, rz1, rx2, rowY, rz2, facing("terracotta_roof_ridge", Direction.EAST));
                } else {
                    fill(rx1, rowY, rz1, rx2, rowY, rz2, facing("terracotta_roof_ridge", Direction.NORTH));
                }
                break;
            }
            // Edge courses exclude the corners, which are set next with outer stair shapes
            // matching the south or north course they end.
            fill(rx1 + 1, rowY, rz1, rx2 - 1, rowY, rz1, stairs("terracotta_roof_tile_stairs", Direction.SOUTH, false));
            fill(rx1 + 1, rowY, rz2, rx2 - 1, rowY, rz2, stairs("terracotta_roof_tile_stairs", Direction.NORTH, false));
            fill(rx1, rowY, rz1 + 1, rx1, rowY, rz2 - 1, stairs("terracotta_roof_tile_stairs", Direction.EAST, false));
            fill(rx2, rowY, rz1 + 1, rx2, rowY, rz2 - 1, stairs("terracotta_roof_tile_stairs", Direction.WEST, false));
            set(rx1, rowY, rz1, stairs("terracotta_roof_tile_stairs", Direction.SOUTH, false).setValue(StairBlock.SHAPE, StairsShape.OUTER_LEFT));
            set(rx2, rowY, rz1, stairs("terracotta_roof_tile_stairs", Direction.SOUTH, false).setValue(StairBlock.SHAPE, StairsShape.OUTER_RIGHT));
            set(rx1, rowY, rz2, stairs("terracotta_roof_tile_stairs", Direction.NORTH, false).setValue(StairBlock.SHAPE, StairsShape.OUTER_RIGHT));
            set(rx2, rowY, rz2, stairs("terracotta_roof_tile_stairs", Direction.NORTH, false).setValue(StairBlock.SHAPE, StairsShape.OUTER_LEFT));
            if (rx2 - rx1 >= 2 && rz2 - rz1 >= 2) {
                // Tiles fill the ring's interior at its own height, so the next ring, one block
                // higher, sits on them. Example: a 5×5 footprint gets tiles on x/z 1..3 at y, a
                // tile at 2,2 on y + 1, and a slab at y + 2.
                fill(rx1 + 1, rowY, rz1 + 1, rx2 - 1, rowY, rz2 - 1, "terracotta_roof_tiles");
            }
            i++;
        }
        return this;
    }

    /**
     * Low-pitched hip roof: slab rings alternating bottom and top halves, rising one block every
     * second ring, with tiles under each top-slab ring; the centre closes with a slab or a ridge.
     */
    public ShowcaseBuilder lowHipRoof(int x1, int x2, int z1, int z2, int y) {
        int i = 0;
        while (x1 + i <= x2 - i && z1 + i <= z2 - i) {
            int rx1 = x1 + i;
            int rx2 = x2 - i;
            int rz1 = z1 + i;
            int rz2 = z2 - i;
            // Integer halving makes two rings share each height: rings 0 and 1 at y, rings 2 and 3
            // at y + 1. Odd rings use top slabs, so ring 1 sits half a block above ring 0.
            int rowY = y + i / 2;
            BlockState st = slab("terracotta_roof_tile_slab", i % 2 == 1);
            if (rx2 - rx1 <= 1 || rz2 - rz1 <= 1) {
                // The closing piece keeps this ring's slab half when both spans are at most 1.
                // Otherwise it is a ridge facing east for a ring narrow in x, or north for one
                // narrow in z.
                BlockState top = (rx2 - rx1 <= 1 && rz2 - rz1 <= 1) ? st
                        : facing("terracotta_roof_ridge", rx2 - rx1 <= 1 ? Direction.EAST : Direction.NORTH);
                fill(rx1, rowY, rz1, rx2, rowY, rz2, top);
                break;
            }
            // The four edges overlap at the corners, which are written twice with the same slab.
            fill(rx1, rowY, rz1, rx2, rowY, rz1, st).fill(rx1, rowY, rz2, rx2, rowY, rz2, st)
                    .fill(rx1, rowY, rz1, rx1, rowY, rz2, st).fill(rx2, rowY, rz1, rx2, rowY, rz2, st);
            if (i % 2 == 1) {
                // Tiles go under each top-slab ring's interior, at the height where the next ring,
                // one block up, rests.
                fill(rx1 + 1, rowY, rz1 + 1, rx2 - 1, rowY, rz2 - 1, "terracotta_roof_tiles");
            }
            i++;
        }
        return this;
    }

    /** Shift everything so the minimum corner sits at the origin. */
    public ShowcaseBuilder normalize() {
        // The minimums start at MAX_VALUE and stay there for an empty map. That case is excluded
        // by the isEmpty check below.
        int mx = Integer.MAX_VALUE;
        int my = Integer.MAX_VALUE;
        int mz = Integer.MAX_VALUE;
        for (BlockPos p : blocks.keySet()) {
            mx = Math.min(mx, p.getX());
            my = Math.min(my, p.getY());
            mz = Math.min(mz, p.getZ());
        }
        // Example: a minimum corner of (-3, 64, 5) shifts every entry by (3, -64, -5).
        if ((mx != 0 || my != 0 || mz != 0) && !blocks.isEmpty()) {
            // The keys are rebuilt in a new map rather than changed in place. Clearing and then
            // copying keeps the entries' relative insertion order.
            Map<BlockPos, BlockState> moved = new LinkedHashMap<>();
            for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
                moved.put(e.getKey().offset(-mx, -my, -mz), e.getValue());
            }
            blocks.clear();
            blocks.putAll(moved);
        }
        return this;
    }

    /** Gable end walls at {@code x1} and {@code x2}: courses of {@code id} narrowing one block per step. */
    public ShowcaseBuilder gableEnds(int x1, int x2, int z1, int z2, int y, String id) {
        // For depth d, this places (d - 1) / 2 courses. Course i spans z1 + 1 + i to z2 - 1 - i,
        // which lies strictly between gableRoof's stair course i for the same footprint and y.
        // Example: z 0..4 gives z 1..3 at y and z 2 at y + 1.
        int layers = (z2 - z1 + 1 - 1) / 2;
        for (int i = 0; i < layers; i++) {
            fill(x1, y + i, z1 + 1 + i, x1, y + i, z2 - 1 - i, id);
            fill(x2, y + i, z1 + 1 + i, x2, y + i, z2 - 1 - i, id);
        }
        return this;
    }

    /** Finish-pass: stitch fences, iron bars and walls so they connect to their neighbours. */
    public ShowcaseBuilder connect() {
        // New states are gathered in a separate map, so every neighbour lookup sees the pre-pass
        // states. Every key in out already exists in blocks, so putAll replaces values without
        // changing order.
        Map<BlockPos, BlockState> out = new LinkedHashMap<>();
        blocks.forEach((pos, st) -> {
            Block b = st.getBlock();
            if (b instanceof CrossCollisionBlock) {
                // PipeBlock.PROPERTY_BY_DIRECTION maps each horizontal direction to the boolean
                // side property that CrossCollisionBlock uses.
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    st = st.setValue(PipeBlock.PROPERTY_BY_DIRECTION.get(d), joins(st, blocks.get(pos.relative(d))));
                }
            } else if (b instanceof WallBlock) {
                boolean n = joins(st, blocks.get(pos.relative(Direction.NORTH)));
                boolean s = joins(st, blocks.get(pos.relative(Direction.SOUTH)));
                boolean e = joins(st, blocks.get(pos.relative(Direction.EAST)));
                boolean w = joins(st, blocks.get(pos.relative(Direction.WEST)));
                // A joined side becomes LOW. The post (UP) is dropped only for a straight run,
                // meaning north and south only or east and west only, with no map entry directly
                // above. Example: n = s = true, e = w = false, nothing above gives no post. Any
                // entry above, even air, keeps the post.
                st = st.setValue(WallBlock.NORTH_WALL, n ? WallSide.LOW : WallSide.NONE)
                        .setValue(WallBlock.SOUTH_WALL, s ? WallSide.LOW : WallSide.NONE)
                        .setValue(WallBlock.EAST_WALL, e ? WallSide.LOW : WallSide.NONE)
                        .setValue(WallBlock.WEST_WALL, w ? WallSide.LOW : WallSide.NONE)
                        .setValue(WallBlock.UP, !(n && s && !e && !w) && !(e && w && !n && !s) || blocks.containsKey(pos.above()));
            }
            out.put(pos, st);
        });
        blocks.putAll(out);
        return this;
    }

    /** Vanilla-style connection rules for fences / bars / walls toward their neighbour. */
    private static boolean joins(BlockState self, BlockState other) {
        // A missing map entry or air never joins. Positions outside the map therefore count as
        // empty.
        if (other == null || other.isAir()) {
            return false;
        }
        Block b = self.getBlock();
        Block n = other.getBlock();
        // Fences always join gates. They join another fence only when both are in the wooden-fence
        // tag or neither is. Any other neighbour falls through to the solidity test.
        if (b instanceof FenceBlock) {
            if (n instanceof FenceGateBlock) {
                return true;
            }
            if (n instanceof FenceBlock) {
                return other.is(BlockTags.WOODEN_FENCES) == self.is(BlockTags.WOODEN_FENCES);
            }
        } else if (b instanceof IronBarsBlock) {
            // Bars join other bars and anything in the walls tag.
            if (n instanceof IronBarsBlock || other.is(BlockTags.WALLS)) {
                return true;
            }
        } else if (n instanceof WallBlock || n instanceof IronBarsBlock || n instanceof FenceGateBlock) {
            return true;
        }
        // Solidity is tested against an empty getter at the origin because the state is not placed
        // in a world, so any position-dependent shape is ignored.
        return other.isSolidRender(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
    }

    /**
     * The maximums start at 0, so negative coordinates never count. An empty map gives (1, 1, 1),
     * and a maximum of (4, 2, 6) gives (5, 3, 7).
     */
    public BlockPos size() {
        int mx = 0;
        int my = 0;
        int mz = 0;
        for (BlockPos p : blocks.keySet()) {
            mx = Math.max(mx, p.getX());
            my = Math.max(my, p.getY());
            mz = Math.max(mz, p.getZ());
        }
        return new BlockPos(mx + 1, my + 1, mz + 1);
    }
}
