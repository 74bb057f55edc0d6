// Stand-in for Minecraft: net.minecraft.client.renderer.RenderType, with only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A named way of drawing, with the texture it draws from (null where it takes none). */
public record RenderType(String name, ResourceLocation texture) {
    /**
     * Unlike the game's render types, these carry only a name and a texture, with no shader,
     * vertex format or render state, so nothing can draw with them.
     */
    private static final RenderType CUTOUT = new RenderType("cutout", null);
    private static final RenderType LINES = new RenderType("lines", null);
    private static final RenderType WATER_MASK = new RenderType("water_mask", null);

    public static RenderType cutout() {
        return CUTOUT;
    }

    public static RenderType lines() {
        return LINES;
    }

    public static RenderType waterMask() {
        return WATER_MASK;
    }

    public static RenderType entityCutout(ResourceLocation texture) {
        return new RenderType("entity_cutout", texture);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType entitySolid(ResourceLocation texture) {
        return new RenderType("entity_solid", texture);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }

    public static RenderType armorCutoutNoCull(ResourceLocation texture) {
        return new RenderType("armor_cutout_no_cull", texture);
    }
}
