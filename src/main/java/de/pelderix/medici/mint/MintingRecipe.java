/*
 * Defines the recipe the press matches, with metal and die ingredients tested against the two
 * input stacks, a result stack, an FE cost and a strike time. strike copies the result and moves
 * any artwork from the die onto it, and assemble takes the same path. CODEC reads recipes from
 * data with defaults of 2,000 FE and 80 ticks, bounded to 0–20,000 and 1–1,200. STREAM_CODEC sends
 * the same five fields to clients in record order.
 */
package de.pelderix.medici.mint;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.medici.arts.ArtsRegistry;
import de.pelderix.medici.arts.Artwork;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * A press strike: metal + die &rarr; result.
 *
 * <p>If the die carries an artwork, the result inherits it.
 *
 * <p>{@code energy} is the charge the strike costs and is ignored while
 * {@code MediciConfig.MINT_NEEDS_POWER} is off; {@code time} is the strike
 * duration in ticks.
 */
public record MintingRecipe(Ingredient metal, Ingredient die, ItemStack result, int energy, int time)
    implements Recipe<MintingRecipe.Input> {

    /**
     * Slot 0 is the metal, and any other index returns the die.
     */
    public record Input(ItemStack metal, ItemStack die) implements RecipeInput {
        @Override
        public ItemStack getItem(int slot) { return slot == 0 ? metal : die; }

        @Override
        public int size() { return 2; }
    }

    @Override
    public boolean matches(Input input, Level level) {
        // Both stacks must match; Ingredient.test compares items, not counts, so a larger metal
        // stack still matches and the press takes one per strike.
        return metal.test(input.metal()) && die.test(input.die());
    }

    @Override
    public ItemStack assemble(Input input, HolderLookup.Provider regs) {
        return strike(input);
    }

    /**
     * A copy of the result, carrying the die's artwork if it has one.
     */
    public ItemStack strike(Input input) {
        // Works on a copy so that setting the artwork never alters the recipe's stored result.
        ItemStack out = result.copy();
        Artwork art = input.die().get(ArtsRegistry.ARTWORK.get());
        // Without artwork on the die, the plain result copy is returned.
        if (art != null) out.set(ArtsRegistry.ARTWORK.get(), art);
        return out;
    }

    @Override
    public boolean canCraftInDimensions(int w, int h) {
        // Not a grid recipe, so every size is accepted.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider regs) {
        // Returns the stored stack itself, without any die artwork; callers must not modify it, or
        // the recipe's result changes.
        return result;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRegistry.MINTING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRegistry.MINTING.get();
    }

    @Override
    public boolean isSpecial() {
        // Marked special, so the vanilla recipe book leaves it out.
        return true;
    }

    /**
     * The energy cap of 20,000 equals the press battery's capacity, so any valid cost can be held
     * in full.
     */
    public static final MapCodec<MintingRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Ingredient.CODEC_NONEMPTY.fieldOf("metal").forGetter(MintingRecipe::metal),
            Ingredient.CODEC_NONEMPTY.fieldOf("die").forGetter(MintingRecipe::die),
            ItemStack.STRICT_CODEC.fieldOf("result").forGetter(MintingRecipe::result),
            Codec.intRange(0, 20_000).optionalFieldOf("energy", 2_000).forGetter(MintingRecipe::energy),
            Codec.intRange(1, 1_200).optionalFieldOf("time", 80).forGetter(MintingRecipe::time)
    ).apply(i, MintingRecipe::new));

    /**
     * Fields are written and read in constructor order; adding a field means extending both codecs
     * in that same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MintingRecipe> STREAM_CODEC = StreamCodec.composite(
        Ingredient.CONTENTS_STREAM_CODEC, MintingRecipe::metal,
        Ingredient.CONTENTS_STREAM_CODEC, MintingRecipe::die,
        ItemStack.STREAM_CODEC, MintingRecipe::result,
        ByteBufCodecs.VAR_INT, MintingRecipe::energy,
        ByteBufCodecs.VAR_INT, MintingRecipe::time,
        MintingRecipe::new
    );

    /**
     * Hands the registry the two codecs above; the serializer keeps no state of its own.
     */
    public static final class Serializer implements RecipeSerializer<MintingRecipe> {
        @Override
        public MapCodec<MintingRecipe> codec() { return CODEC; }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, MintingRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
