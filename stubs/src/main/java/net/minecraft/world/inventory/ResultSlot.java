// Stand-in for Minecraft: net.minecraft.world.inventory.ResultSlot, the crafting result's slot.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;

/** Nothing can be put in; taking the result uses one of each ingredient up and leaves the recipe's remainders. */
public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;

    /**
     * The player argument is ignored here, while Minecraft's ResultSlot keeps it.
     */
    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean mayPlace(ItemStack stack) { return false; }

    /**
     * Unlike Minecraft's, this does not call checkTakeAchievements first, so the crafted stack's
     * onCraftedBy and used-recipe awards never run.
     */
    @Override
    public void onTake(Player player, ItemStack stack) {
        CraftingInput.Positioned positioned = craftSlots.asPositionedCraftInput();
        CraftingInput input = positioned.input();
        NonNullList<ItemStack> rest = player.level().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, player.level())
                .map(r -> r.value().getRemainingItems(input)).orElseGet(() -> NonNullList.withSize(input.size(), ItemStack.EMPTY));
        for (int y = 0; y < input.height(); y++)
            for (int x = 0; x < input.width(); x++) {
                int slot = x + positioned.left() + (y + positioned.top()) * craftSlots.getWidth();
                ItemStack left = rest.get(x + y * input.width());
                if (!craftSlots.getItem(slot).isEmpty()) craftSlots.removeItem(slot, 1);
                ItemStack here = craftSlots.getItem(slot);
                if (left.isEmpty()) continue;
                if (here.isEmpty()) craftSlots.setItem(slot, left);
                else if (ItemStack.isSameItemSameComponents(here, left)) {
                    left.grow(here.getCount());
                    craftSlots.setItem(slot, left);
                } else if (!player.getInventory().add(left)) player.drop(left, false);
            }
        super.onTake(player, stack);
    }
}
