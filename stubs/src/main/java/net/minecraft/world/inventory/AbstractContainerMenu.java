// Stand-in for Minecraft: net.minecraft.world.inventory.AbstractContainerMenu, with only what the mod calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final List<Slot> slots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<Integer> lastData = new ArrayList<>();
    private ItemStack lastCarried = ItemStack.EMPTY;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) addDataSlot(DataSlot.forContainer(data, i));
    }

    public void setData(int index, int value) { dataSlots.get(index).set(value); }
    public Slot getSlot(int index) { return slots.get(index); }
    public boolean isValidSlotIndex(int index) { return index == -1 || index == SLOT_CLICKED_OUTSIDE || index >= 0 && index < slots.size(); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        sendAllDataToRemote();
    }

    public void sendAllDataToRemote() {
        lastSlots.clear();
        slots.forEach(s -> lastSlots.add(s.getItem().copy()));
        lastData.clear();
        dataSlots.forEach(d -> lastData.add(d.get()));
        lastCarried = carried.copy();
        if (synchronizer != null)
            synchronizer.sendInitialData(this, lastSlots, lastCarried, lastData.stream().mapToInt(Integer::intValue).toArray());
    }

    /** Sends what changed since the last call to the synchronizer, if there is one. */
    public void broadcastChanges() {
        if (synchronizer == null) return;
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            if (i >= lastSlots.size()) lastSlots.add(ItemStack.EMPTY);
            if (!ItemStack.matches(lastSlots.get(i), now)) {
                lastSlots.set(i, now.copy());
                synchronizer.sendSlotChange(this, i, now.copy());
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int now = dataSlots.get(i).get();
            if (i >= lastData.size()) lastData.add(0);
            if (lastData.get(i) != now) {
                lastData.set(i, now);
                synchronizer.sendDataChange(this, i, now);
            }
        }
        if (!ItemStack.matches(lastCarried, carried)) {
            lastCarried = carried.copy();
            synchronizer.sendCarriedChange(this, carried.copy());
        }
    }

    /** A change from the other side: sets the slot's stack. */
    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < slots.size()) slots.get(slot).set(stack);
    }

    public void slotsChanged(Container container) { broadcastChanges(); }

    /**
     * On the server the game drops the carried stack when the player is dead or has left; here it
     * is always put back.
     */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            player.getInventory().placeItemBackInInventory(carried);
            carried = ItemStack.EMPTY;
        }
    }

    /** A quick move of the slot's stack, which move puts into other slots: the stack as it was, or empty when none moved. */
    protected ItemStack quickMove(int index, java.util.function.Predicate<ItemStack> move) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack before = stack.copy();
        if (!move.test(stack)) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        return before;
    }

    /** Merges the stack into slots start..end-1 (first into like stacks, then into empty slots); true if any moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack here = slot.getItem();
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(stack, here)) {
                    int n = Math.min(stack.getCount(), slot.getMaxStackSize(here) - here.getCount());
                    if (n > 0) {
                        stack.shrink(n);
                        here.grow(n);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && here.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        return moved;
    }

    public void clicked(int slotId, int button, ClickType type, Player player) {
        ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
        if (type == ClickType.PICKUP && slotId == SLOT_CLICKED_OUTSIDE) {
            if (!carried.isEmpty()) player.drop(action == ClickAction.PRIMARY ? carried : carried.split(1), true);
            if (action == ClickAction.PRIMARY) carried = ItemStack.EMPTY;
            return;
        }
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        switch (type) {
            case PICKUP -> pickup(slot, action, player);
            case QUICK_MOVE -> {
                if (!slot.mayPickup(player)) return;
                // The game repeats with no cap; here at most 64 rounds.
                for (int guard = 0; guard < 64; guard++) {
                    ItemStack moved = quickMoveStack(player, slotId);
                    if (moved.isEmpty() || !ItemStack.isSameItem(slot.getItem(), moved)) break;
                }
            }
            case THROW -> {
                if (!carried.isEmpty() || !slot.hasItem()) return;
                ItemStack out = slot.safeTake(button == 0 ? 1 : slot.getItem().getCount(), Integer.MAX_VALUE, player);
                player.drop(out, true);
            }
            // The game accepts only buttons 0-8 and 40 and splits a swapped-in stack over the
            // slot's limit; here any button is used and the stack goes in whole.
            case SWAP -> {
                ItemStack other = player.getInventory().getItem(button);
                ItemStack here = slot.getItem();
                if (!other.isEmpty() && !slot.mayPlace(other) || !here.isEmpty() && !slot.mayPickup(player)) return;
                player.getInventory().setItem(button, here);
                slot.setByPlayer(other);
            }
            // The game takes from partly filled stacks before full ones and goes backwards for
            // button 1; here it is one forward pass.
            case PICKUP_ALL -> {
                for (Slot s : slots) {
                    if (carried.getCount() >= carried.getMaxStackSize()) break;
                    if (s.hasItem() && ItemStack.isSameItemSameComponents(s.getItem(), carried))
                        carried.grow(s.safeTake(s.getItem().getCount(), carried.getMaxStackSize() - carried.getCount(), player).getCount());
                }
            }
            // Drags (QUICK_CRAFT) and creative CLONE do nothing here, unlike in the game.
            default -> {}
        }
    }

    private void pickup(Slot slot, ClickAction action, Player player) {
        ItemStack here = slot.getItem();
        if (!carried.isEmpty() && carried.getItem().overrideStackedOnOther(carried, slot, action, player)) return;
        if (!here.isEmpty() && here.getItem().overrideOtherStackedOnMe(here, carried, slot, action, player, carriedAccess())) return;
        if (here.isEmpty()) {
            if (!carried.isEmpty()) carried = slot.safeInsert(carried, action == ClickAction.PRIMARY ? carried.getCount() : 1);
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                int n = action == ClickAction.PRIMARY ? here.getCount() : (here.getCount() + 1) / 2;
                carried = slot.safeTake(n, Integer.MAX_VALUE, player);
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(here, carried)) {
                    carried = slot.safeInsert(carried, action == ClickAction.PRIMARY ? carried.getCount() : 1);
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    ItemStack old = here;
                    slot.setByPlayer(carried);
                    carried = old;
                }
            } else if (ItemStack.isSameItemSameComponents(here, carried)) {
                ItemStack taken = slot.safeTake(here.getCount(), carried.getMaxStackSize() - carried.getCount(), player);
                carried.grow(taken.getCount());
            }
        }
        slot.setChanged();
    }

    private SlotAccess carriedAccess() {
        return new SlotAccess() {
            @Override public ItemStack get() { return carried; }
            @Override public boolean set(ItemStack stack) { carried = stack; return true; }
        };
    }
}
