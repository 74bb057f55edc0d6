package de.pelderix.medici.fauna.post;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.Level;

/**
 * Up to nine stacks wrapped into one item, opened in hand.
 */
public class ParcelItem extends Item {
	/**
	 * contents() reads only this many stacks from a parcel.
	 */
	public static final int SLOTS = 9;

	public ParcelItem(Properties properties) {
		super(properties);
	}

	/**
	 * A parcel holding the given contents, labelled with destination and sender.
	 */
	public static ItemStack wrap(List<ItemStack> contents, String from, String to) {
		ItemStack parcel = new ItemStack(Dovecotes.PARCEL.get());
		parcel.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(contents));
		// The translation gets the destination first and the sender second.
		parcel.set(DataComponents.LORE, new ItemLore(List.of(Component.translatable(
				"tooltip.medici.parcel.address", to, from).withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC))));
		return parcel;
	}

	public static List<ItemStack> contents(ItemStack parcel) {
		NonNullList<ItemStack> out = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
		// Copies at most SLOTS stacks; empty positions stay ItemStack.EMPTY.
		parcel.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(out);
		// Only non-empty stacks are returned, so the list may be empty.
		return out.stream().filter(s -> !s.isEmpty()).toList();
	}

	/**
	 * Parcels never go into bundles or other container items.
	 */
	@Override
	public boolean canFitInsideContainerItems() {
		return false;
	}

	public boolean opensOnArrival() {
		return true;
	}

	/**
	 * Whether a stack may be packed into a parcel: no parcels, containers, bundles or packages.
	 */
	public static boolean fitsInside(ItemStack stack) {
		return !stack.isEmpty()
				&& stack.getItem().canFitInsideContainerItems()
				&& !(stack.getItem() instanceof ParcelItem)
				&& !stack.has(DataComponents.CONTAINER)
				&& !stack.has(DataComponents.BUNDLE_CONTENTS)
				&& !PostCargo.isPackage(stack); // packages are sent on their own
	}

	/** Called after a player has unwrapped a parcel. */
	protected void unwrapped(ServerPlayer player, List<ItemStack> inside) {}

	/**
	 * Opened in hand: the contents go into the inventory, whatever does not fit is dropped, and the parcel is used up.
	 */
	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack parcel = player.getItemInHand(hand);
		if (!level.isClientSide) {
			List<ItemStack> inside = contents(parcel);
			// The hand is cleared before anything is handed out, so the parcel cannot be used
			// twice and its slot is free for the contents.
			player.setItemInHand(hand, ItemStack.EMPTY);
			for (ItemStack s : inside) {
				if (!player.getInventory().add(s.copy()))
					player.drop(s.copy(), false);
			}
			// inside still holds the unchanged stacks, because only copies went to the player.
			if (player instanceof ServerPlayer sp)
				unwrapped(sp, inside);
			level.playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, player.getSoundSource(), 1f, 0.8f);
		}
		// Returns what the hand holds by now, contents put into its slot included; the client side reports success.
		return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
		List<ItemStack> inside = contents(stack);
		// Shows at most four stacks. With six stacks you get four lines plus a line for the 2
		// more.
		for (int i = 0; i < Math.min(4, inside.size()); i++)
			lines.add(Component.translatable("tooltip.medici.parcel.line", inside.get(i).getCount(), inside.get(i).getHoverName())
					.withStyle(ChatFormatting.GRAY));
		if (inside.size() > 4)
			lines.add(Component.translatable("tooltip.medici.parcel.more", inside.size() - 4).withStyle(ChatFormatting.GRAY));
		lines.add(Component.translatable("tooltip.medici.parcel.hint").withStyle(ChatFormatting.DARK_GRAY));
	}
}
