package de.pelderix.medici.gametest;

import de.pelderix.medici.building.ShowcaseCommand;
import de.pelderix.medici.building.Showcases;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/// Every showcase comes out of its own template and keeps its water in its own room.
@GameTestHolder("medici")
@PrefixGameTestTemplate(false)
public final class ShowcaseGameTests {

    /**
     * Template name shared by both tests.
     */
    static final String EMPTY = "empty_5x4x5";

    /// Each showcase places: its template exists, it is big enough to be a room, and the
    /// builder actually put the blocks in (the coin slot is a block of ours).
    @GameTest(template = EMPTY)
    public static void showcasesPlace(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        // Every registered showcase must have a template more than 4 wide and more than 3 high.
        for (String name : Showcases.ALL.keySet()) {
            StructureTemplate t = ShowcaseCommand.template(level, name).orElse(null);
            h.assertTrue(t != null && t.getSize().getX() > 4 && t.getSize().getY() > 3,
                    "showcase " + name + " has a structure file");
        }
        // Place one above the test area and look for the room's blocks.
        BlockPos at = h.absolutePos(new BlockPos(0, 40, 0));
        h.assertTrue(ShowcaseCommand.place(level, "pay_room", at), "pay room placed");
        // Offsets are from the placement origin at.
        h.assertTrue(level.getBlockState(at.offset(4, 2, 0)).is(ModRegistry.COIN_SLOT.get()),
                "coin slot by the door");
        h.assertTrue(level.getBlockState(at.offset(3, 1, 1)).is(net.minecraft.world.level.block.Blocks.IRON_DOOR),
                "iron door");
        // Leave them as they found them.
        BlockPos size = new BlockPos(Showcases.build("pay_room").size());
        // betweenClosed is inclusive at both ends, hence size minus one.
        for (BlockPos q : BlockPos.betweenClosed(at, at.offset(size.getX() - 1, size.getY() - 1, size.getZ() - 1)))
            level.setBlock(q, Blocks.AIR.defaultBlockState(), 2);
        h.succeed();
    }

    /// No fluid spills out of a showcase's own footprint. Every showcase is placed first,
    /// 20 blocks apart, its fluids woken, and only 100 ticks later are the surroundings
    /// of each room checked.
    @GameTest(template = EMPTY, timeoutTicks = 200)
    public static void showcaseWaterStaysIn(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        java.util.List<String> names = new java.util.ArrayList<>(Showcases.ALL.keySet());
        java.util.Map<String, BlockPos> at = new java.util.LinkedHashMap<>();
        for (int i = 0; i < names.size(); i++) {
            // Three rooms per row, 20 blocks apart: index 4 goes to (20, 60, 20). The check below
            // spans size plus six, so rooms up to 14 wide keep their margins apart.
            BlockPos p = h.absolutePos(new BlockPos(i % 3 * 20, 60, i / 3 * 20));
            at.put(names.get(i), p);
            h.assertTrue(ShowcaseCommand.place(level, names.get(i), p), names.get(i) + " placed");
            BlockPos size = new BlockPos(Showcases.build(names.get(i)).size());
            // Wake every fluid the template placed, so the leak check cannot race the flow.
            for (BlockPos q : BlockPos.betweenClosed(p, p.offset(size.getX() - 1, size.getY() - 1, size.getZ() - 1))) {
                FluidState fluid = level.getFluidState(q);
                // The position is copied because betweenClosed reuses one mutable position.
                if (!fluid.isEmpty()) level.scheduleTick(q.immutable(), fluid.getType(), 1);
            }
        }
        h.runAfterDelay(100, () -> {
            // Each room reports only its first spilled position.
            StringBuilder spilled = new StringBuilder();
            at.forEach((name, pos) -> {
                BlockPos size = new BlockPos(Showcases.build(name).size());
                // The margin reaches three blocks beyond the room on every side. hi is pos plus
                // size plus 2, three past the last inside block at pos plus size minus 1.
                BlockPos lo = pos.offset(-3, -3, -3), hi = pos.offset(size.getX() + 2, size.getY() + 2, size.getZ() + 2);
                for (BlockPos q : BlockPos.betweenClosed(lo, hi)) {
                    boolean inside = q.getX() >= pos.getX() && q.getY() >= pos.getY() && q.getZ() >= pos.getZ()
                            && q.getX() < pos.getX() + size.getX() && q.getY() < pos.getY() + size.getY()
                            && q.getZ() < pos.getZ() + size.getZ();
                    if (!inside && !level.getFluidState(q).isEmpty()) {
                        spilled.append(name).append(" at ").append(q.subtract(pos).toShortString()).append(' ');
                        // Stops at the first spill, so each room appears at most once in the
                        // report.
                        break;
                    }
                }
                // Clear the room and its surroundings.
                for (BlockPos q : BlockPos.betweenClosed(lo, hi))
                    level.setBlock(q.immutable(), Blocks.AIR.defaultBlockState(), 2);
            });
            // An empty report means no room spilled.
            h.assertTrue(spilled.isEmpty(), "water spilled out of: " + spilled);
            h.succeed();
        });
    }
}
