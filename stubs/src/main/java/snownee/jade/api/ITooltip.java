// Stand-in for the Jade mod API: snownee.jade.api.ITooltip, with only what the mod calls.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

/** The lines of the overlay being built. */
@FunctionalInterface
public interface ITooltip {
    void add(Component line);
}
