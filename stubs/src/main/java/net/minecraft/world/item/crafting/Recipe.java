// Stand-in for Minecraft: net.minecraft.world.item.crafting.Recipe, with only what the mod calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    /** A recipe as JSON/NBT: "type" names its serializer, whose map codec writes the rest. */
    Codec<Recipe<?>> CODEC = Codec.STRING.<RecipeSerializer<?>>comapFlatMap(s -> {
        RecipeType.CRAFTING.toString(); // the vanilla types and serializers register on first use
        RecipeSerializer.SHAPED_RECIPE.codec();
        ResourceLocation id = ResourceLocation.tryParse(s);
        RecipeSerializer<?> serializer = id == null ? null : BuiltInRegistries.RECIPE_SERIALIZER.get(id);
        return serializer == null ? DataResult.error(() -> "Unknown recipe serializer: " + s) : DataResult.success(serializer);
    }, serializer -> String.valueOf(BuiltInRegistries.RECIPE_SERIALIZER.getKey(serializer)))
            .dispatch(Recipe::getSerializer, RecipeSerializer::codec);

    boolean matches(T input, Level level);

    ItemStack assemble(T input, HolderLookup.Provider registries);

    boolean canCraftInDimensions(int width, int height);

    ItemStack getResultItem(HolderLookup.Provider registries);

    RecipeSerializer<?> getSerializer();

    RecipeType<?> getType();

    /** What stays in the grid after crafting: each item's crafting remainder. */
    default NonNullList<ItemStack> getRemainingItems(T input) {
        NonNullList<ItemStack> out = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < out.size(); i++) {
            Item remainder = input.getItem(i).getItem().getCraftingRemainingItem();
            if (remainder != null) out.set(i, new ItemStack(remainder));
        }
        return out;
    }

    default NonNullList<Ingredient> getIngredients() { return NonNullList.create(); }
    default boolean isSpecial() { return false; }
    default boolean showNotification() { return true; }
    default String getGroup() { return ""; }
    /**
     * This stub gives an empty stack, unlike Minecraft, whose default toast symbol is a crafting
     * table.
     */
    default ItemStack getToastSymbol() { return ItemStack.EMPTY; }
    /**
     * Only an empty Ingredient counts here; Minecraft also calls a recipe incomplete when its
     * ingredient list is empty or when an ingredient, such as an unbound tag, resolves to no
     * items.
     */
    default boolean isIncomplete() { return getIngredients().stream().anyMatch(Ingredient::isEmpty); }
}
