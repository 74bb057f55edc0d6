package de.pelderix.medici.arts;

import de.pelderix.medici.fauna.post.ParcelItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.ItemLike;

/** A sealed parcel of finished artworks, signed with the painter's and the patron's names. It does
 * not open on arrival; unwrapping it hands the contents to the patron's gallery. */
public class SignedParcelItem extends ParcelItem {
	public SignedParcelItem(Item.Properties properties) {
		super(properties);
	}

	/** Seal the pictures, with painter and patron named in the lore. */
	public static ItemStack wrap(List<ItemStack> contents, String painter, String patron) {
		// The stack is built fresh on each call, so any container contents or lore come only from
		// the two sets below.
		ItemStack parcel = new ItemStack((ItemLike) ArtsRegistry.SIGNED_PARCEL.get());
		// The pictures travel inside the container component, in the order the list gives them.
		parcel.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(contents));
		// Painter and patron fill the translation's arguments in that order; this lore replaces
		// any lore the stack had.
		parcel.set(DataComponents.LORE, new ItemLore(List.of(
				Component.translatable("tooltip.medici.parcel.signed", painter, patron).withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC))));
		return parcel;
	}

	@Override
	public boolean opensOnArrival() {
		// The parcel stays sealed on delivery and yields its contents only when unwrapped.
		return false;
	}

	@Override
	protected void unwrapped(ServerPlayer player, List<ItemStack> contents) {
		// into the gallery, not the inventory
		Gallery.collect(player, contents);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		// Only the hint is added here; the signed line comes from the lore component set in wrap.
		tooltip.add(Component.translatable("tooltip.medici.parcel.hint").withStyle(ChatFormatting.DARK_GRAY));
	}
}
