package de.pelderix.medici.found;

import de.pelderix.medici.registry.ModRegistry;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingConversionEvent;

/** Coins pay only for mobs created by the spawn types in PAYING, not e.g. for spawn eggs or commands. */
public final class SpawnOrigin {
    private SpawnOrigin() {}

    /**
     * Spawn eggs, commands, spawners and breeding are left out, so those mobs pay nothing.
     */
    static final Set<MobSpawnType> PAYING = EnumSet.of(
            MobSpawnType.NATURAL, MobSpawnType.CHUNK_GENERATION, MobSpawnType.STRUCTURE,
            MobSpawnType.PATROL, MobSpawnType.EVENT, MobSpawnType.JOCKEY);

    public static void onSpawn(FinalizeSpawnEvent event) {
        if (!event.getLevel().isClientSide())
            event.getEntity().setData(ModRegistry.SPAWN_ORIGIN.get(), event.getSpawnType().name());
    }

    public static void onConvert(LivingConversionEvent.Post event) {
        AttachmentType<String> type = ModRegistry.SPAWN_ORIGIN.get();
        // A converted mob keeps the spawn origin of the mob it came from.
        if (!event.getEntity().level().isClientSide() && event.getEntity().hasData(type))
            event.getOutcome().setData(type, event.getEntity().getData(type));
    }

    /** False for an unrecorded origin, a non-paying spawn type and an unrecognized type name. */
    public static boolean paysCoins(Entity entity) {
        String origin = entity.getData(ModRegistry.SPAWN_ORIGIN.get());
        try {
            // valueOf throws for a stored name that is not a current constant, which counts as
            // non-paying.
            return !origin.isEmpty() && PAYING.contains(MobSpawnType.valueOf(origin));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
