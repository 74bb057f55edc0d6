// Stand-in for Minecraft: net.minecraft.world.inventory.CraftingMenu, the crafting table's menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;

/** 0 the result, 1-9 the 3x3 grid, 10-36 the inventory, 37-45 the hotbar. */
public class CraftingMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer resultSlots = new ResultContainer();
    private final ContainerLevelAccess access;

    public CraftingMenu(int id, Inventory inventory) { this(id, inventory, ContainerLevelAccess.NULL); }

    public CraftingMenu(int id, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, id);
        this.access = access;
        addSlot(new ResultSlot(inventory.player, craftSlots, resultSlots, 0, 124, 35));
        for (int i = 0; i < 9; i++) addSlot(new Slot(craftSlots, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        for (int i = 0; i < 27; i++) addSlot(new Slot(inventory, i + 9, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 8 + i * 18, 142));
    }

    /** On the server the result is what the level's first matching crafting recipe assembles from the grid. */
    @Override
    public void slotsChanged(Container container) {
        access.execute((level, pos) -> {
            CraftingInput input = craftSlots.asCraftInput();
            resultSlots.setItem(0, level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level)
                    .map(r -> r.value().assemble(input, level.registryAccess())).orElse(ItemStack.EMPTY));
        });
        super.slotsChanged(container);
    }

    /** The result goes to the hotbar and inventory (crafting again), the grid to the inventory, the inventory to the grid first. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index != 0) return quickMove(index, stack -> index < 10 ? moveItemStackTo(stack, 10, 46, false) : moveItemStackTo(stack, 1, 10, false)
                || (index < 37 ? moveItemStackTo(stack, 37, 46, false) : moveItemStackTo(stack, 10, 37, false)));
        ItemStack before = quickMove(0, stack -> moveItemStackTo(stack, 10, 46, true));
        if (before.isEmpty()) return before;
        // what did not fit is dropped: the result is taken whole
        ItemStack left = slots.get(0).getItem();
        slots.get(0).set(ItemStack.EMPTY);
        slots.get(0).onTake(player, before);
        if (!left.isEmpty()) player.drop(left, false);
        return before;
    }

    @Override
    public boolean stillValid(Player player) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(Blocks.CRAFTING_TABLE)
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64, true);
    }

    /** The grid's items go back to the player when the menu closes. */
    @Override
    public void removed(Player player) {
        super.removed(player);
        access.execute((level, pos) -> {
            for (int i = 0; i < craftSlots.getContainerSize(); i++) {
                ItemStack s = craftSlots.removeItemNoUpdate(i);
                if (!s.isEmpty()) player.getInventory().placeItemBackInInventory(s);
            }
        });
    }
}
