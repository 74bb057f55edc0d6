// Stand-in for the Curios mod API: top.theillusivec4.curios.api.client.CuriosRendererRegistry, with only what the mod calls.
package top.theillusivec4.curios.api.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.world.item.Item;

/** The renderer for each item worn in a Curios slot. */
public final class CuriosRendererRegistry {
    private CuriosRendererRegistry() {}

    public static final Map<Item, Supplier<ICurioRenderer>> RENDERERS = new LinkedHashMap<>();

    public static void register(Item item, Supplier<ICurioRenderer> renderer) {
        RENDERERS.put(item, renderer);
    }
}
