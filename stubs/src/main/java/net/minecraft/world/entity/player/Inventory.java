// Stand-in for Minecraft: net.minecraft.world.entity.player.Inventory, with only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The player's 36 main slots (0-8 the hotbar), then 4 armor slots (36-39, feet first) and the offhand (40). */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;

    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < 9; }
    public static int getSelectionSize() { return 9; }

    public ItemStack getSelected() { return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY; }

    /** Each carried stack's inventoryTick, with its index in its part; the held one is selected. */
    public void tick() {
        // The game marks a stack as selected when its index in any part equals the selected slot;
        // here only main slots qualify.
        for (NonNullList<ItemStack> part : compartments)
            for (int i = 0; i < part.size(); i++)
                if (!part.get(i).isEmpty()) part.get(i).getItem().inventoryTick(part.get(i), player.level(), player, i, part == items && i == selected);
    }

    private NonNullList<ItemStack> listFor(int slot) {
        return slot < 36 ? items : slot < 40 ? armor : offhand;
    }

    private int indexFor(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    @Override
    public int getContainerSize() { return 41; }

    @Override
    public boolean isEmpty() {
        for (List<ItemStack> l : compartments) for (ItemStack s : l) if (!s.isEmpty()) return false;
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot < 0 || slot >= 41 ? ItemStack.EMPTY : listFor(slot).get(indexFor(slot));
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < 41) listFor(slot).set(indexFor(slot), stack);
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        ItemStack s = getItem(slot);
        return s.isEmpty() || count <= 0 ? ItemStack.EMPTY : s.split(count);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack s = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return s;
    }

    public void removeItem(ItemStack stack) {
        for (List<ItemStack> l : compartments) for (int i = 0; i < l.size(); i++) if (l.get(i) == stack) l.set(i, ItemStack.EMPTY);
    }

    @Override
    public void setChanged() { }

    @Override
    public boolean stillValid(Player p) { return p == player && !p.isRemoved(); }

    @Override
    public void clearContent() {
        for (List<ItemStack> l : compartments) for (int i = 0; i < l.size(); i++) l.set(i, ItemStack.EMPTY);
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (canStack(getSelected(), stack)) return selected;
        if (canStack(offhand.get(0), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (canStack(items.get(i), stack)) return i;
        return -1;
    }

    private static boolean canStack(ItemStack in, ItemStack stack) {
        return !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack) && in.isStackable()
                && in.getCount() < in.getMaxStackSize();
    }

    /** Puts as much of the stack as fits into the inventory, shrinking it; true if all of it went in. */
    public boolean add(ItemStack stack) { return add(-1, stack); }

    /**
     * The game's add returns true once any part of the stack went in, and for a player with
     * infinite materials it voids what does not fit; this one returns true only when all of it
     * went in.
     */
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (slot >= 0) {
            if (!getItem(slot).isEmpty()) return false;
            setItem(slot, stack.copyAndClear());
            return true;
        }
        while (!stack.isEmpty()) {
            int to = getSlotWithRemainingSpace(stack);
            if (to >= 0) {
                ItemStack in = getItem(to);
                int n = Math.min(stack.getCount(), in.getMaxStackSize() - in.getCount());
                in.grow(n);
                stack.shrink(n);
                continue;
            }
            to = getFreeSlot();
            if (to < 0) return false;
            int n = Math.min(stack.getCount(), stack.getMaxStackSize());
            items.set(to, stack.split(n));
        }
        return true;
    }

    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack) && !stack.isEmpty()) player.drop(stack, false);
    }

    public int countItem(Item item) {
        int n = 0;
        for (int i = 0; i < 41; i++) if (getItem(i).is(item)) n += getItem(i).getCount();
        return n;
    }

    public boolean contains(ItemStack stack) {
        for (int i = 0; i < 41; i++) if (!getItem(i).isEmpty() && ItemStack.isSameItemSameComponents(getItem(i), stack)) return true;
        return false;
    }

    public boolean contains(Predicate<ItemStack> test) {
        for (int i = 0; i < 41; i++) if (test.test(getItem(i))) return true;
        return false;
    }

    public int findSlotMatchingItem(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty() && ItemStack.isSameItemSameComponents(items.get(i), stack)) return i;
        return -1;
    }

    /** Removes up to max matching items (all when max is negative; none when 0, only counting) and returns how many matched. */
    public int clearOrCountMatchingItems(Predicate<ItemStack> test, int max, Container craftSlots) {
        int n = 0;
        for (int i = 0; i < 41 + craftSlots.getContainerSize(); i++) {
            ItemStack s = i < 41 ? getItem(i) : craftSlots.getItem(i - 41);
            if (s.isEmpty() || !test.test(s)) continue;
            int take = max < 0 ? s.getCount() : Math.min(max - n, s.getCount());
            n += max == 0 ? s.getCount() : take;
            if (max != 0) s.shrink(take);
            if (max > 0 && n >= max) break;
        }
        if (player.containerMenu != null) player.containerMenu.broadcastChanges();
        return n;
    }

    public ItemStack getArmor(int slot) { return armor.get(slot); }

    /**
     * The game throws each stack in a random direction without the thrower's name; here it drops
     * straight and names this player.
     */
    public void dropAll() {
        for (List<ItemStack> l : compartments) {
            for (int i = 0; i < l.size(); i++) {
                if (!l.get(i).isEmpty()) {
                    player.drop(l.get(i), true);
                    l.set(i, ItemStack.EMPTY);
                }
            }
        }
    }
}
