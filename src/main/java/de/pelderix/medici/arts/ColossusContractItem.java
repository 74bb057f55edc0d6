/*
 * Places a colossus from a contract item in two clicks on a block's top face. The first click
 * loads the subject's skin asynchronously, builds a voxel model from it and plans the block
 * placements. It then stores a pending entry keyed by the player, with a deadline 1200 ticks
 * ahead, previews the blocks and reports how many are obstructed. A sneaking click at the same
 * origin rechecks obstruction and build permission, queues the build with a name-plate callback
 * and uses up one contract. Colossus.PENDING and Colossus.MEASURING, both keyed by player UUID,
 * carry state between the clicks and the async load.
 */
package de.pelderix.medici.arts;

import de.pelderix.medici.logic.statue.VoxelModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.EventHooks;

/**
 * Right-click the top of a block to preview the colossus; sneak-right-click the same spot
 * again to confirm and build it.
 */
public class ColossusContractItem extends ArtItem {

    public ColossusContractItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        // Other faces pass, so the click falls through to normal handling.
        if (ctx.getClickedFace() != Direction.UP) return InteractionResult.PASS;
        // On the client, or for a non-server player, this only reports success; all the work
        // happens on the server.
        if (!(ctx.getLevel() instanceof ServerLevel level) || !(ctx.getPlayer() instanceof ServerPlayer p)) {
            return InteractionResult.SUCCESS;
        }

        ItemStack stack = ctx.getItemInHand();
        Artwork art = stack.get(ArtsRegistry.ARTWORK.get());
        // The scheme comes from the motif of the stack's Artwork. A stack without an Artwork, or a
        // motif without a scheme, fails with a message.
        Optional<ArtDefs.ColossusScheme> scheme = art == null ? Optional.empty()
                : ArtCatalogue.motif(art.motif()).flatMap(ArtDefs.MotifDef::scheme);
        if (scheme.isEmpty()) {
            p.displayClientMessage(Component.translatable("message.medici.colossus.no_scheme"), true);
            return InteractionResult.FAIL;
        }

        // The statue stands on the block above the clicked one and faces back toward the player.
        BlockPos origin = ctx.getClickedPos().above();
        Direction facing = p.getDirection().getOpposite();
        // A stored plan is used only for a sneaking click at the same origin; any other click
        // plans afresh and overwrites it.
        Colossus.Pending pending = Colossus.PENDING.get(p.getUUID());

        // Confirm: shift-click again. Revalidate first — anything may have changed between.
        if (pending != null && p.isShiftKeyDown() && pending.origin().equals(origin)) {
            // The plan is removed before the checks, so a failed confirm needs a new preview.
            Colossus.PENDING.remove(p.getUUID());
            long blocked = Colossus.blocked(level, pending.blocks());
            if (blocked > 0) {
                p.displayClientMessage(Component.translatable("message.medici.colossus.blocked", blocked), true);
                return InteractionResult.FAIL;
            }
            // Refuse where protection or permissions forbid building.
            if (!mayBuild(level, p, pending.blocks())) {
                p.displayClientMessage(Component.translatable("message.medici.colossus.not_yours"), true);
                return InteractionResult.FAIL;
            }
            // The name plate shows the first subject, or the patron if there is none.
            String name = art.subjects().isEmpty() ? art.patron() : Artwork.subjectName(art.subjects().getFirst());
            // The callback runs once the queue finishes and receives the tiers. It places the
            // plate at plinthFront's offset and tells the player.
            Colossus.enqueue(level, pending.blocks(), tiers -> {
                Colossus.namePlate(level, pending.origin(), pending.facing(), plinthFront(pending), name);
                Colossus.sendDone(p, tiers);
            });
            // Players with infinite materials keep the contract.
            if (!p.hasInfiniteMaterials()) stack.shrink(1);
            p.displayClientMessage(Component.translatable("message.medici.colossus.building"), true);
            return InteractionResult.CONSUME;
        }

