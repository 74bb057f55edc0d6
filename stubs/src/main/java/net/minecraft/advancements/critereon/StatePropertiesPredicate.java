// Stand-in for Minecraft: net.minecraft.advancements.critereon.StatePropertiesPredicate, with only what the mod calls.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Required block state values, by property name (written as {"name": "value"}). */
public record StatePropertiesPredicate(Map<String, String> properties) {
    /**
     * Only exact values are read here; the game's codec also accepts a {"min", "max"} range for a
     * property.
     */
    public static final Codec<StatePropertiesPredicate> CODEC =
            Codec.unboundedMap(Codec.STRING, Codec.STRING).xmap(StatePropertiesPredicate::new, StatePropertiesPredicate::properties);

    public boolean matches(BlockState state) {
        for (var e : properties.entrySet()) {
            Property<?> p = state.getProperties().stream().filter(q -> q.getName().equals(e.getKey())).findFirst().orElse(null);
            if (p == null || !valueName(state, p).equals(e.getValue())) return false;
        }
        return true;
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> p) { return p.getName(state.getValue(p)); }

    public static class Builder {
        private final Map<String, String> properties = new LinkedHashMap<>();

        public static Builder properties() { return new Builder(); }

        public Builder hasProperty(Property<?> property, String value) { properties.put(property.getName(), value); return this; }
        public <T extends Comparable<T>> Builder hasProperty(Property<T> property, T value) { return hasProperty(property, property.getName(value)); }
        public Optional<StatePropertiesPredicate> build() { return Optional.of(new StatePropertiesPredicate(Map.copyOf(properties))); }
    }
}
