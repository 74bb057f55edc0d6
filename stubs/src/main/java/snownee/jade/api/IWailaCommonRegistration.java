// Stand-in for the Jade mod API: snownee.jade.api.IWailaCommonRegistration, with only what the mod calls.
package snownee.jade.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Collects the server data providers by block entity class. */
public class IWailaCommonRegistration {
    public record Entry(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> target) {}

    public final List<Entry> blockData = new ArrayList<>();

    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider,
                                          Class<? extends BlockEntity> target) {
        blockData.add(new Entry(provider, target));
    }
}
