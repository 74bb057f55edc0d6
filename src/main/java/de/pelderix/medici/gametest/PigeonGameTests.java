package de.pelderix.medici.gametest;

import de.pelderix.medici.building.BuildingBlocks;
import de.pelderix.medici.fauna.PigeonEntity;
import de.pelderix.medici.fauna.Pigeons;
import de.pelderix.medici.fauna.Waters;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The pigeons: where they spawn, their fright, their flight and their water. */
@GameTestHolder("medici")
@PrefixGameTestTemplate(false)
public final class PigeonGameTests {

    /** They settle on trachyte and terracotta and pass the grass by. */
    @GameTest(template = "empty_5x4x5")
    public static void pigeonsSpawnOnVenetianGround(GameTestHelper h) {
        // BY_ID.get fails if the id is not registered.
        h.assertTrue(BuildingBlocks.BY_ID.get("trachyte_paving").get().defaultBlockState()
                .is(Pigeons.SPAWNABLE), "trachyte paving is pigeon ground");
        h.assertTrue(BuildingBlocks.BY_ID.get("terracotta_roof_tiles").get().defaultBlockState()
                .is(Pigeons.SPAWNABLE), "roof tiles are pigeon ground");
        h.assertFalse(Blocks.GRASS_BLOCK.defaultBlockState().is(Pigeons.SPAWNABLE),
                "grass is not");
        h.succeed();
    }

    /** Fright scatters the flock; seeds tempt it, bread doesn't. */
    @GameTest(template = "empty_5x4x5")
    public static void aFrightScattersTheFlock(GameTestHelper h) {
        // Three birds on the diagonal, close enough to count as one flock.
        PigeonEntity a = h.spawn(Pigeons.PIGEON.get(), 1.5F, 2, 1.5F);
        PigeonEntity b = h.spawn(Pigeons.PIGEON.get(), 2.5F, 2, 2.5F);
        PigeonEntity c = h.spawn(Pigeons.PIGEON.get(), 3.5F, 2, 3.5F);

        h.assertTrue(a.scatterTicks() == 0 && b.scatterTicks() == 0, "calm at first");

        // Half a point of damage frightens without killing; hurting one bird must scatter all
        // three.
        a.hurt(h.getLevel().damageSources().generic(), 0.5F);
        h.assertTrue(a.scatterTicks() > 0 && b.scatterTicks() > 0 && c.scatterTicks() > 0,
                "the whole flock scatters");
        h.assertTrue(a.isFood(new ItemStack(Items.WHEAT_SEEDS)), "seeds tempt pigeons");
        h.assertFalse(a.isFood(new ItemStack(Items.BREAD)), "bread doesn't (it's bad for them)");

        // The plumage survives saving and loading.
        a.setVariant(2);
        CompoundTag tag = new CompoundTag();
        // A save and load into a fresh entity proves the variant round-trips.
        a.saveWithoutId(tag);
        PigeonEntity copy = Pigeons.PIGEON.get().create(h.getLevel());
        copy.load(tag);
        h.assertTrue(copy.variant() == 2, "the plumage is saved");

        // And two of them make another.
        AgeableMob chick = a.getBreedOffspring(h.getLevel(), b);
        h.assertTrue(chick instanceof PigeonEntity, "pigeons breed pigeons");
        h.succeed();
    }

    /** Released high, the bird glides down and lands unhurt: no fall damage. */
    @GameTest(template = "empty_5x4x5", timeoutTicks = 200, batch = "pigeon_alone")
    public static void pigeonsGlideDown(GameTestHelper h) {
        // Remove other pigeons nearby.
        var area = new AABB(h.absolutePos(BlockPos.ZERO))
                .inflate(40);
        h.getLevel().getEntitiesOfClass(PigeonEntity.class, area)
                .forEach(Entity::discard);

        // Released well above the 4-high structure, higher than the 3 blocks a mob may fall
        // unhurt. The health snapshot is the baseline for fall damage.
        PigeonEntity p = h.spawn(Pigeons.PIGEON.get(), 2.5F, 8.5F, 2.5F);
        float health = p.getHealth();
        h.succeedWhen(() -> {
            h.assertTrue(p.onGround(), "landed");
            h.assertTrue(p.getHealth() == health, "no fall damage");
            // Any variant must index into VARIANTS.
            h.assertTrue(p.variant() >= 0 && p.variant() < PigeonEntity.VARIANTS.length,
                    "a plumage");
        });
    }

    /** Called to water, a pigeon goes to the basin. */
    @GameTest(template = "empty_5x4x5", timeoutTicks = 300)
    public static void pigeonsGatherAtTheBasin(GameTestHelper h) {
        // The far corner from the spawn, so the bird has to walk there.
        BlockPos basin = new BlockPos(4, 1, 4);
        h.setBlock(basin, Waters.basin().defaultBlockState());
        h.assertTrue(h.getBlockState(basin).is(Pigeons.WATER), "the basin is pigeon water");

        PigeonEntity p = h.spawn(Pigeons.PIGEON.get(), 0.5F, 1, 0.5F);
        p.callToWater();
        Vec3 at =
                Vec3.atCenterOf(h.absolutePos(basin));
        // A squared distance under 9 means within 3 blocks. The start is about 5.7 away (about 32
        // squared), so the bird must move.
        h.succeedWhen(() -> h.assertTrue(p.distanceToSqr(at) < 9.0, "at the basin"));
    }
}
