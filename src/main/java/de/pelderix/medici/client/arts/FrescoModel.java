package de.pelderix.medici.client.arts;

import de.pelderix.medici.Medici;
import de.pelderix.medici.arts.FrescoTileBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.pipeline.QuadBakingVertexConsumer;

import org.jetbrains.annotations.Nullable;

/**
 * Wraps the fresco block model and adds a downward-facing quad on its
 * underside, textured with the tile's Slice of the fresco from the model
 * data, or plain plaster when there is none. No game logic, no interaction.
 */
public class FrescoModel extends BakedModelWrapper<BakedModel> {

    public FrescoModel(BakedModel base) { super(base); }

    /** Baked quads per slice; {@link #clear()} drops them. */
    static final Map<FrescoTileBlockEntity.Slice, BakedQuad> QUADS = new ConcurrentHashMap<>();

    /**
     * Cached quads hold UVs from the block atlas, so they must be dropped when that atlas is
     * rebuilt.
     */
    public static void clear() { QUADS.clear(); }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side,
                                    RandomSource rand, ModelData data, @Nullable RenderType layer) {
        List<BakedQuad> base = super.getQuads(state, side, rand, data, layer);
        // The extra quad goes only into the unculled list, so each block gets it once and not once
        // per side.
        if (side != null) return base;
        FrescoTileBlockEntity.Slice s = data.get(FrescoTileBlockEntity.SLICE);
        // copy: the base list may be shared or immutable
        List<BakedQuad> out = new ArrayList<>(base);
        // Tiles without a slice share PLAIN. Equal slices share one baked quad.
        out.add(QUADS.computeIfAbsent(s == null ? PLAIN : s, FrescoModel::bake));
        return out;
    }

    /**
     * A 1 by 1 grid at column 0, row 0: the whole plaster sprite on a single tile.
     */
    static final FrescoTileBlockEntity.Slice PLAIN = new FrescoTileBlockEntity.Slice(
            Medici.id("block/fresco_plaster"), 1, 1, 0, 0, Direction.NORTH);

    /** Bakes the underside quad showing this tile's part of the slice's
     *  sprite, oriented by the slice's facing. */
    static BakedQuad bake(FrescoTileBlockEntity.Slice s) {
        TextureAtlasSprite sprite = Minecraft.getInstance()
                .getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(s.sprite());
        Direction f = s.facing(), r = f.getClockWise();
        QuadBakingVertexConsumer q = new QuadBakingVertexConsumer();
        q.setSprite(sprite);
        q.setDirection(Direction.DOWN);
        q.setShade(true);
        q.setHasAmbientOcclusion(true);
        q.setTintIndex(-1);
        // The underside is 14/16 of a block up.
        float y = 0.875f;
        // quad corners as {x, z} within the block
        float[][] corners = { {0, 1}, {0, 0}, {1, 0}, {1, 1} };
        for (float[] c : corners) {
            float dx = c[0] - 0.5f, dz = c[1] - 0.5f;
            // a: position along the facing's right, b: along the facing
            float a = dx * r.getStepX() + dz * r.getStepZ() + 0.5f;
            float b = dx * f.getStepX() + dz * f.getStepZ() + 0.5f;
            // On a grid 3 wide, column 1 with a = 0 gives u = 1/3.
            float u = (s.col() + a) / s.w();
            // Row 0 is the sprite's bottom row. With h = 2, row 0 and b = 1, v = (2 - 0 - 1) / 2 =
            // 0.5.
            float v = (s.h() - s.row() - b) / s.h();
            q.addVertex(c[0], y, c[1]).setColor(-1)
                    .setUv(sprite.getU(u), sprite.getV(v))
                    .setNormal(0, -1, 0);
        }
        return q.bakeQuad();
    }
}
