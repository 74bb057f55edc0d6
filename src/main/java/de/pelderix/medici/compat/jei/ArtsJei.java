package de.pelderix.medici.compat.jei;

import de.pelderix.medici.arts.ArtsRegistry;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Info entries for the arts items, added through {@code addIngredientInfo}.
 * There is no {@code RecipeType} here, so the plugin's {@code registerRecipes}
 * calls this alongside its own work.
 */
public final class ArtsJei {

    /**
     * Holds only static registration; never instantiated.
     */
    private ArtsJei() {}

    /**
     * Called from MediciJeiPlugin.registerRecipes, so it runs in the same pass as the plugin's own
     * info entries.
     */
    public static void register(IRecipeRegistration r) {
        r.addIngredientInfo(new ItemStack(ArtsRegistry.STUDIO_EASEL_ITEM.get()),
                VanillaTypes.ITEM_STACK, Component.translatable("jei.medici.info.studio_easel"));
        // Every stack in the list gets the same info text; ultramarine and gold leaf share one
        // entry.
        r.addIngredientInfo(List.of(
                new ItemStack(ArtsRegistry.ULTRAMARINE.get()),
                new ItemStack(ArtsRegistry.GOLD_LEAF.get())),
                VanillaTypes.ITEM_STACK, Component.translatable("jei.medici.info.pigments"));
        // All art pieces, masks included, share one info line.
        var art = new ArrayList<>(List.of(
                new ItemStack(ArtsRegistry.PORTRAIT.get()),
                new ItemStack(ArtsRegistry.BUST_ITEM.get()),
                new ItemStack(ArtsRegistry.STATUE_ITEM.get()),
                new ItemStack(ArtsRegistry.FRESCO_KIT.get()),
                new ItemStack(ArtsRegistry.PORTRAIT_MEDAL.get()),
                new ItemStack(ArtsRegistry.ILLUMINATED_MAP.get()),
                new ItemStack(ArtsRegistry.COLOSSUS_CONTRACT.get()),
                new ItemStack(ArtsRegistry.SIGNED_PARCEL.get())));
        // Every mask in the registry map joins the art entry, so adding a mask needs no change
        // here.
        ArtsRegistry.MASKS.values().forEach(m -> art.add(new ItemStack(m.get())));
        r.addIngredientInfo(art, VanillaTypes.ITEM_STACK, Component.translatable("jei.medici.info.art"));
    }
}
