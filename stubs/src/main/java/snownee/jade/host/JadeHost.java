// Stand-in for the Jade mod's own side (part of the host program, started by OtherMods when "jade"
// counts as loaded): finds the @WailaPlugin classes, calls register and registerClient, and builds
// the overlay lines for what a player looks at. Drawing the overlay is not done here.
package snownee.jade.host;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.OtherMods;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

public final class JadeHost {
    private JadeHost() {}

    public static final List<IWailaPlugin> PLUGINS = new ArrayList<>();
    public static final IWailaCommonRegistration COMMON = new IWailaCommonRegistration();
    public static final IWailaClientRegistration CLIENT = new IWailaClientRegistration();

    /** Finds and registers the plugins; registration only collects, so both parts run on either side. */
    public static synchronized void start() {
        if (!PLUGINS.isEmpty()) return;
        for (Class<?> c : OtherMods.annotated("Lsnownee/jade/api/WailaPlugin;")) {
            if (c.isAnnotationPresent(WailaPlugin.class) && IWailaPlugin.class.isAssignableFrom(c))
                PLUGINS.add(OtherMods.build(c, IWailaPlugin.class));
        }
        for (IWailaPlugin p : PLUGINS) p.register(COMMON);
        for (IWailaPlugin p : PLUGINS) p.registerClient(CLIENT);
    }

    /**
     * The overlay lines for the block at pos as the player sees it: the server data providers of
     * its block entity's class fill the data first, then the providers of its block's class add lines;
     * a provider registered for several classes runs once.
     */
    public static List<Component> lines(Level level, Player player, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockEntity be = level.getBlockEntity(pos);
        CompoundTag data = new CompoundTag();
        BlockAccessor server = new BlockAccessor(level, player, pos, state, be, data);
        var dataProviders = new java.util.LinkedHashSet<IServerDataProvider<BlockAccessor>>();
        for (var e : COMMON.blockData) if (be != null && e.target().isInstance(be)) dataProviders.add(e.provider());
        for (var p : dataProviders) p.appendServerData(data, server);
        List<Component> out = new ArrayList<>();
        BlockAccessor client = new BlockAccessor(level, player, pos, state, be, data);
        var providers = new java.util.LinkedHashSet<IBlockComponentProvider>();
        for (var e : CLIENT.blocks) if (e.target().isInstance(state.getBlock())) providers.add(e.provider());
        for (var p : providers) p.appendTooltip(out::add, client, null);
        return out;
    }

    /** The overlay lines for an entity. */
    public static List<Component> lines(Entity entity) {
        List<Component> out = new ArrayList<>();
        EntityAccessor a = new EntityAccessor(entity);
        var providers = new java.util.LinkedHashSet<IEntityComponentProvider>();
        for (var e : CLIENT.entities) if (e.target().isInstance(entity)) providers.add(e.provider());
        for (var p : providers) p.appendTooltip(out::add, a, null);
        return out;
    }
}
