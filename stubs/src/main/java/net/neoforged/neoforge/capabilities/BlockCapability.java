// Stand-in for NeoForge: net.neoforged.neoforge.capabilities.BlockCapability, with only what the mod calls.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A capability of blocks, queried with a context C (usually the side). Providers are registered per
 * block entity type during RegisterCapabilitiesEvent; Level.getCapability asks getCapability here.
 */
public final class BlockCapability<T, C> {
    private final ResourceLocation name;
    private final Class<T> typeClass;
    private final Class<C> contextClass;
    private final Map<BlockEntityType<?>, List<ICapabilityProvider<BlockEntity, C, T>>> providers = new IdentityHashMap<>();

    private BlockCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        this.name = name;
        this.typeClass = typeClass;
        this.contextClass = contextClass;
    }

    public static <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        // Each call builds a new capability in this stub, unlike NeoForge, which returns the one
        // already created under the same name and classes.
        return new BlockCapability<>(name, typeClass, contextClass);
    }

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Direction.class);
    }

    public static <T> BlockCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Void.class);
    }

    public ResourceLocation name() { return name; }

    public Class<T> typeClass() { return typeClass; }

    public Class<C> contextClass() { return contextClass; }

    @SuppressWarnings("unchecked")
    <BE extends BlockEntity> void register(BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
        providers.computeIfAbsent(type, t -> new ArrayList<>()).add((ICapabilityProvider<BlockEntity, C, T>) provider);
    }

    /** The first non-null answer of the providers registered for the block entity's type. */
    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        // With no block entity this stub gives null, whereas NeoForge still asks providers
        // registered for the block itself.
        if (blockEntity == null) return null;
        for (ICapabilityProvider<BlockEntity, C, T> p : providers.getOrDefault(blockEntity.getType(), List.of())) {
            T result = p.getCapability(blockEntity, context);
            if (result != null) return result;
        }
        return null;
    }

    @Override
    public String toString() { return "BlockCapability[" + name + "]"; }
}
