/*
 * Wraps a shaped crafting recipe. Matching, grid size, ingredients, preview and category all come
 * from the wrapped recipe. Only assembly differs: it merges the coin contents of every purse on
 * the grid into the crafted stack. The serializer reuses the shaped recipe's codecs, so the recipe
 * is read and sent exactly like a shaped one.
 */
package de.pelderix.medici.purse;

import com.mojang.serialization.MapCodec;

import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

/**
 * A shaped recipe that pours the coins of every purse on the grid into the crafted purse,
 * so an upgrade loses none of them.
 */
public record PurseUpgradeRecipe(ShapedRecipe inner) implements CraftingRecipe {

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return inner.matches(input, level);
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        // The wrapped recipe builds the output first. The merged bag then replaces any contents it
        // carries. For example, purses holding 3 and 5 of one coin give a result holding 8 of it.
        ItemStack out = inner.assemble(input, registries);
        CoinBag bag = CoinBag.EMPTY;
        for (int i = 0; i < input.size(); i++) {
            ItemStack s = input.getItem(i);
            // Only purse items count toward the bag. Coins or other items lying loose on the grid
            // add nothing.
            if (s.getItem() instanceof PurseItem) {
                bag = bag.plus(PurseItem.contents(s));
            }
        }
        // When no purse held anything, the bag is empty and setContents removes the component, so
        // the output carries no contents at all.
        PurseItem.setContents(out, bag);
        return out;
    }

    @Override public boolean canCraftInDimensions(int w, int h) { return inner.canCraftInDimensions(w, h); }
    /**
     * The preview comes straight from the wrapped recipe, so it shows the purse without the coins
     * added in assemble.
     */
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return inner.getResultItem(registries); }
    @Override public NonNullList<Ingredient> getIngredients() { return inner.getIngredients(); }
    @Override public CraftingBookCategory category() { return inner.category(); }
    @Override public RecipeSerializer<?> getSerializer() { return ModRegistry.PURSE_UPGRADE.get(); }

    public static final class Serializer implements RecipeSerializer<PurseUpgradeRecipe> {
        static final RecipeSerializer<ShapedRecipe> SHAPED = RecipeSerializer.SHAPED_RECIPE;

        /**
         * Decoding wraps the parsed shaped recipe and encoding unwraps it through inner.
         */
        static final MapCodec<PurseUpgradeRecipe> CODEC = SHAPED.codec().xmap(PurseUpgradeRecipe::new, PurseUpgradeRecipe::inner);
        static final StreamCodec<RegistryFriendlyByteBuf, PurseUpgradeRecipe> STREAM =
            SHAPED.streamCodec().map(PurseUpgradeRecipe::new, PurseUpgradeRecipe::inner);

        @Override public MapCodec<PurseUpgradeRecipe> codec() { return CODEC; }
        @Override public StreamCodec<RegistryFriendlyByteBuf, PurseUpgradeRecipe> streamCodec() { return STREAM; }
    }
}
