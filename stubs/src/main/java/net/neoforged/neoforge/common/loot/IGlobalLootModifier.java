// Stand-in for NeoForge: net.neoforged.neoforge.common.loot.IGlobalLootModifier, with only what the mod calls.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Changes the loot of every loot table it applies to. */
public interface IGlobalLootModifier {
    /** Any modifier, written with a "type" naming its registered codec. */
    Codec<IGlobalLootModifier> DIRECT_CODEC = Codec.lazyInitialized(() -> ResourceLocation.CODEC.dispatch(
            m -> NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getKey(m.codec()),
            id -> NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(id)));

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    MapCodec<? extends IGlobalLootModifier> codec();
}
