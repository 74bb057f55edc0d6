// Stand-in for Minecraft: net.minecraft.client.model.geom.ModelPart, with only what the mod calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;

/** A posable part of a model: its boxes and named children. */
public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    /** The named child; a name the part lacks gets an empty child, so a model of another layout still builds. */
    public ModelPart getChild(String name) {
        return children.computeIfAbsent(name, n -> new ModelPart(List.of(), new java.util.HashMap<>()));
    }

    public List<Cube> cubes() {
        return cubes;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    public void copyFrom(ModelPart other) {
        x = other.x;
        y = other.y;
        z = other.z;
        setRotation(other.xRot, other.yRot, other.zRot);
    }

    public void render(PoseStack pose, VertexConsumer out, int light, int overlay) {
        render(pose, out, light, overlay, -1);
    }

    /** Drawing is not done here. */
    public void render(PoseStack pose, VertexConsumer out, int light, int overlay, int color) {
    }

    /** A box from (x, y, z) with the given size, its texture at (u, v). */
    public record Cube(int u, int v, float x, float y, float z, float width, float height, float depth,
                       float grow, boolean mirror) {}
}
