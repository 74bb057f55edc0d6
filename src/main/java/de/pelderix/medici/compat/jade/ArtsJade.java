/*
 * Builds Jade tooltip lines for the art blocks and for hanging art entities. Blocks handles studio
 * easel commissions, statues, fresco tiles and shop signs. For a statue it reads the block entity
 * below when the upper half has none, names a fresco by its texture, and shows the owner of an
 * owned block under a shop sign. Entities handles ArtHangingEntity. Statues and hanging art share
 * artwork() for their motif, subjects, signature and masterwork lines. registerClient binds Blocks
 * to four block classes and Entities to the hanging entity class.
 */
package de.pelderix.medici.compat.jade;

import de.pelderix.medici.Medici;
import de.pelderix.medici.arts.ArtHangingEntity;
import de.pelderix.medici.arts.Artwork;
import de.pelderix.medici.arts.FrescoTileBlock;
import de.pelderix.medici.arts.FrescoTileBlockEntity;
import de.pelderix.medici.arts.ShopSignBlock;
import de.pelderix.medici.arts.StatueBlock;
import de.pelderix.medici.arts.StatueBlockEntity;
import de.pelderix.medici.arts.StudioEaselBlock;
import de.pelderix.medici.arts.StudioEaselBlockEntity;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.logic.arts.Quality;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.config.IPluginConfig;

/** Jade tooltips for the fine-art block entities: signature, motif/subjects and quality. */
public final class ArtsJade {
    private ArtsJade() {}

    /**
     * Adds up to four lines, each only when its field is non-empty or the quality is MASTERWORK.
     * Subjects are joined with commas into one line. The sculpted flag only swaps the signature
     * key for the sculptor key; painter and day are passed either way.
     */
    static void artwork(ITooltip t, Artwork a, boolean sculpted) {
        if (!a.motif().isEmpty()) {
            t.add(Component.translatable(Artwork.motifKey(a.motif())).withStyle(ChatFormatting.YELLOW));
        }
        if (!a.subjects().isEmpty()) {
            t.add(Component.translatable("tooltip.medici.art.subject",
                    String.join(", ", a.subjects().stream().map(Artwork::subjectName).toList()))
                    .withStyle(ChatFormatting.GRAY));
        }
        if (!a.painter().isEmpty()) {
            t.add(Component.translatable(
                    sculpted ? "jade.medici.sculptor" : "tooltip.medici.art.signed",
                    a.painter(), a.day()).withStyle(ChatFormatting.DARK_GRAY));
        }
        if (a.quality() == Quality.MASTERWORK) {
            t.add(Component.translatable("tooltip.medici.art.quality.masterwork")
                    .withStyle(ChatFormatting.GOLD));
        }
    }

    enum Blocks implements IBlockComponentProvider {
        INSTANCE;

        @Override
        public void appendTooltip(ITooltip t, BlockAccessor a, IPluginConfig cfg) {
            BlockEntity be = a.getBlockEntity();
            // A statue's upper half has no block entity of its own, so its data is read from the
            // half below and the tooltip matches from either half.
            if (be == null
                    && a.getBlockState().getBlock() instanceof StatueBlock
                    && a.getBlockState().getValue(StatueBlock.HALF) == DoubleBlockHalf.UPPER) {
                be = a.getLevel().getBlockEntity(a.getPosition().below());
            }
            if (be instanceof StudioEaselBlockEntity e) {
                // With no order the kind is an empty component, so the commission line still
                // formats.
                Component kind = e.order()
                        .map(c -> Component.translatable("gui.medici.art.kind." + c.kind().id()))
                        .orElse(Component.empty());
                switch (e.stage()) {
                    case PAINTING -> {
                        t.add(Component.translatable("jade.medici.commission",
                                kind, e.patronName()).withStyle(ChatFormatting.GOLD));
                        // remaining time in units of 1000 ticks, never less than one
                        long left = Math.max(0, e.end() - a.getLevel().getGameTime());
                        t.add(Component.translatable("jade.medici.commission.left",
                                Math.max(1, Math.round(left / 1000.0))));
                    }
                    case CHOOSING -> t.add(Component.translatable(
                            "jade.medici.commission.choosing", e.patronName()));
                    case DONE -> t.add(Component.translatable(
                            "jade.medici.commission.done", e.patronName()).withStyle(ChatFormatting.GREEN));
                    // Any other stage adds no easel line.
                    default -> { }
                }
            }
            // A statue without an artwork gets no art lines.
            if (be instanceof StatueBlockEntity s && s.artwork() != null) {
                artwork(t, s.artwork(), true);
            }
            if (be instanceof FrescoTileBlockEntity f && !f.texture().isEmpty()) {
                // the fresco is named by its texture (art.<namespace>.fresco.<name>)
                ResourceLocation tex = ResourceLocation.tryParse(f.texture());
                // tryParse yields null for text that is not a valid resource location, and then no
                // fresco line is added.
                if (tex != null) {
                    // Example: "medici:fresco/garden_16x16" gives the last path segment
                    // "garden_16x16", then "garden", and so the key "art.medici.fresco.garden". A
                    // path without '/' is kept whole, because lastIndexOf returns -1.
                    String name = tex.getPath().substring(tex.getPath().lastIndexOf('/') + 1)
                            .replaceFirst("_\\d+x\\d+$", ""); // drop a size suffix such as _16x16
                    t.add(Component.translatable("art." + tex.getNamespace() + ".fresco." + name)
                            .withStyle(ChatFormatting.YELLOW));
                }
            }
            // The check is on the block, not its block entity, so signs get their icon line
            // whatever be holds.
            if (a.getBlockState().getBlock() instanceof ShopSignBlock) {
                t.add(Component.translatable("sign.medici." + ShopSignBlock.icon(a.getBlockState()))
                        .withStyle(ChatFormatting.GRAY));
                // the owner of the first owned block up to three blocks below the sign
                for (int dy = 1; dy <= 3; dy++) {
                    // Scans one to three blocks down and stops at the nearest owned block entity,
                    // so at most one owner is shown. If none is found, only the icon line appears.
                    if (a.getLevel().getBlockEntity(a.getPosition().below(dy)) instanceof OwnedBlockEntity o) {
                        t.add(Component.translatable("jade.medici.sign.shop", o.ownerName())
                                .withStyle(ChatFormatting.GOLD));
                        break;
                    }
                }
            }
        }

        @Override
        public ResourceLocation getUid() {
            // Uid under which Jade identifies this block provider.
            return Medici.id("arts");
        }
    }

    enum Entities implements IEntityComponentProvider {
        INSTANCE;

        @Override
        public void appendTooltip(ITooltip t, EntityAccessor a, IPluginConfig cfg) {
            // Hanging art is always treated as painted, so it gets the signature key rather than
            // the sculptor key.
            if (a.getEntity() instanceof ArtHangingEntity e && e.artwork() != null) {
                artwork(t, e.artwork(), false);
            }
        }

        @Override
        public ResourceLocation getUid() {
            return Medici.id("arts_entities");
        }
    }

    public static void registerClient(IWailaClientRegistration r) {
        // The block provider is attached to these four classes only.
        for (Class<? extends Block> b : List.of(StudioEaselBlock.class, StatueBlock.class,
                FrescoTileBlock.class, ShopSignBlock.class)) {
            r.registerBlockComponent(Blocks.INSTANCE, b);
        }
        r.registerEntityComponent(Entities.INSTANCE, ArtHangingEntity.class);
    }
}
