// Stand-in for Minecraft: net.minecraft.advancements.Advancement, with only what the mod calls.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;

/** A goal: its parent, how it shows, criteria, which of them are required, and the rewards. */
public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display, Map<String, Criterion<?>> criteria,
                          AdvancementRequirements requirements, AdvancementRewards rewards) {
    public static final Codec<Advancement> CODEC = RecordCodecBuilder.create(i -> i.group(
            CriteriaTriggers.ID.optionalFieldOf("parent").forGetter(Advancement::parent),
            DisplayInfo.CODEC.optionalFieldOf("display").forGetter(Advancement::display),
            Codec.unboundedMap(Codec.STRING, Criterion.CODEC).fieldOf("criteria").forGetter(Advancement::criteria),
            AdvancementRequirements.CODEC.optionalFieldOf("requirements", AdvancementRequirements.EMPTY).forGetter(Advancement::requirements),
            AdvancementRewards.CODEC.optionalFieldOf("rewards", AdvancementRewards.EMPTY).forGetter(Advancement::rewards)
    ).apply(i, Advancement::new));

    public static class Builder {
        private Optional<ResourceLocation> parent = Optional.empty();
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        private AdvancementRequirements requirements;
        private AdvancementRequirements.Strategy strategy = AdvancementRequirements.Strategy.AND;
        private AdvancementRewards rewards = AdvancementRewards.EMPTY;

        public static Builder advancement() { return new Builder(); }
        public static Builder recipeAdvancement() { return new Builder(); }

        public Builder parent(ResourceLocation id) { parent = Optional.of(id); return this; }
        public Builder parent(AdvancementHolder holder) { return parent(holder.id()); }
        /**
         * A repeated name replaces the earlier criterion here, while Minecraft's build throws
         * instead.
         */
        public Builder addCriterion(String name, Criterion<?> criterion) { criteria.put(name, criterion); return this; }
        /**
         * The strategy covers every criterion at build time here, while Minecraft applies it at
         * once to the criteria added so far.
         */
        public Builder requirements(AdvancementRequirements.Strategy s) { strategy = s; return this; }
        public Builder requirements(AdvancementRequirements r) { requirements = r; return this; }
        public Builder rewards(AdvancementRewards.Builder r) { return rewards(r.build()); }
        public Builder rewards(AdvancementRewards r) { rewards = r; return this; }

        public AdvancementHolder build(ResourceLocation id) {
            AdvancementRequirements req = requirements != null ? requirements : strategy.create(criteria.keySet());
            // Display is always empty, since this builder cannot set one.
            return new AdvancementHolder(id, new Advancement(parent, Optional.empty(), java.util.Collections.unmodifiableMap(new LinkedHashMap<>(criteria)), req, rewards));
        }

        public AdvancementHolder save(Consumer<AdvancementHolder> out, String id) {
            AdvancementHolder h = build(ResourceLocation.parse(id));
            out.accept(h);
            return h;
        }
    }
}
