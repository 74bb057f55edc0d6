// Stand-in for Minecraft: net.minecraft.world.item.crafting.CraftingBookCategory, with only what the mod calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum CraftingBookCategory implements StringRepresentable {
    BUILDING, REDSTONE, EQUIPMENT, MISC;

    public static final Codec<CraftingBookCategory> CODEC = Codec.STRING.comapFlatMap(s -> {
        for (CraftingBookCategory c : values()) if (c.getSerializedName().equals(s)) return DataResult.success(c);
        return DataResult.error(() -> "Unknown crafting category: " + s);
    }, CraftingBookCategory::getSerializedName);

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
