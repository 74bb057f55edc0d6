/*
 * Binds the press's item handler and live data to eleven handler slots plus the player inventory.
 * On the server it wraps the block entity's own handler and ContainerData. On the client it builds
 * an empty 11-slot handler and a five-entry SimpleContainerData that the sync then fills. The
 * accessors read those five entries in the order the block entity publishes them.
 */
package de.pelderix.medici.mint;

import de.pelderix.medici.menu.HandlerSlot;
import de.pelderix.medici.menu.Menus;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

/** Container menu for the mint press. */
public class MintPressMenu extends AbstractContainerMenu {

    final BlockPos pos;
    final ContainerData data;

    public MintPressMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // Client side: the buffer must begin with the block position, and the slots and data start
        // empty until the server syncs them.
        this(id, inv, buf.readBlockPos(), new ItemStackHandler(MintPressBlockEntity.SLOTS), new SimpleContainerData(5));
    }

    MintPressMenu(int id, Inventory inv, MintPressBlockEntity be) {
        this(id, inv, be.getBlockPos(), be.inventory(), be.data);
    }

    private MintPressMenu(int id, Inventory inv, BlockPos pos, ItemStackHandler items, ContainerData data) {
        super(ModRegistry.MINT_PRESS_MENU.get(), id);
        this.pos = pos;
        this.data = data;

        // Metal and die on the left, the 3x3 output grid on the right.
        addSlot(new HandlerSlot(items, MintPressBlockEntity.METAL, 26, 21));
        addSlot(new HandlerSlot(items, MintPressBlockEntity.DIE, 26, 47));
        for (int i = 0; i < 9; i++) {
            // Output i sits at column i%3 and row i/3. For example i=4 is slot 6 at (116, 35).
            // Players can take from these slots but never place into them.
            addSlot(new HandlerSlot(items, MintPressBlockEntity.OUT + i, 98 + (i % 3) * 18, 17 + (i / 3) * 18) {
                @Override
                public boolean mayPlace(net.minecraft.world.item.ItemStack stack) { return false; }
            });
        }
        // Added after the eleven press slots, so menu indices 0 through 10 are the press and the
        // player slots follow.
        Menus.addPlayerInventory(this::addSlot, inv, 84);
        // Registers the five values for syncing to the client every time the menu broadcasts
        // changes.
        addDataSlots(data);
    }

    /** Strike progress 0..maxProgress. */
    public int progress() { return data.get(0); }

    /**
     * Never below 1, so a screen dividing by it before the first sync cannot divide by zero.
     */
    public int maxProgress() { return Math.max(1, data.get(1)); }

    public int energy() { return data.get(2); }

    public MintPressBlockEntity.Status status() {
        // A value outside the enum range, such as the 0 before sync or a stray number, falls back
        // to IDLE instead of throwing.
        int s = data.get(3);
        return s >= 0 && s < MintPressBlockEntity.Status.values().length
            ? MintPressBlockEntity.Status.values()[s] : MintPressBlockEntity.Status.IDLE;
    }

    /** The house's remaining budget for the day. */
    public int houseLeft() { return data.get(4); }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The first 11 menu slots belong to the press. The predicate mirrors the handler's rule,
        // sending dies to the die slot and everything else to the metal slot, and no stack ever
        // qualifies for an output slot.
        return Menus.quickMove(this, player, index, MintPressBlockEntity.SLOTS,
            (slot, stack) -> slot == MintPressBlockEntity.DIE
                ? stack.getItem() instanceof DieItem
                : slot == MintPressBlockEntity.METAL && !(stack.getItem() instanceof DieItem),
            this::moveItemStackTo);
    }

    @Override
    public boolean stillValid(Player player) {
        // Open only within 8 blocks (64 is 8 squared) of the block's centre, and only while that
        // position still holds a mint press.
        return player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0
            && player.level().getBlockState(pos).is(ModRegistry.MINT_PRESS.get());
    }
}
