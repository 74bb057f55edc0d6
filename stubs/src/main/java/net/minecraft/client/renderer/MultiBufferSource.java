// Stand-in for Minecraft: net.minecraft.client.renderer.MultiBufferSource, with only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Gathers vertices per render type; ending a batch drops them, as nothing is drawn here. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexSink> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new VertexSink());
        }

        public void endBatch(RenderType type) {
            buffers.remove(type);
        }

        public void endBatch() {
            buffers.clear();
        }
    }

    /** Counts the vertices it is given and keeps nothing else. */
    class VertexSink implements VertexConsumer {
        public int vertices;

        @Override public VertexConsumer addVertex(float x, float y, float z) { vertices++; return this; }
        @Override public VertexConsumer setColor(int r, int g, int b, int a) { return this; }
        @Override public VertexConsumer setUv(float u, float v) { return this; }
        @Override public VertexConsumer setOverlay(int overlay) { return this; }
        @Override public VertexConsumer setLight(int light) { return this; }
        @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
    }
}
