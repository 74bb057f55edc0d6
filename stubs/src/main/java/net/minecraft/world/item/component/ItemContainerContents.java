// Stand-in for Minecraft: net.minecraft.world.item.component.ItemContainerContents, with only what the mod calls.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;

/** The stacks of a container item, slot by slot (copies). */
public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    private record Slot(int slot, ItemStack item) {
        static final Codec<Slot> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.intRange(0, 255).fieldOf("slot").forGetter(Slot::slot),
                ItemStack.CODEC.fieldOf("item").forGetter(Slot::item)
        ).apply(i, Slot::new));
    }
    /** The non-empty stacks as a list of {slot, item}. */
    public static final Codec<ItemContainerContents> CODEC = Slot.CODEC.listOf().xmap(l -> {
        int size = l.stream().mapToInt(s -> s.slot() + 1).max().orElse(0);
        List<ItemStack> items = new ArrayList<>(java.util.Collections.nCopies(size, ItemStack.EMPTY));
        l.forEach(s -> items.set(s.slot(), s.item()));
        return new ItemContainerContents(List.copyOf(items));
    }, c -> {
        List<Slot> out = new ArrayList<>();
        for (int i = 0; i < c.items.size(); i++) if (!c.items.get(i).isEmpty()) out.add(new Slot(i, c.items.get(i)));
        return out;
    });

    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) { this.items = items; }

    /**
     * Trailing empty stacks are kept, unlike Minecraft, which cuts the list after the last
     * non-empty stack and gives EMPTY when there is none. So 27 empty stacks here do not equal
     * EMPTY, nor a decoded copy, which ends at the highest filled slot.
     */
    public static ItemContainerContents fromItems(List<ItemStack> stacks) {
        List<ItemStack> copy = new ArrayList<>();
        stacks.forEach(s -> copy.add(s.copy()));
        return new ItemContainerContents(List.copyOf(copy));
    }

    /** Copies the stacks into the list from slot 0, as far as it reaches. */
    public void copyInto(List<ItemStack> out) {
        for (int i = 0; i < out.size(); i++) out.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
    }

    public Stream<ItemStack> stream() { return items.stream().map(ItemStack::copy); }
    public Stream<ItemStack> nonEmptyStream() { return stream().filter(s -> !s.isEmpty()); }
    public List<ItemStack> items() { return items; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents c) || c.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), c.items.get(i))) return false;
        return true;
    }

    @Override public int hashCode() { return items.size(); }
    @Override public String toString() { return items.toString(); }
}
