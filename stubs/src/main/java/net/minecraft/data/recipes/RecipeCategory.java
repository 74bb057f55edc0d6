// Stand-in for Minecraft: net.minecraft.data.recipes.RecipeCategory, with only what the mod calls.
package net.minecraft.data.recipes;

import java.util.Locale;

/** The recipe book tab a recipe is filed under; names the folder of its unlock advancement. */
public enum RecipeCategory {
    BUILDING_BLOCKS, DECORATIONS, REDSTONE, TRANSPORTATION, TOOLS, COMBAT, FOOD, BREWING, MISC;

    public String getFolderName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The crafting book category written into crafting recipes. */
    String craftingCategory() {
        return switch (this) {
            case BUILDING_BLOCKS -> "building";
            case TOOLS, COMBAT -> "equipment";
            case REDSTONE -> "redstone";
            default -> "misc";
        };
    }
}
