// Stand-in for Minecraft: net.minecraft.client.renderer.block.BlockModelShaper, with only what the mod calls.
package net.minecraft.client.renderer.block;

import java.util.Comparator;
import java.util.stream.Collectors;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper {
    /** The block's id with its property values, e.g. "facing=north,lit=true", sorted by property name. */
    public static ModelResourceLocation stateToModelLocation(BlockState state) {
        String variant = state.getProperties().stream()
                .sorted(Comparator.comparing(p -> p.getName()))
                .map(p -> p.getName() + "=" + String.valueOf(state.getValue(p)).toLowerCase(java.util.Locale.ROOT))
                .collect(Collectors.joining(","));
        return new ModelResourceLocation(BuiltInRegistries.BLOCK.getKey(state.getBlock()), variant);
    }
}
