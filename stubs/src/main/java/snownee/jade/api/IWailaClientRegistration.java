// Stand-in for the Jade mod API: snownee.jade.api.IWailaClientRegistration, with only what the mod calls.
package snownee.jade.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;

/** Collects the overlay providers by block and entity class. */
public class IWailaClientRegistration {
    public record BlockEntry(IBlockComponentProvider provider, Class<? extends Block> target) {}

    public record EntityEntry(IEntityComponentProvider provider, Class<? extends Entity> target) {}

    public final List<BlockEntry> blocks = new ArrayList<>();
    public final List<EntityEntry> entities = new ArrayList<>();

    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> target) {
        blocks.add(new BlockEntry(provider, target));
    }

    public void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> target) {
        entities.add(new EntityEntry(provider, target));
    }
}
