// Stand-in for Minecraft: net.minecraft.world.item.crafting.ShapedRecipePattern, with only what the mod calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.NonNullList;

/** The grid of a shaped recipe: rows of key characters, ' ' for an empty cell. */
public final class ShapedRecipePattern {
    private static final Codec<Character> KEY_CODEC = Codec.STRING.comapFlatMap(s -> s.length() == 1 && !s.equals(" ")
            ? DataResult.success(s.charAt(0)) : DataResult.error(() -> "Invalid key entry: '" + s + "'"), String::valueOf);

    public record Data(Map<Character, Ingredient> key, List<String> pattern) {
        public static final MapCodec<Data> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.unboundedMap(KEY_CODEC, Ingredient.CODEC_NONEMPTY).fieldOf("key").forGetter(Data::key),
                Codec.STRING.listOf().fieldOf("pattern").forGetter(Data::pattern)
        ).apply(i, Data::new));
    }

    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = Data.MAP_CODEC.flatXmap(ShapedRecipePattern::unpack,
            p -> p.data.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Cannot encode unpacked recipe")));

    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final Optional<Data> data;
    private final boolean symmetrical;

    public ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients, Optional<Data> data) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.data = data;
        boolean sym = true;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width / 2; x++)
                if (!ingredients.get(x + y * width).equals(ingredients.get(width - 1 - x + y * width))) sym = false;
        this.symmetrical = sym;
    }

    public static ShapedRecipePattern of(Map<Character, Ingredient> key, String... pattern) { return of(key, List.of(pattern)); }

    public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> pattern) {
        return unpack(new Data(key, pattern)).getOrThrow();
    }

    private static DataResult<ShapedRecipePattern> unpack(Data data) {
        List<String> rows = data.pattern();
        if (rows.isEmpty() || rows.size() > 3) return DataResult.error(() -> "Invalid pattern: 1 to 3 rows");
        // Rows and columns made only of spaces are kept here, while Minecraft trims them before
        // sizing; since CraftingInput is cut to its filled box, a pattern such as "A ", "  " here
        // has width 2 and never matches a lone item, whose input is 1 by 1.
        int w = rows.getFirst().length();
        if (w == 0 || w > 3 || rows.stream().anyMatch(r -> r.length() != w)) return DataResult.error(() -> "Invalid pattern: rows of 1 to 3, all alike");
        NonNullList<Ingredient> cells = NonNullList.withSize(w * rows.size(), Ingredient.EMPTY);
        for (int y = 0; y < rows.size(); y++) {
            for (int x = 0; x < w; x++) {
                char c = rows.get(y).charAt(x);
                if (c == ' ') continue;
                Ingredient ing = data.key().get(c);
                if (ing == null) return DataResult.error(() -> "Pattern references symbol '" + c + "' but it's not defined in the key");
                cells.set(x + y * w, ing);
            }
        }
        // Key entries that no row uses are accepted here, unlike Minecraft, which fails with "Key
        // defines symbols that aren't used in pattern".
        return DataResult.success(new ShapedRecipePattern(w, rows.size(), cells, Optional.of(data)));
    }

    public boolean matches(CraftingInput input) {
        if (input.ingredientCount() == 0 || input.width() != width || input.height() != height) return false;
        return matches(input, false) || !symmetrical && matches(input, true);
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                Ingredient ing = ingredients.get((mirrored ? width - 1 - x : x) + y * width);
                if (!ing.test(input.getItem(x, y))) return false;
            }
        return true;
    }

    public int width() { return width; }
    public int height() { return height; }
    public NonNullList<Ingredient> ingredients() { return ingredients; }
    public Optional<Data> data() { return data; }
}
