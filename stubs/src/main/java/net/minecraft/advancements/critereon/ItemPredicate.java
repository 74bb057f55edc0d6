// Stand-in for Minecraft: net.minecraft.advancements.critereon.ItemPredicate, with only what the mod calls.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Matches stacks by item (any of a list) or by item tag. */
public record ItemPredicate(List<Item> items, Optional<TagKey<Item>> tag) implements Predicate<ItemStack> {
    /**
     * Each call adds to the list here, where the game's builder replaces the items with the ones
     * given.
     */
    public static final Codec<Item> ITEM = CriteriaTriggers.ID.xmap(BuiltInRegistries.ITEM::get, BuiltInRegistries.ITEM::getKey);
    public static final Codec<ItemPredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
            ITEM.listOf().optionalFieldOf("items", List.of()).forGetter(ItemPredicate::items),
            CriteriaTriggers.ID.xmap(id -> TagKey.create(Registries.ITEM, id), TagKey::location).optionalFieldOf("tag").forGetter(ItemPredicate::tag)
    ).apply(i, ItemPredicate::new));

    @Override public boolean test(ItemStack stack) {
        return (items.isEmpty() || items.contains(stack.getItem())) && tag.map(stack::is).orElse(true);
    }

    public static class Builder {
        private final List<Item> items = new ArrayList<>();
        private Optional<TagKey<Item>> tag = Optional.empty();

        public static Builder item() { return new Builder(); }

        public Builder of(ItemLike... like) { Arrays.stream(like).map(ItemLike::asItem).forEach(items::add); return this; }
        public Builder of(TagKey<Item> tag) { this.tag = Optional.of(tag); return this; }
        public ItemPredicate build() { return new ItemPredicate(List.copyOf(items), tag); }
    }
}
