/*
 * Registers all client-side handlers from init, split between the mod event bus and the game event
 * bus. Renderers are bound to the art entities and block entities, every fresco tile block state
 * gets its baked model wrapped, and mask and shop sign items get numeric model properties. A
 * resource reload clears the ArtTextures and FrescoModel caches, and leaving a world clears
 * ArtTextures. The game-bus handlers add attribution lines to painting tooltips, hide the name
 * tags of players wearing full-face masks, and draw a planning grid while a player aims a fresco
 * kit at the underside of a block.
 */
package de.pelderix.medici.client.arts;

import com.mojang.blaze3d.vertex.VertexConsumer;

import de.pelderix.medici.Medici;
import de.pelderix.medici.arts.ArtsConfig;
import de.pelderix.medici.arts.ArtsRegistry;
import de.pelderix.medici.arts.Artwork;
import de.pelderix.medici.arts.FrescoKitItem;
import de.pelderix.medici.arts.MaskItem;
import de.pelderix.medici.arts.ShopSignBlock;
import de.pelderix.medici.client.dev.DevShots;
import de.pelderix.medici.compat.Compat;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import top.theillusivec4.curios.api.CuriosApi;

/** Client-side wiring: renderers, fresco models, item properties, tooltips, name tags and the fresco outline. */
public final class ArtsClient {
    private ArtsClient() {}

