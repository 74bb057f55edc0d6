// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.parameters.LootContextParamSet, with only what the mod calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.LinkedHashSet;
import java.util.Set;

/** The parameters a kind of loot context must and may carry. */
public class LootContextParamSet {
    private final Set<LootContextParam<?>> required;
    private final Set<LootContextParam<?>> all;

    LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> optional) {
        this.required = Set.copyOf(required);
        Set<LootContextParam<?>> a = new LinkedHashSet<>(required);
        a.addAll(optional);
        this.all = Set.copyOf(a);
    }

    public Set<LootContextParam<?>> getRequired() { return required; }

    public Set<LootContextParam<?>> getAllowed() { return all; }

    public boolean isAllowed(LootContextParam<?> param) { return all.contains(param); }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Set<LootContextParam<?>> required = new LinkedHashSet<>();
        private final Set<LootContextParam<?>> optional = new LinkedHashSet<>();

        /**
         * Adding a parameter that is already optional, or making a required one optional, is
         * accepted here; Minecraft's builder throws IllegalArgumentException.
         */
        public Builder required(LootContextParam<?> p) { required.add(p); return this; }

        public Builder optional(LootContextParam<?> p) { optional.add(p); return this; }

        public LootContextParamSet build() { return new LootContextParamSet(required, optional); }
    }
}
