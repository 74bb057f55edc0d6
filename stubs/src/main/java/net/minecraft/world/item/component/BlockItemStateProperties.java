// Stand-in for Minecraft: net.minecraft.world.item.component.BlockItemStateProperties, with only what the mod calls.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Block state property values (by name, as strings) a block item places its block with. */
public record BlockItemStateProperties(Map<String, String> properties) {
    public static final BlockItemStateProperties EMPTY = new BlockItemStateProperties(Map.of());
    public static final Codec<BlockItemStateProperties> CODEC = Codec.unboundedMap(Codec.STRING, Codec.STRING)
            .xmap(BlockItemStateProperties::new, BlockItemStateProperties::properties);

    public <T extends Comparable<T>> T get(Property<T> property) {
        String s = properties.get(property.getName());
        return s == null ? null : property.getValue(s).orElse(null);
    }

    public BlockState apply(BlockState state) {
        for (Property<?> p : state.getProperties()) state = with(state, p);
        return state;
    }

    private <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property) {
        T v = get(property);
        return v == null ? state : state.setValue(property, v);
    }

    public boolean isEmpty() { return properties.isEmpty(); }
}
