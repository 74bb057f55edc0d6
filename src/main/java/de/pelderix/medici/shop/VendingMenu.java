/*
 * Container menu for the shop: stock slots in rows of nine followed by the player's inventory. The
 * server builds it from the block entity, the client from the position and slot counts in the
 * opening buffer, which write puts there in the order the client constructor reads them. It stays
 * valid while the player is within 8 blocks of the block centre and the block there is still a
 * vending machine or market stall.
 */
package de.pelderix.medici.shop;

import de.pelderix.medici.menu.HandlerSlot;
import de.pelderix.medici.menu.Menus;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.items.ItemStackHandler;

public class VendingMenu extends AbstractContainerMenu {
    public final BlockPos pos;
    public final int stockSize;
    public final int offerCount;
    // Null on the client, where the stock slots use a dummy handler that the
    // server fills through slot syncing.
    final VendingBlockEntity be;

    public VendingMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // Reads position, stock size and offer count in the same order write sent them.
        this(id, inv, buf.readBlockPos(), buf.readVarInt(), buf.readVarInt(), null);
    }

    VendingMenu(int id, Inventory inv, VendingBlockEntity be) {
        this(id, inv, be.getBlockPos(), be.stockSize, be.offerCount, be);
    }

    private VendingMenu(int id, Inventory inv, BlockPos pos, int stockSize, int offerCount,
            VendingBlockEntity be) {
        super((MenuType<?>) ModRegistry.VENDING_MENU.get(), id);
        this.pos = pos;
        this.be = be;
        this.stockSize = stockSize;
        this.offerCount = offerCount;
        ItemStackHandler stock = be != null ? be.stock() : new ItemStackHandler(stockSize);

        for (int i = 0; i < stockSize; i++) {
            // Slot i sits at column i % 9 and row i / 9, 18 pixels apart, e.g. slot 10 at x 26, y
            // 122.
            addSlot(new HandlerSlot(stock, i, 8 + (i % 9) * 18, 104 + (i / 9) * 18));
        }

        // Added after the stock, so stock slots are indices 0 to stockSize - 1 and the player's
        // follow; quickMove splits on that boundary.
        Menus.addPlayerInventory(this::addSlot, inv, 174);
    }

    public static void write(RegistryFriendlyByteBuf buf, VendingBlockEntity be) {
        buf.writeBlockPos(be.getBlockPos());
        buf.writeVarInt(be.stockSize);
        buf.writeVarInt(be.offerCount);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The predicate lets any stack move into the stock.
        return Menus.quickMove(this, player, index, stockSize, (slot, stack) -> true,
                (from, start, end, reverse) -> moveItemStackTo(from, start, end, reverse));
    }

    @Override
    public void clicked(int slot, int button, ClickType type, Player player) {
        super.clicked(slot, button, type, player);
    }

    @Override
    public boolean stillValid(Player player) {
        // 64 is the squared distance, 8 blocks from the block centre.
        return player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64
                && (player.level().getBlockState(pos).is((Block) ModRegistry.VENDING_MACHINE.get())
                        || player.level().getBlockState(pos).is((Block) ModRegistry.MARKET_STALL.get()));
    }

}
