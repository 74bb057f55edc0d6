/*
 * Builds the JEI view of minting, with one MINTING type shared by the category, the recipe list
 * and the catalyst so all three meet on the same key. registerCategories lays out the panel,
 * registerRecipes pulls minting recipes from the client level and adds item info pages, including
 * those from ArtsJei, and registerRecipeCatalysts ties the mint press item to the category.
 */
package de.pelderix.medici.compat.jei;

import de.pelderix.medici.Medici;
import de.pelderix.medici.mint.MintingRecipe;
import de.pelderix.medici.registry.ModRegistry;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * JEI integration: minting as a category of its own, info entries for the
 * coins, antiques, trading house and bank counter, and the mint press as the
 * minting catalyst.
 */
@JeiPlugin
public class MediciJeiPlugin implements IModPlugin {
    /**
     * Key with namespace medici and path minting; addRecipes and addRecipeCatalysts must pass this
     * same constant, or the recipes or the press would not join this category.
     */
    public static final RecipeType<MintingRecipe> MINTING =
            RecipeType.create("medici", "minting", MintingRecipe.class);

    @Override
    public ResourceLocation getPluginUid() {
        return Medici.id("jei");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration r) {
        // Built once and captured by the anonymous category below, so getIcon hands back the same
        // drawable every time.
        IDrawable icon = r.getJeiHelpers().getGuiHelper()
                .createDrawableItemStack(new ItemStack(ModRegistry.MINT_PRESS_ITEM.get()));
        r.addRecipeCategories(new IRecipeCategory<MintingRecipe>() {
            @Override public RecipeType<MintingRecipe> getRecipeType() { return MINTING; }
            @Override public Component getTitle() {
                return Component.translatable("jei.medici.minting");
            }
            // Panel is 120 wide and 40 high: slots sit on the top row at x 1, 21 and 95, the arrow
            // at x 64, and the two text lines at y 22 and 31 below them.
            @Override public int getWidth() { return 120; }
            @Override public int getHeight() { return 40; }
            @Override public IDrawable getIcon() { return icon; }

            @Override
            public void setRecipe(IRecipeLayoutBuilder b, MintingRecipe recipe, IFocusGroup f) {
                b.addSlot(RecipeIngredientRole.INPUT, 1, 1).addIngredients(recipe.metal());
                // The die goes in a catalyst-role slot at x 21, apart from the metal's input role,
                // while the result is one fixed stack rather than a list of ingredients.
                b.addSlot(RecipeIngredientRole.CATALYST, 21, 1).addIngredients(recipe.die());
                b.addSlot(RecipeIngredientRole.OUTPUT, 95, 1).addItemStack(recipe.result());
            }

            @Override
            public void draw(MintingRecipe recipe, IRecipeSlotsView slots, GuiGraphics g,
                             double mx, double my) {
                var font = net.minecraft.client.Minecraft.getInstance().font;
                // Both colours carry a full FF alpha byte; the final false in each drawString call
                // turns off the text shadow.
                int grey = 0xFF404040, brown = 0xFF8A5413;
                g.drawString(font, "→", 64, 5, grey, false);
                // time is divided by 20 as a float, so a time of 100 is passed as 5.0 and 30 as
                // 1.5 instead of being cut to a whole number.
                g.drawString(font, Component.translatable("jei.medici.minting.cost",
                        recipe.energy(), recipe.time() / 20f), 1, 22, grey, false);
                g.drawString(font, Component.translatable("jei.medici.minting.decree"),
                        1, 31, brown, false);
            }
        });
    }

    @Override
    public void registerRecipes(IRecipeRegistration r) {
        // Recipes come from the client's current level; with no level loaded the minting category
        // gets no recipes, while the info entries below are still added.
        var level = net.minecraft.client.Minecraft.getInstance().level;
        if (level != null) {
            // getAllRecipesFor yields holders, so each is unwrapped to its MintingRecipe value to
            // fit the MINTING type.
            r.addRecipes(MINTING, level.getRecipeManager()
                    .getAllRecipesFor(ModRegistry.MINTING.get()).stream()
                    .map(RecipeHolder::value).toList());
        }
        r.addIngredientInfo(List.of(
                new ItemStack(ModRegistry.PENNY.get()),
                new ItemStack(ModRegistry.GROAT.get()),
                new ItemStack(ModRegistry.DUCAT.get())),
                VanillaTypes.ITEM_STACK,
                Component.translatable("jei.medici.info.coins"));
        // The antiques.
        r.addIngredientInfo(List.of(
                new ItemStack(ModRegistry.WORN_GROAT.get()),
                new ItemStack(ModRegistry.TRADE_TOKEN.get()),
                new ItemStack(ModRegistry.OLD_DUCAT.get()),
                new ItemStack(ModRegistry.HYPERPYRON.get())),
                VanillaTypes.ITEM_STACK,
                Component.translatable("jei.medici.info.antiques"));
        r.addIngredientInfo(new ItemStack(ModRegistry.TRADING_HOUSE_ITEM.get()),
                VanillaTypes.ITEM_STACK,
                Component.translatable("jei.medici.info.trading_house"));
        r.addIngredientInfo(new ItemStack(ModRegistry.BANK_COUNTER_ITEM.get()),
                VanillaTypes.ITEM_STACK,
                Component.translatable("jei.medici.info.bank_counter"));
        // The arts items' info pages go through the same registration object, after this plugin's
        // own entries.
        ArtsJei.register(r);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration r) {
        r.addRecipeCatalysts(MINTING, ModRegistry.MINT_PRESS_ITEM.get());
    }
}
