package de.pelderix.medici.fauna.post;

import de.pelderix.medici.compat.Compat;
import de.pelderix.medici.compat.create.CreatePost;

import net.minecraft.world.item.ItemStack;

/**
 * What a dovecote may send: items that get wrapped into a parcel, and items that are sent as they are.
 */
public final class PostCargo {
	private PostCargo() {}

	/**
	 * A Create package, if Create is loaded.
	 */
	public static boolean isPackage(ItemStack stack) {
		// CreatePost is only called when Compat.create() is true.
		return Compat.create() && CreatePost.isPackage(stack);
	}

	/**
	 * A package whose address matches {@code name}.
	 */
	public static boolean addressedTo(ItemStack stack, String name) {
		return isPackage(stack) && CreatePost.matches(stack, name);
	}

	/** Sent as it is, without being wrapped: parcels and packages. */
	public static boolean fliesAlone(ItemStack stack) {
		// ParcelItem.fitsInside rejects both kinds, so a stack is either wrapped or sent alone,
		// never both.
		return stack.getItem() instanceof ParcelItem || isPackage(stack);
	}

	/**
	 * Whether the dovecote accepts the stack, wrapped or not.
	 */
	public static boolean canPost(ItemStack stack) {
		return ParcelItem.fitsInside(stack) || fliesAlone(stack);
	}
}
