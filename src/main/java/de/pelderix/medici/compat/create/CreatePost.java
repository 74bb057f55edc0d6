package de.pelderix.medici.compat.create;

import com.simibubi.create.content.logistics.box.PackageItem;

import java.util.List;

import net.createmod.catnip.data.Glob;
import net.minecraft.world.item.ItemStack;

/** Helpers for Create packages. */
public final class CreatePost {
    private CreatePost() {}

    public static boolean isPackage(ItemStack item) {
        return PackageItem.isPackage(item);
    }

    /**
     * Whether a package is addressed to this dovecote, directly or by glob; an untagged box or one
     * tagged "*" never matches.
     */
    public static boolean matches(ItemStack parcel, String dovecote) {
        String address = PackageItem.getAddress(parcel);
        // Unaddressed boxes are refused, and so is the bare "*" wildcard, which as a glob would
        // match any dovecote.
        if (address == null || address.isBlank() || address.equals("*")) return false;
        // An exact name match is tried first. Otherwise the address is a glob tested against the
        // whole dovecote name.
        return address.equals(dovecote)
                || dovecote.matches(Glob.toRegexPattern(address, ""));
    }

    /** A new package holding the given contents, tagged with the address. */
    public static ItemStack addressed(List<ItemStack> contents, String address) {
        ItemStack box = PackageItem.containing(contents);
        PackageItem.addAddress(box, address);
        return box;
    }
}
