// Stand-in for Minecraft: net.minecraft.world.inventory.InventoryMenu, with only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The player's own menu: 0 the crafting result, 1-4 the 2x2 grid, 5-8 armor (head first), 9-35 the inventory,
 * 36-44 the hotbar, 45 the offhand.
 */
public class InventoryMenu extends AbstractContainerMenu {
    public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    public static final int RESULT_SLOT = 0;
    public static final int INV_SLOT_START = 9;
    public static final int USE_ROW_SLOT_END = 45;

    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final ResultContainer resultSlots = new ResultContainer();
    public final boolean active;
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.active = active;
        this.owner = owner;
        // This is a plain slot that refuses input, where Minecraft uses a ResultSlot; with no
        // slotsChanged override, the 2x2 grid never fills it either.
        addSlot(new Slot(resultSlots, 0, 154, 28) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
        });
        for (int i = 0; i < 4; i++) addSlot(new Slot(craftSlots, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        // Any item fits these armor slots here, while Minecraft's accept only items for the
        // matching equipment slot.
        for (int i = 0; i < 4; i++) addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 27; i++) addSlot(new Slot(inventory, i + 9, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    public CraftingContainer getCraftSlots() { return craftSlots; }
    public ResultContainer getResultSlots() { return resultSlots; }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return quickMove(index, stack -> index < INV_SLOT_START || index == USE_ROW_SLOT_END
                ? moveItemStackTo(stack, INV_SLOT_START, USE_ROW_SLOT_END, false)
                : index < 36 ? moveItemStackTo(stack, 36, USE_ROW_SLOT_END, false) : moveItemStackTo(stack, INV_SLOT_START, 36, false));
    }

    @Override
    public boolean stillValid(Player player) { return true; }

    /** The grid's items go back to the player when the menu closes. */
    @Override
    public void removed(Player player) {
        super.removed(player);
        for (int i = 0; i < craftSlots.getContainerSize(); i++) {
            ItemStack s = craftSlots.removeItemNoUpdate(i);
            if (!s.isEmpty()) player.getInventory().placeItemBackInInventory(s);
        }
        resultSlots.clearContent();
    }
}
