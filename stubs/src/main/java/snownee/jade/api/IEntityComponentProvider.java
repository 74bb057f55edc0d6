// Stand-in for the Jade mod API: snownee.jade.api.IEntityComponentProvider, with only what the mod calls.
package snownee.jade.api;

import snownee.jade.api.config.IPluginConfig;

public interface IEntityComponentProvider extends IJadeProvider {
    void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config);
}