        // First click: load the subject's skin, plan the blocks, preview them.
        ResolvableProfile who = art.subjects().isEmpty() ? new ResolvableProfile(p.getGameProfile()) : art.subjects().getFirst();
        // Only one measurement per player at a time.
        if (!Colossus.MEASURING.add(p.getUUID())) return InteractionResult.CONSUME;
        // A click made while a measurement is running returns CONSUME above without starting a
        // second load.
        p.displayClientMessage(Component.translatable("message.medici.colossus.measuring"), true);
        // whenCompleteAsync clears the measuring flag on the server thread whether or not loading
        // failed. thenAcceptAsync plans only when the load succeeded, so a failed load leaves no
        // pending plan.
        SkinSource.load(level.getServer(), who).whenCompleteAsync((loaded, err) -> Colossus.MEASURING.remove(p.getUUID()), level.getServer())
                .thenAcceptAsync(loaded -> {
                    VoxelModel model = Colossus.model(loaded.skin(), scheme.get(), art.seed());
                    List<Colossus.Placement> blocks = Colossus.plan(model, scheme.get(), origin, facing);
                    // The deadline is 1200 ticks after now, which is one minute at 20 ticks per
                    // second.
                    Colossus.PENDING.put(p.getUUID(), new Colossus.Pending(p.getUUID(), origin, facing, blocks,
                            level.getServer().getTickCount() + 1200));
                    Colossus.preview(level, p.getUUID(), blocks);
                    long blocked = Colossus.blocked(level, blocks);
                    p.displayClientMessage(blocked > 0
                            ? Component.translatable("message.medici.colossus.blocked", blocked)
                            : Component.translatable("message.medici.colossus.confirm"), true);
                }, level.getServer());
        // Returns right away; the preview and the confirm prompt arrive when the skin has loaded.
        return InteractionResult.CONSUME;
    }

    /** The farthest distance along {@code facing} of any block on the origin's layer. */
    static int plinthFront(Colossus.Pending p) {
        int far = 0;
        for (Colossus.Placement b : p.blocks()) {
            if (b.pos().getY() != p.origin().getY()) continue;
            BlockPos d = b.pos().subtract(p.origin());
            int along = d.getX() * p.facing().getStepX() + d.getZ() * p.facing().getStepZ();
            far = Math.max(far, along);
        }
        return far;
    }

    /**
     * Takes the bounding box of all placements. An empty list, or a top at or above the build
     * limit, refuses.
     */
    static boolean mayBuild(ServerLevel level, ServerPlayer p, List<Colossus.Placement> blocks) {
        int x0 = Integer.MAX_VALUE, z0 = Integer.MAX_VALUE, x1 = Integer.MIN_VALUE, z1 = Integer.MIN_VALUE;
        int y0 = Integer.MAX_VALUE, y1 = Integer.MIN_VALUE;
        for (Colossus.Placement b : blocks) {
            x0 = Math.min(x0, b.pos().getX()); x1 = Math.max(x1, b.pos().getX());
            z0 = Math.min(z0, b.pos().getZ()); z1 = Math.max(z1, b.pos().getZ());
            y0 = Math.min(y0, b.pos().getY()); y1 = Math.max(y1, b.pos().getY());
        }
        BlockState probe = blocks.isEmpty() ? null : blocks.getFirst().state();
        if (probe == null || y1 >= level.getMaxBuildHeight()) return false;
        // Probe one point in each chunk the footprint touches, plus one at the top.
        List<BlockPos> probes = new ArrayList<>();
        // Chunk coordinates are x >> 4. Each touched chunk gets a probe near its centre, clamped
        // into the footprint at the bottom layer: for x0 = 5 and x1 = 20 the probes fall at x 8
        // and 20.
        for (int cx = x0 >> 4; cx <= (x1 >> 4); cx++)
            for (int cz = z0 >> 4; cz <= (z1 >> 4); cz++)
                probes.add(new BlockPos(Math.clamp(cx * 16 + 8, x0, x1), y0, Math.clamp(cz * 16 + 8, z0, z1)));
        // The extra probe sits at the box's horizontal middle on the top layer.
        probes.add(new BlockPos((x0 + x1) / 2, y1, (z0 + z1) / 2));
        for (BlockPos c : probes) {
            // Any probe failing the interaction check, the player's own build permission, or a
            // cancelled NeoForge place event refuses the whole colossus.
            if (!level.mayInteract(p, c) || !p.mayBuild()) return false;
            BlockSnapshot snap = BlockSnapshot.create(level.dimension(), level, c);
            if (EventHooks.onBlockPlace(p, snap, Direction.UP)) return false;
        }
        return true;
    }
}
