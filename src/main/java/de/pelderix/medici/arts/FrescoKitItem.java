package de.pelderix.medici.arts;

import de.pelderix.medici.logic.arts.FrescoFaces;
import de.pelderix.medici.logic.arts.Quality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.EventHooks;

/** A fresco kit: use it on the underside of a block to lay its artwork out as a
 *  panel of fresco_tile blocks below it, each tile rendering its slice of the image. */
public class FrescoKitItem extends ArtItem {

    public FrescoKitItem(Item.Properties properties) {
        super(properties);
    }

    /** Tile block positions, index = row × w + col. The panel lies one block below
     *  the clicked block, centred on it. */
    public static List<BlockPos> plan(BlockPos clicked, Direction facing, int w, int h) {
        BlockPos origin = clicked.below();
        // Shifts counter-clockwise by (w-1)/2 and back by (h-1)/2, so tilePos's clockwise/forward
        // steps centre the panel. For w=3, h=2 the columns span -1..+1 and the rows are 0 and +1
        // in front. With an even width, the extra column falls on the clockwise side.
        BlockPos start = origin.relative(facing.getCounterClockWise(), (w - 1) / 2)
                .relative(facing.getOpposite(), (h - 1) / 2);
        List<BlockPos> out = new ArrayList<>();
        for (int r = 0; r < h; r++) {
            // Row-major order, so index r*w+c here matches the lookups in place.
            for (int c = 0; c < w; c++) out.add(FrescoTileBlockEntity.tilePos(start, facing, c, r));
        }
        return out;
    }

    /** Every target block is replaceable (or air) and a tile could survive there. */
    public static boolean fits(Level level, List<BlockPos> tiles) {
        BlockState tile = ArtsRegistry.FRESCO_TILE.get().defaultBlockState();
        for (BlockPos p : tiles) {
            // Every cell is checked before anything is set, so a panel is never placed only in
            // part.
            if (!level.getBlockState(p).canBeReplaced() || !tile.canSurvive(level, p)) return false;
        }
        return true;
    }

    /** Stamp the panel onto the world. One tile block per cell; the first tile
     *  keeps the kit, every tile renders its own slice. Masterworks additionally
     *  spread their subjects' profiles across the tiles as faces. */
    public static boolean place(Level level, BlockPos clicked, Direction facing, ItemStack kit) {
        Artwork art = kit.get(ArtsRegistry.ARTWORK.get());
        if (art == null) return false;
        int w = art.dims()[0], h = art.dims()[1];
        List<BlockPos> tiles = plan(clicked, facing, w, h);
        if (!fits(level, tiles)) return false;
        // The first tile is cell (0,0), the same origin that takeDown passes to tilePos to find
        // siblings.
        BlockPos origin = tiles.getFirst();
        String texture = art.texture().isEmpty() ? "" : art.texture() + "_" + art.size();

        for (int r = 0; r < h; r++) {
            for (int c = 0; c < w; c++) {
                BlockPos p = tiles.get(r * w + c);
                level.setBlock(p, ArtsRegistry.FRESCO_TILE.get().defaultBlockState(), Block.UPDATE_ALL);
                if (level.getBlockEntity(p) instanceof FrescoTileBlockEntity be) {
                    // Only the origin tile holds a one-item copy of the kit; the others read it
                    // from the origin.
                    be.setup(origin, w, h, c, r, facing, texture, c == 0 && r == 0 ? kit.copyWithCount(1) : ItemStack.EMPTY);
                }
            }
        }
        if (art.quality() == Quality.MASTERWORK && !art.subjects().isEmpty()) {
            // Faces are grouped per tile first because setFaces replaces a tile's list. Setting
            // them one at a time would keep only the last face.
            Map<BlockPos, List<FrescoTileBlockEntity.Face>> byTile = new HashMap<>();
            for (FrescoFaces.Placed p : FrescoFaces.layout(w, h, art.subjects().size())) {
                byTile.computeIfAbsent(tiles.get(p.row() * w + p.col()), k -> new ArrayList<>())
                        .add(new FrescoTileBlockEntity.Face(art.subjects().get(p.index()),
                                (float) p.right(), (float) p.forward()));
            }
            byTile.forEach((pos, f) -> {
                if (level.getBlockEntity(pos) instanceof FrescoTileBlockEntity be) be.setFaces(f);
            });
        }
        return true;
    }

    /** Whether the player may place at every target — protection mods hook the
     *  block-place event. */
    static boolean mayPlaceAll(ServerPlayer p, BlockPos clicked, Direction facing, ItemStack kit) {
        Artwork art = kit.get(ArtsRegistry.ARTWORK.get());
        if (art == null) return false;
        for (BlockPos t : plan(clicked, facing, art.dims()[0], art.dims()[1])) {
            // Checks every target cell, not just the clicked block, so a panel can't reach into
            // protected blocks.
            if (!p.level().mayInteract(p, t) || !p.mayBuild()) return false;
            BlockSnapshot snap = BlockSnapshot.create(p.level().dimension(), p.level(), t);
            // onBlockPlace returns true when a listener cancels the placement.
            if (EventHooks.onBlockPlace(p, snap, Direction.DOWN)) return false;
        }
        return true;
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        // Only a click on the underside of a block lays a panel.
        if (ctx.getClickedFace() != Direction.DOWN) return InteractionResult.PASS;
        Level level = ctx.getLevel();
        Player player = ctx.getPlayer();
        Direction facing = ctx.getHorizontalDirection();

        if (player != null && !player.mayUseItemAt(ctx.getClickedPos().below(), Direction.DOWN, ctx.getItemInHand()))
            return InteractionResult.FAIL;
        // The client stops here, and the ownership, room and consume steps run only on the server.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // Ownership gate: the player must be allowed to place every tile.
        if (player instanceof ServerPlayer sp
                && !mayPlaceAll(sp, ctx.getClickedPos(), facing, ctx.getItemInHand())) {
            sp.displayClientMessage(Component.translatable("message.medici.colossus.not_yours"), true);
            return InteractionResult.FAIL;
        }
        if (!place(level, ctx.getClickedPos(), facing, ctx.getItemInHand())) {
            if (player != null) player.displayClientMessage(
                    Component.translatable("message.medici.fresco.no_room"), true);
            return InteractionResult.FAIL;
        }
        level.playSound(null, ctx.getClickedPos(), SoundEvents.CALCITE_PLACE, SoundSource.BLOCKS, 1f, 0.8f);
        // The kit is consumed only after a successful placement, and not for players with infinite
        // materials.
        if (player == null || !player.hasInfiniteMaterials()) ctx.getItemInHand().shrink(1);
        return InteractionResult.CONSUME;
    }
}