    /**
     * Must be given the mod event bus; the later listeners on NeoForge.EVENT_BUS are game events
     * and are registered there directly.
     */
    public static void init(IEventBus modBus) {
        modBus.addListener(ArtsClient::renderers);
        modBus.addListener(ArtItemRenderer::register);
        DevShots.init();
        modBus.addListener(ArtsClient::models);
        modBus.addListener(ArtsClient::setup);
        // Clearing both caches on every resource reload makes textures and fresco models rebuild
        // against the newly loaded resources.
        modBus.addListener((RegisterClientReloadListenersEvent event) -> event.registerReloadListener(
                (ResourceManagerReloadListener) manager -> {
                    ArtTextures.clear();
                    FrescoModel.clear();
                }));

        NeoForge.EVENT_BUS.addListener(ArtsClient::tooltip);
        NeoForge.EVENT_BUS.addListener(ArtsClient::nameTag);
        NeoForge.EVENT_BUS.addListener(ArtsClient::outline);

        // Drop the cached art textures when leaving a world.
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut ignored) -> ArtTextures.clear());
    }

    static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ArtsRegistry.ARTIST.get(), ArtistRenderer::new);
        event.registerEntityRenderer(ArtsRegistry.PORTRAIT_ENTITY.get(), HangingArtRenderer::new);
        event.registerEntityRenderer(ArtsRegistry.ILLUMINATED_MAP_ENTITY.get(), HangingArtRenderer::new);
        event.registerBlockEntityRenderer(ArtsRegistry.STUDIO_EASEL_BE.get(), EaselRenderer::new);
        event.registerBlockEntityRenderer(ArtsRegistry.STATUE_BE.get(), StatueRenderer::new);
        event.registerBlockEntityRenderer(ArtsRegistry.FRESCO_TILE_BE.get(), FrescoFaceRenderer::new);
    }

    static void models(ModelEvent.ModifyBakingResult event) {
        Map<ModelResourceLocation, BakedModel> models = event.getModels();
        // Each possible fresco tile state is looked up by its model location; states with no baked
        // model are left as they are and not wrapped.
        for (BlockState state : ArtsRegistry.FRESCO_TILE.get().getStateDefinition().getPossibleStates()) {
            ModelResourceLocation loc = BlockModelShaper.stateToModelLocation(state);
            BakedModel base = models.get(loc);
            if (base != null) models.put(loc, new FrescoModel(base));
        }
    }

    static void setup(FMLClientSetupEvent event) {
        // The registration runs through enqueueWork, which defers it to the main thread after the
        // parallel setup phase.
        event.enqueueWork(() -> {
            for (var mask : ArtsRegistry.MASKS.values()) {
                // The property value is the pattern index divided by 8, so index 3 gives 0.375,
                // which model overrides compare against their thresholds.
                ItemProperties.register(mask.get(), Medici.id("pattern"),
                        (stack, level, entity, seed) -> MaskItem.patternIndex(stack) / 8f);
            }

            // Same scheme with a divisor of 16, so icon 5 gives 0.3125.
            ItemProperties.register(ArtsRegistry.SHOP_SIGN_ITEM.get(), Medici.id("icon"),
                    (stack, level, entity, seed) -> ShopSignBlock.Item.icon(stack) / 16f);
        });
    }

    // ---- tooltips: painter, quality and venetian attribution ----

    static void tooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        // Only vanilla painting items are handled, and only those whose entity data variant starts
        // with "medici:".
        if (!stack.is(Items.PAINTING)) {
            return;
        }

        CustomData data = stack.get(DataComponents.ENTITY_DATA);
        if (data == null || !data.copyTag().getString("variant").startsWith("medici:")) {
            return;
        }

        List<Component> lines = event.getToolTip();
        // The school line goes in at index 3, or at the end when there are fewer lines; with 2
        // lines it lands at index 2, so the insert index never exceeds the list size.
        lines.add(Math.min(lines.size(), 3), Component.translatable("tooltip.medici.venetian_school")
                .withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.ITALIC));

        Artwork art = stack.get(ArtsRegistry.ARTWORK.get());
        // Without an Artwork component only the school line is added.
        if (art == null) {
            return;
        }

        // The quality enum name is lowercased with Locale.ROOT so the translation key does not
        // depend on the user's locale; masterworks are gold, others gray.
        lines.add(Component.translatable("tooltip.medici.art.quality." + art.quality().name().toLowerCase(Locale.ROOT))
                .withStyle(art.masterwork() ? ChatFormatting.GOLD : ChatFormatting.GRAY));

        // The signature line, with painter and day, appears only when a painter name is recorded.
        if (!art.painter().isEmpty()) {
            lines.add(Component.translatable("tooltip.medici.art.signed", art.painter(), art.day())
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
    }

    // ---- full_face masks hide the bearer's name tag ----

    static void nameTag(RenderNameTagEvent event) {
        // Does nothing when the config option is off or the entity is not a player.
        if (!ArtsConfig.MASKS_HIDE_NAME_TAG.get()
                || !(event.getEntity() instanceof Player player)) {
            return;
        }

        // The vanilla head slot is checked first; Curios slots are consulted only when Compat
        // reports Curios as present, so CuriosMasks is never touched otherwise.
        if (player.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof MaskItem mask
                && mask.shape().equals("full_face")) {
            // Setting FALSE suppresses the tag; when no full-face mask is found the event is left
            // unchanged.
            event.setCanRender(TriState.FALSE);
        } else if (Compat.curios() && CuriosMasks.wearsFullFace(player)) {
            event.setCanRender(TriState.FALSE);
        }
    }

    /** Curios lookup isolated so the class is only touched when Curios is loaded. */
    static final class CuriosMasks {
        /**
         * Returns false when the player has no Curios inventory, because the empty Optional falls
         * through to orElse(false).
         */
        static boolean wearsFullFace(Player player) {
            return CuriosApi.getCuriosInventory(player)
                    .map(inv -> inv.isEquipped(stack -> stack.getItem() instanceof MaskItem mask
                            && mask.shape().equals("full_face")))
                    .orElse(false);
        }
    }

    // ---- fresco planning grid on the ceiling ----

    static void outline(RenderLevelStageEvent event) {
        // Restricting to one stage makes the grid draw once per frame, after translucent blocks.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || !(mc.hitResult instanceof BlockHitResult hit)) {
            return;
        }
        // The grid appears only when the crosshair hits the bottom face of a block, meaning the
        // player is looking at a ceiling.
        if (hit.getType() != HitResult.Type.BLOCK || hit.getDirection() != Direction.DOWN) {
            return;
        }

        ItemStack held = mc.player.getMainHandItem();
        if (!(held.getItem() instanceof FrescoKitItem)) {
            return;
        }
        Artwork art = held.get(ArtsRegistry.ARTWORK.get());
        if (art == null) {
            return;
        }

        // Tile positions come from the hit block, the player's facing and the artwork's two
        // dimensions, in the order dims()[0], dims()[1].
        List<BlockPos> tiles = FrescoKitItem.plan(hit.getBlockPos(), mc.player.getDirection(),
                art.dims()[0], art.dims()[1]);
        // The fit result picks the colour: green (0.4, 0.9, 0.3) when the tiles fit, red (0.9,
        // 0.3, 0.3) otherwise.
        boolean fits = FrescoKitItem.fits(mc.level, tiles);

        Vec3 cam = event.getCamera().getPosition();
        var pose = event.getPoseStack();
        pose.pushPose();
        // The pose is camera-relative, so translating by the negative camera position lets the
        // boxes use world coordinates.
        pose.translate(-cam.x, -cam.y, -cam.z);

        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        VertexConsumer lines = buffers.getBuffer(RenderType.lines());
        for (BlockPos pos : tiles) {
            // Each box is a thin slab covering the top eighth of its block, from y+0.875 to y+1.
            LevelRenderer.renderLineBox(pose, lines,
                    new AABB(pos.getX(), pos.getY() + 0.875, pos.getZ(),
                            pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1),
                    fits ? 0.4f : 0.9f, fits ? 0.9f : 0.3f, 0.3f, 1f);
        }

        // Ending the lines batch here draws the boxes within this stage, before popPose restores
        // the matrix stack.
        buffers.endBatch(RenderType.lines());
        pose.popPose();
    }
}
