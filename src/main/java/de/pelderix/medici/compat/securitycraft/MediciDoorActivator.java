package de.pelderix.medici.compat.securitycraft;

import de.pelderix.medici.registry.ModRegistry;

import java.util.List;

import net.geforcemods.securitycraft.api.IDoorActivator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.fml.InterModComms;

/**
 * Lets SecurityCraft treat coin slots, ticket gates and turnstiles as door
 * activators: each counts as powering while its POWERED property is set.
 *
 * Registered over IMC for the blocks rather than for a block entity, so a
 * single activator answers for all three.
 */
public final class MediciDoorActivator implements IDoorActivator {
    // Sends the activator factory to SecurityCraft over IMC.
    public static void enqueue() {
        // The supplier is handed over, not an instance; SecurityCraft builds the activator when it
        // reads the message.
        InterModComms.sendTo("securitycraft", "registerDoorActivator", MediciDoorActivator::new);
    }

    @Override
    public boolean isPowering(Level level, BlockPos pos, BlockState state, BlockEntity be, Direction direction, int distance) {
        // The property check comes first because getValue throws on a state without POWERED.
        // Position, direction, distance and block entity play no part.
        return state.hasProperty(BlockStateProperties.POWERED) && state.getValue(BlockStateProperties.POWERED);
    }

    @Override
    public List<Block> getBlocks() {
        // The blocks are looked up only when SecurityCraft asks, so this must run after the mod's
        // blocks are registered.
        return List.of(ModRegistry.COIN_SLOT.get(), ModRegistry.TICKET_GATE.get(), ModRegistry.TURNSTILE.get());
    }
}
