package de.pelderix.medici.arts;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.jetbrains.annotations.Nullable;

/** Bookkeeping for which commissioned painting belongs where. */
public final class PaintingDrops {

    static final String KEY = "medici_artwork";

    private PaintingDrops() {}

    record Hanging(ServerLevel level, BlockPos near, Artwork art, long tick) {}

    /**
     * One slot shared by all levels and players. A later right-click replaces an earlier one.
     */
    private static Hanging pending;

    static void clear() {
        pending = null;
    }

    /** Remembers the artwork of a painting being placed, for the entity that joins next. */
    public static void onUse(PlayerInteractEvent.RightClickBlock e) {
        if (!(e.getLevel() instanceof ServerLevel sl)) return;
        ItemStack s = e.getItemStack();
        Artwork art = s.is(Items.PAINTING) ? s.get(ArtsRegistry.ARTWORK.get()) : null;
        // Every server-side right-click on a block resets the slot, so a use without an artwork
        // painting clears a stale entry.
        pending = art == null ? null : new Hanging(sl, e.getPos(), art, sl.getGameTime());
    }

    public static void onJoin(EntityJoinLevelEvent e) {
        Hanging h = pending;
        if (h == null || !(e.getEntity() instanceof Painting p)) return;
        // Only a painting in the same level, in the same tick, near the clicked block.
        if (e.getLevel() != h.level || h.level.getGameTime() != h.tick
                || p.blockPosition().distManhattan(h.near) > 6) return;
        // Consumed here so that one placement tags at most one painting.
        pending = null;
        // Stored in persistent NBT so the artwork outlives saving and reloading. If encoding
        // fails, the painting stays untagged.
        Artwork.CODEC.encodeStart(p.registryAccess().createSerializationContext(NbtOps.INSTANCE), h.art)
                .result()
                .ifPresent(t -> p.getPersistentData().put(KEY, t));
    }

    /**
     * Drop a commissioned painting, if this is one. Returns whether the
     * painting has a medici variant; in creative no item is produced, but the
     * result is still true.
     */
    public static boolean drop(Painting painting, @Nullable Entity breaker) {
        // Variants without a registry key are treated as not medici.
        Optional<ResourceKey<PaintingVariant>> key = painting.getVariant().unwrapKey();
        if (key.isEmpty() || !key.get().location().getNamespace().equals("medici"))
            return false;

        // When doEntityDrops is off, there is no sound and no item, yet the result is still true.
        if (painting.level().getGameRules().getBoolean(GameRules.RULE_DOENTITYDROPS)) {
            painting.playSound(SoundEvents.PAINTING_BREAK, 1.0F, 1.0F);
            // A breaker with infinite materials hears the sound but gets no item.
            if (!(breaker instanceof Player pl && pl.hasInfiniteMaterials())) {
                // A missing or unparsable tag gives a null artwork, and the item is still built
                // from the variant.
                Artwork art = painting.getPersistentData().contains(KEY)
                        ? Artwork.CODEC.parse(painting.registryAccess()
                        .createSerializationContext(NbtOps.INSTANCE),
                                painting.getPersistentData().get(KEY))
                        .result().orElse(null)
                        : null;
                painting.spawnAtLocation(ArtworkFactory.painting(painting.getVariant(), art));
            }
        }
        return true;
    }
}
