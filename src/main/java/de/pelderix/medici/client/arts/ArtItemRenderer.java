/*
 * Draws busts, statues and portrait medals as items through a single renderer instance that is
 * registered for all three items. renderByItem reads the stack's Artwork component. A medal
 * becomes a thin two-sided textured plate. A stack whose item is a block item for a StatueBlock
 * draws that block first, then hands lazily baked player models to StatueRenderer.figure. The two
 * models are cleared on every resource reload and are baked again the next time a figure is drawn.
 * Any other stack draws nothing.
 */
package de.pelderix.medici.client.arts;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.pelderix.medici.arts.ArtsRegistry;
import de.pelderix.medici.arts.Artwork;
import de.pelderix.medici.arts.StatueBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Matrix4f;

/**
 * Item renderer for busts, statues and portrait medals.
 */
public final class ArtItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Player models for wide and slim arms, shared by all three items. Both are null until the
     * first figure is drawn and again after each reload, and they are always assigned together.
     */
    private PlayerModel<LivingEntity> wide, slim;

    /**
     * Takes the client's block entity render dispatcher and entity model set, so it needs the
     * Minecraft instance to exist and is only constructed inside register.
     */
    ArtItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    public static void register(RegisterClientExtensionsEvent e) {
        // One instance serves every listed item, so the models it bakes and clears are shared
        // among them.
        var r = new ArtItemRenderer();
        e.registerItem(new IClientItemExtensions() {
            public BlockEntityWithoutLevelRenderer getCustomRenderer() { return r; }
        }, ArtsRegistry.BUST_ITEM.get(),
           ArtsRegistry.STATUE_ITEM.get(),
           ArtsRegistry.PORTRAIT_MEDAL.get());
    }

    @Override
    public void onResourceManagerReload(ResourceManager rm) {
        wide = null; slim = null; // models are baked again on next use
    }

    private void models() {
        // Checking only wide is enough because models() and onResourceManagerReload always set or
        // clear both fields together.
        if (wide != null) return;
        var set = Minecraft.getInstance().getEntityModels();
        wide = new PlayerModel<>(set.bakeLayer(ModelLayers.PLAYER), false);
        slim = new PlayerModel<>(set.bakeLayer(ModelLayers.PLAYER_SLIM), true);
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext ctx, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        // The component can be absent, so art may be null. The medal path falls back to a plain
        // texture, and the statue path then draws only the block.
        Artwork art = stack.get(ArtsRegistry.ARTWORK.get());
        if (stack.is(ArtsRegistry.PORTRAIT_MEDAL.get())) {
            medal(art, poseStack, buffer, light);
            return;
        }
        var item = stack.getItem();
        // Statue items: render the base block facing south, then the figure on top.
        if (item instanceof BlockItem sbi && sbi.getBlock() instanceof StatueBlock block) {
            BlockState state = block.defaultBlockState().setValue(StatueBlock.FACING, Direction.SOUTH);
            Minecraft.getInstance().getBlockRenderer().renderSingleBlock(state, poseStack,
                buffer, light, overlay, ModelData.EMPTY, RenderType.cutout());
            // Without artwork the item shows just the block, and no player model is baked.
            if (art == null) return;
            models();
            StatueRenderer.figure(wide, slim, art, block.tall(), 0, poseStack, buffer, light);
            return;
        }
    }

    private static void medal(Artwork art, PoseStack pose, MultiBufferSource buf, int light) {
        // tex stays null when there is no artwork or when ArtTextures.medal has nothing yet, for
        // example while the skin is still loading. The stock medal texture is used instead.
        var tex = art == null ? null : ArtTextures.medal(art);
        if (tex == null) tex = ResourceLocation.fromNamespaceAndPath("medici", "textures/item/portrait_medal.png");
        VertexConsumer vc = buf.getBuffer(RenderType.entityCutout(tex));
        var mat = pose.last().pose();
        // Depths half a pixel either side of the centre: 0.5 ∓ 0.5/16 gives f = 0.46875 and b =
        // 0.53125, so the plate is 1/16 thick around z = 0.5.
        float f = 0.5f - 0.5f / 16, b = 0.5f + 0.5f / 16;
        // The front face sits at the larger depth with normal +z, and the back face sits at the
        // smaller depth with normal −z.
        quad(vc, pose, mat, b, false, light);
        quad(vc, pose, mat, f, true, light);
    }

    /**
     * Emits one unit square from 0 to 1 in x and y at depth z, and each row is x, y, u, v. v runs
     * opposite to y because texture rows start at the top. The back face reverses the vertex order
     * so it shows from behind, and it pairs x = 1 with u = 0 so the picture is not mirrored there.
     */
    private static void quad(VertexConsumer vc, PoseStack pose, Matrix4f mat, float z, boolean back, int light) {
        float n = back ? -1 : 1;
        float[][] c = back
            ? new float[][]{{1,0,0,1},{0,0,1,1},{0,1,1,0},{1,1,0,0}}
            : new float[][]{{0,0,0,1},{1,0,1,1},{1,1,1,0},{0,1,0,0}};
        for (var p : c) vc.addVertex(mat, p[0], p[1], z)
            .setColor(255,255,255,255).setUv(p[2], p[3])
            .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
            .setNormal(pose.last(), 0, 0, n);
    }
}
