// Stand-in for NeoForge: net.neoforged.neoforge.client.model.pipeline.QuadBakingVertexConsumer, with only what the mod calls.
package net.neoforged.neoforge.client.model.pipeline;

public class QuadBakingVertexConsumer {
}
