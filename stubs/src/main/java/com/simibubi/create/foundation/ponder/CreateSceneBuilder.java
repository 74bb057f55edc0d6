// Stand-in for the Create mod: com.simibubi.create.foundation.ponder.CreateSceneBuilder, with only what the mod calls.
package com.simibubi.create.foundation.ponder;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;

/** A scene builder with Create's own world steps, writing into the same scene. */
public class CreateSceneBuilder extends SceneBuilder {
    private final CreateWorld world = new CreateWorld();

    public CreateSceneBuilder(SceneBuilder scene) {
        super(scene.steps());
    }

    @Override
    public CreateWorld world() {
        return world;
    }

    public class CreateWorld extends World {
        public void setKineticSpeed(Selection selection, float speed) {
            step("speed " + speed + " on " + selection.positions().size());
        }

        public void flapFunnel(BlockPos pos, boolean outward) {
            step("flap_funnel " + pos + " " + outward);
        }

        public void rotateBearing(BlockPos pos, float angle, int ticks) {
            step("rotate_bearing " + pos + " " + angle + " " + ticks);
        }
    }
}
