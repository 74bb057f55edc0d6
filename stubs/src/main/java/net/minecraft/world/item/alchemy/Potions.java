// Stand-in for Minecraft: net.minecraft.world.item.alchemy.Potions, with only what the mod calls.
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class Potions {
    public static final Holder<Potion> WATER = Holder.direct(new Potion("water"));
    /** The potions above by id (minecraft:<name>). */
    public static final Codec<Holder<Potion>> CODEC = Codec.STRING.comapFlatMap(s -> {
        // Water is the only potion known here, so any other potion id fails to decode.
        for (Holder<Potion> p : List.of(WATER)) if (ResourceLocation.withDefaultNamespace(p.value().getName()).toString().equals(s)) return DataResult.success(p);
        return DataResult.error(() -> "Unknown potion: " + s);
    }, p -> ResourceLocation.withDefaultNamespace(p.value().getName()).toString());
}
