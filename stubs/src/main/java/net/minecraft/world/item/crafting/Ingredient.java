// Stand-in for Minecraft: net.minecraft.world.item.crafting.Ingredient, with only what the mod calls.
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** A test for a recipe slot: any of some items or item tags. */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    private static final Codec<TagKey<Item>> TAG_CODEC = Codec.STRING.comapFlatMap(s -> {
        // A leading '#' is dropped before parsing here, so "#ns:path" decodes, while Minecraft's
        // "tag" field takes the plain id only and rejects the '#'.
        ResourceLocation id = ResourceLocation.tryParse(s.startsWith("#") ? s.substring(1) : s);
        return id == null ? DataResult.error(() -> "Bad tag id: " + s) : DataResult.success(TagKey.create(Registries.ITEM, id));
    }, t -> t.location().toString());
    private static final Codec<Value> VALUE_CODEC = Codec.either(Item.CODEC.fieldOf("item").codec(), TAG_CODEC.fieldOf("tag").codec())
            .xmap(e -> e.map(i -> (Value) new ItemValue(new ItemStack(i)), TagValue::new),
                  v -> v instanceof TagValue t ? Either.right(t.tag()) : Either.left(((ItemValue) v).item().getItem()));
    /** One value (a map) or a list of them; may be empty. */
    public static final Codec<Ingredient> CODEC = Codec.either(VALUE_CODEC.listOf(), VALUE_CODEC)
            .xmap(e -> new Ingredient(e.map(l -> l, List::of)),
                  i -> i.values.size() == 1 ? Either.right(i.values.getFirst()) : Either.left(i.values));
    public static final Codec<Ingredient> CODEC_NONEMPTY = CODEC.validate(i -> i.isEmpty()
            ? DataResult.error(() -> "Item array cannot be empty, at least one item must be defined") : DataResult.success(i));
    /** The matching stacks as resolved now. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC =
            ItemStack.LIST_STREAM_CODEC.map(l -> of(l.stream()), i -> Arrays.asList(i.getItems()));

    private final List<Value> values;

    private Ingredient(List<Value> values) { this.values = List.copyOf(values); }

    public static Ingredient of() { return EMPTY; }

    public static Ingredient of(ItemLike... items) { return of(Arrays.stream(items).map(ItemStack::new)); }

    public static Ingredient of(ItemStack... stacks) { return of(Arrays.stream(stacks)); }

    public static Ingredient of(Stream<ItemStack> stacks) {
        return new Ingredient(stacks.filter(s -> !s.isEmpty()).map(s -> (Value) new ItemValue(s)).toList());
    }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(new TagValue(tag))); }

    public List<Value> getValues() { return values; }

    /** Every stack that matches, with the tags as they are bound now. */
    public ItemStack[] getItems() {
        List<ItemStack> out = new ArrayList<>();
        for (Value v : values) out.addAll(v.getItems());
        return out.toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (values.isEmpty()) return stack.isEmpty();
        for (Value v : values) {
            if (v instanceof TagValue t ? stack.is(t.tag()) : stack.is(((ItemValue) v).item().getItem())) return true;
        }
        return false;
    }

    public boolean isEmpty() { return values.isEmpty(); }

    @Override public boolean equals(Object o) { return o instanceof Ingredient i && values.equals(i.values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return "Ingredient" + values; }

    public sealed interface Value permits ItemValue, TagValue {
        List<ItemStack> getItems();
    }

    public record ItemValue(ItemStack item) implements Value {
        @Override public List<ItemStack> getItems() { return List.of(item.copy()); }
        @Override public boolean equals(Object o) { return o instanceof ItemValue v && ItemStack.matches(item, v.item); }
        @Override public int hashCode() { return item.getItem().hashCode(); }
    }

    public record TagValue(TagKey<Item> tag) implements Value {
        @Override
        public List<ItemStack> getItems() {
            List<ItemStack> out = new ArrayList<>();
            for (Holder<Item> h : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) out.add(new ItemStack(h));
            return out;
        }
    }
}
