/*
 * Builds the container screen for a dovecote block: nine slots for carriable items, one postage
 * slot and nine take-out-only slots over one 19-slot handler, followed by the player's inventory
 * and one synced data value. The server opens it through open(), which picks a fallback
 * destination and writes the block position and the destination names. The client constructor
 * reads them back in that same order.
 */
package de.pelderix.medici.fauna.post;

import de.pelderix.medici.menu.HandlerSlot;
import de.pelderix.medici.menu.Menus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Menu of a dovecote: nine carry slots, a postage slot and nine slots that only take items out.
 * The reachable destination names are sent along to the client.
 */
public class DovecoteMenu extends AbstractContainerMenu {
	public static final int GRID_Y = 22;
	public static final int POSTAGE_X = 80, POSTAGE_Y = 40;
	public static final int INVENTORY_Y = 132;

	public final BlockPos pos;
	public final List<String> destinations;

	final ContainerData data;

	/**
	 * Client side: a new empty handler and data of matching size (19 slots, 1 value), whose
	 * contents arrive through the menu's normal slot and data-slot sync.
	 */
	public DovecoteMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
		this(id, inv, buf.readBlockPos(), readNames(buf), new ItemStackHandler(19), new SimpleContainerData(1));
	}

	DovecoteMenu(int id, Inventory inv, DovecoteBlockEntity be, List<String> destinations) {
		this(id, inv, be.getBlockPos(), destinations, be.inventory(), be.data);
	}

	/**
	 * Slot indices follow add order: 0–8 carry grid, 9 postage, 10–18 output, then the player
	 * inventory. quickMoveStack and postageRoom depend on these indices.
	 */
	private DovecoteMenu(int id, Inventory inv, BlockPos pos, List<String> destinations, ItemStackHandler items, ContainerData data) {
		super(Dovecotes.DOVECOTE_MENU.get(), id);
		this.pos = pos;
		this.destinations = destinations;
		this.data = data;

		// 3×3 grid where i%3 picks the column and i/3 the row, 18 pixels apart; e.g. i=4 lands at
		// (26, 40).
		for (int i = 0; i < 9; i++)
			addSlot(new HandlerSlot(items, i, 8 + i % 3 * 18, GRID_Y + i / 3 * 18) {
				@Override
				public boolean mayPlace(ItemStack stack) {
					return DovecoteBlockEntity.canCarry(stack);
				}
			});
		addSlot(new HandlerSlot(items, 9, POSTAGE_X, POSTAGE_Y) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return DovecoteBlockEntity.isPostage(stack);
			}
		});
		// Same grid shifted to x=116. Because mayPlace returns false, players cannot insert here,
		// so these slots only hand items out.
		for (int i = 0; i < 9; i++)
			addSlot(new HandlerSlot(items, 10 + i, 116 + i % 3 * 18, GRID_Y + i / 3 * 18) {
				@Override
				public boolean mayPlace(ItemStack stack) {
					return false;
				}
			});

		Menus.addPlayerInventory(this::addSlot, inv, INVENTORY_Y);
		// Registers the single data value so that pigeons() on the client reads the server's
		// value.
		addDataSlots(data);
	}

	/**
	 * Mirrors the writer in open(): a var-int count, then that many strings of at most 64
	 * characters each.
	 */
	static List<String> readNames(RegistryFriendlyByteBuf buf) {
		int n = buf.readVarInt();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < n; i++)
			out.add(buf.readUtf(64));
		return out;
	}

	public static void open(ServerPlayer sp, DovecoteBlockEntity be) {
		// Same-dimension dovecotes other than this one, already sorted by name and capped at 200
		// entries, so the packet size is bounded.
		List<String> names = Dovecotes.get(sp.server).destinations(be.address()).stream()
				.map(Dovecotes.Entry::name).limit(200).toList();

		// Fall back to the first destination when the current one is unset or no longer in the book.
		Dovecotes book = Dovecotes.get(sp.server);
		// Also counts as gone when the stored name resolves to this dovecote's own address.
		boolean gone = be.destination().isEmpty()
				|| book.find(be.getLevel().dimension(), be.destination()).filter(e -> !e.pos().equals(be.address())).isEmpty();
		if (!names.isEmpty() && gone)
			be.setDestination(names.get(0));

		// Buffer writes must stay in this order (position, count, names), because the client
		// constructor reads them back the same way.
		sp.openMenu(new SimpleMenuProvider((id, inv, p) -> new DovecoteMenu(id, inv, be, names), Component.literal(be.name())),
				buf -> {
					buf.writeBlockPos(be.getBlockPos());
					buf.writeVarInt(names.size());
					names.forEach(n -> buf.writeUtf(n, 64));
				});
	}

	public int pigeons() {
		return data.get(0);
	}

	/**
	 * Shift-click sends postage to the postage slot and carriable items to the carry grid;
	 * postage only goes into the grid once the postage slot is full.
	 */
	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		// 19 is the number of dovecote slots added before the player's inventory. Slot 9 takes
		// only postage. Grid slots 0–8 take carriable items, and take postage only while
		// postageRoom() is false. Output slots 10–18 never match.
		return Menus.quickMove(this, player, index, 19,
				(slot, stack) -> slot == 9 ? DovecoteBlockEntity.isPostage(stack)
						: slot < 9 && DovecoteBlockEntity.canCarry(stack) && (!DovecoteBlockEntity.isPostage(stack) || !postageRoom()),
				this::moveItemStackTo);
	}

	boolean postageRoom() {
		ItemStack s = getSlot(9).getItem();
		// Fixed limit of 64, whatever the item's own stack size. E.g. 63 postage still counts as
		// room, while at 64 further postage goes to the grid.
		return s.getCount() < 64;
	}

	@Override
	public boolean stillValid(Player player) {
		// 64 is 8 blocks squared, measured to the block's centre. The menu also closes once the
		// block there is no longer a dovecote.
		return player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64
				&& player.level().getBlockState(pos).is(Dovecotes.DOVECOTE.get());
	}
}
