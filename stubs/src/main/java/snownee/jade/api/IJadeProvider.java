// Stand-in for the Jade mod API: snownee.jade.api.IJadeProvider, with only what the mod calls.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

public interface IJadeProvider {
    ResourceLocation getUid();
}
