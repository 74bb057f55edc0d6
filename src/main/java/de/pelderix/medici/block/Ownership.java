package de.pelderix.medici.block;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/** Event handlers that keep non-owners from breaking owned blocks. */
public final class Ownership {
    private Ownership() {}

    /** Cancels breaking by a player who may not break the block and tells them who owns it. */
    public static void onBreak(BlockEvent.BreakEvent e) {
        BlockEntity be = e.getLevel().getBlockEntity(e.getPos());
        // Breaking a tall block's upper half is judged by the owner stored in its lower half.
        OwnedBlockEntity owned = be instanceof OwnedBlockEntity o ? o
                : OwnedParts.lower(e.getLevel(), e.getPos());
        // mayBreak goes through canManage, so a real player's break attempt on an unowned block
        // claims it first and then succeeds.
        if (owned != null && !owned.mayBreak(e.getPlayer())) {
            e.setCanceled(true);
            e.getPlayer().displayClientMessage(
                    Component.translatable("message.medici.not_yours", owned.ownerName()), true);
        }
    }

    /** Sets the mining speed to zero for players who may not break the block;
     *  breaking itself is also refused in {@link #onBreak}. */
    public static void onBreakSpeed(PlayerEvent.BreakSpeed e) {
        // Without a known position the speed is left unchanged.
        e.getPosition().ifPresent(pos -> {
            BlockEntity be = e.getEntity().level().getBlockEntity(pos);
            OwnedBlockEntity owned = be instanceof OwnedBlockEntity o ? o
                    : OwnedParts.lower(e.getEntity().level(), pos);
            // Zero speed stops visible mining progress; onBreak still refuses the break itself.
            if (owned != null && !owned.mayBreak(e.getEntity())) e.setNewSpeed(0f);
        });
    }
}
