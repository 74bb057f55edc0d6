// Stand-in for the Ponder library: net.createmod.ponder.api.scene.SceneBuilder, with only what the mod calls.
package net.createmod.ponder.api.scene;

public class SceneBuilder {
}
