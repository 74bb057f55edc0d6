// Stand-in for Minecraft: net.minecraft.advancements.AdvancementRewards, with only what the mod calls.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** What completing an advancement gives: experience and unlocked recipes. */
public record AdvancementRewards(int experience, List<ResourceLocation> recipes) {
    public static final AdvancementRewards EMPTY = new AdvancementRewards(0, List.of());
    /**
     * Unlike the game's rewards, which can also give loot tables and run a function, this stub
     * reads, keeps and builds only experience and recipes.
     */
    public static final Codec<AdvancementRewards> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("experience", 0).forGetter(AdvancementRewards::experience),
            CriteriaTriggers.ID.listOf().optionalFieldOf("recipes", List.of()).forGetter(AdvancementRewards::recipes)
    ).apply(i, AdvancementRewards::new));

    public static class Builder {
        private int experience;
        private final List<ResourceLocation> recipes = new ArrayList<>();

        public static Builder experience(int xp) { return new Builder().addExperience(xp); }
        public static Builder recipe(ResourceLocation id) { return new Builder().addRecipe(id); }

        public Builder addExperience(int xp) { experience += xp; return this; }
        public Builder addRecipe(ResourceLocation id) { recipes.add(id); return this; }
        public AdvancementRewards build() { return new AdvancementRewards(experience, List.copyOf(recipes)); }
    }
}
