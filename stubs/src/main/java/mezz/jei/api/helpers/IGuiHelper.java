// Stand-in for the JEI mod API: mezz.jei.api.helpers.IGuiHelper, with only what the mod calls.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;

public class IGuiHelper {
    /** An item drawn as an icon, 16 by 16. */
    public IDrawable createDrawableItemStack(ItemStack stack) {
        return new IDrawable() {
            @Override public int getWidth() { return 16; }
            @Override public int getHeight() { return 16; }
        };
    }
}
