// Stand-in for Minecraft: net.minecraft.world.item.crafting.CookingBookCategory, with only what the mod calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum CookingBookCategory implements StringRepresentable {
    FOOD, BLOCKS, MISC;

    public static final Codec<CookingBookCategory> CODEC = Codec.STRING.comapFlatMap(s -> {
        for (CookingBookCategory c : values()) if (c.getSerializedName().equals(s)) return DataResult.success(c);
        return DataResult.error(() -> "Unknown cooking category: " + s);
    }, CookingBookCategory::getSerializedName);

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
