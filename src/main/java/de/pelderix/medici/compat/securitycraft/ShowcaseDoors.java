package de.pelderix.medici.compat.securitycraft;

import java.util.UUID;

import net.geforcemods.securitycraft.api.IOwnable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Swaps iron doors for SecurityCraft's reinforced ones once a showcase is
 * placed in a real world, and sets the owner on the new block entities.
 */
public final class ShowcaseDoors {
    private ShowcaseDoors() {}

    /**
     * Swaps every iron door in the box for its reinforced sibling,
     * copying every block state property both share. Returns how many
     * were changed, or 0 if SecurityCraft's reinforced door is missing.
     */
    public static int reinforce(ServerLevel level, BlockPos min, BlockPos max,
                                 UUID ownerId, String ownerName) {
        Block reinforced = BuiltInRegistries.BLOCK.get(
                ResourceLocation.fromNamespaceAndPath("securitycraft", "iron_door_reinforced"));
        // The block registry returns air for an unknown id, so air here means SecurityCraft's
        // reinforced door is not present.
        if (reinforced == Blocks.AIR) return 0;
        int n = 0;
        // Both corners are included. The position is reused between iterations, so it must not be
        // stored.
        for (BlockPos p : BlockPos.betweenClosed(min, max)) {
            BlockState old = level.getBlockState(p);
            // Each door half is its own iron door block, so upper and lower halves are swapped
            // separately.
            if (!old.is(Blocks.IRON_DOOR)) continue;
            BlockState s = reinforced.defaultBlockState();
            for (Property<?> prop : old.getProperties()) {
                // Only shared properties are copied, because setValue throws for a property the
                // new state lacks. This keeps half, facing, hinge and open state.
                if (s.hasProperty(prop)) s = copy(old, s, prop);
            }
            // Neighbour and shape updates are left out, so a half already swapped is not removed
            // while its other half is still an iron door.
            level.setBlock(p, s, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            // The block entity exists only after setBlock. A door without an owner-capable block
            // entity still counts.
            if (level.getBlockEntity(p) instanceof IOwnable own) {
                own.setOwner(ownerId.toString(), ownerName);
            }
            n++;
        }
        return n;
    }

    /**
     * This binds the wildcard to one type so getValue and setValue agree.
     */
    private static <T extends Comparable<T>> BlockState copy(BlockState from, BlockState to, Property<T> prop) {
        return to.setValue(prop, from.getValue(prop));
    }
}
