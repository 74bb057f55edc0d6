// Stand-in for NeoForge: net.neoforged.neoforge.client.model.pipeline.QuadBakingVertexConsumer, with only what the mod calls.
package net.neoforged.neoforge.client.model.pipeline;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Arrays;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

/** Takes four vertices and bakes them into a quad. */
public class QuadBakingVertexConsumer implements VertexConsumer {
    /**
     * This stub keeps seven ints per vertex: position, color, uv and normal. NeoForge bakes quads
     * in the block vertex format of eight ints per vertex, which also holds the packed light, so
     * the vertex arrays are laid out differently from real quads.
     */
    private static final int STRIDE = 7;
    private final int[] data = new int[4 * STRIDE];
    private int vertex = -1;
    private TextureAtlasSprite sprite;
    private Direction direction = Direction.DOWN;
    private boolean shade, ambientOcclusion;
    private int tintIndex = -1;

    public void setSprite(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setShade(boolean shade) {
        this.shade = shade;
    }

    public void setHasAmbientOcclusion(boolean ambientOcclusion) {
        this.ambientOcclusion = ambientOcclusion;
    }

    public void setTintIndex(int tintIndex) {
        this.tintIndex = tintIndex;
    }

    private void put(int offset, int value) {
        if (vertex >= 0 && vertex < 4) data[vertex * STRIDE + offset] = value;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertex++;
        put(0, Float.floatToRawIntBits(x));
        put(1, Float.floatToRawIntBits(y));
        put(2, Float.floatToRawIntBits(z));
        return this;
    }

    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) {
        put(3, a << 24 | r << 16 | g << 8 | b);
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        put(4, Float.floatToRawIntBits(u));
        put(5, Float.floatToRawIntBits(v));
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int overlay) {
        return this;
    }

    /**
     * The light value is dropped in this stub, while NeoForge packs it into the quad's vertex
     * data.
     */
    @Override
    public VertexConsumer setLight(int light) {
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        put(6, (Math.round(x * 127) & 0xFF) | (Math.round(y * 127) & 0xFF) << 8 | (Math.round(z * 127) & 0xFF) << 16);
        return this;
    }

    public BakedQuad bakeQuad() {
        BakedQuad quad = new BakedQuad(Arrays.copyOf(data, data.length), tintIndex, direction, sprite, shade,
                ambientOcclusion);
        vertex = -1;
        return quad;
    }
}
