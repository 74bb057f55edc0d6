/*
 * Registers three Ponder storyboards, one each for the Striking Block, the Vending Machine and the
 * Ticket Gate, and scripts them. register adds this plugin to the PonderIndex, and registerScenes
 * ties each block's registry id to a scene method. Each scene method shows blocks on a 5x5 base
 * plate and advances time with idle ticks. It pulls its captions from PonderText by scene id and
 * step number. The scene ids used here must be keys in PonderText.SCENES, since header and text
 * look them up there.
 */
package de.pelderix.medici.compat.create;

import com.simibubi.create.content.kinetics.press.MechanicalPressBlockEntity;
import com.simibubi.create.content.kinetics.press.PressingBehaviour;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import de.pelderix.medici.registry.ModRegistry;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.Vec3;

/**
 * Ponder storyboards for the Striking Block, the Vending Machine's item faces and the Ticket
 * Gate.
 */
public final class MediciPonder implements PonderPlugin {
    public static void register() {
        PonderIndex.addPlugin(new MediciPonder());
    }

    @Override
    public String getModId() {
        return "medici";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        helper.addStoryBoard(ModRegistry.STRIKING_BLOCK.getId(), "die_press", MediciPonder::diePress);
        helper.addStoryBoard(ModRegistry.VENDING_MACHINE.getId(), "vending_funnel", MediciPonder::vendingFunnel);
        helper.addStoryBoard(ModRegistry.TICKET_GATE.getId(), "ticket_gate_ride", MediciPonder::ticketGateRide);
    }

    /**
     * Shared caption helper: shows step n of the scene for the given ticks, pointing at a spot,
     * and marks a keyframe so the viewer can jump to that step; the caller's following idle
     * decides when the next step starts.
     */
    private static void text(CreateSceneBuilder scene, String id, int n, Vec3 at, int ticks) {
        scene.overlay()
                .showText(ticks)
                .pointAt(at)
                .placeNearTarget()
                .attachKeyFrame()
                .text(PonderText.text(id, n));
    }

    static void diePress(SceneBuilder builder, SceneBuildingUtil util) {
        final String id = "die_press";
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title(id, PonderText.header(id));
        scene.configureBasePlate(0, 0, 5);
        scene.world().showSection(util.select().layer(0), Direction.UP);
        scene.idle(5);

        BlockPos die = util.grid().at(2, 1, 2);
        // The press stands at y 3, two blocks above the die at y 1, the same offset that
        // DiePress.tick looks for with above(2).
        BlockPos press = util.grid().at(2, 3, 2);
        Selection pressS = util.select().position(press);
        scene.world().showSection(util.select().position(die), Direction.DOWN);
        scene.idle(10);

        text(scene, id, 1, util.vector().blockSurface(die, Direction.WEST), 70);
        scene.idle(30);

        scene.overlay()
                .showControls(util.vector().topOf(die), Pointing.DOWN, 40)
                .withItem(new ItemStack((ItemLike) ModRegistry.DUCAT_DIE.get()));
        scene.idle(45);
        scene.overlay()
                .showControls(util.vector().topOf(die), Pointing.DOWN, 40)
                .withItem(new ItemStack(Items.GOLD_INGOT));
        scene.idle(50);

        // Speed is zeroed before the press is shown so it appears still; the shaft at
        // (2,3,3)-(2,3,4) then slides in, and the press and shaft turn together at -32.
        scene.world().setKineticSpeed(pressS, 0);
        scene.world().showSection(pressS, Direction.DOWN);
        scene.idle(10);
        scene.world().showSection(util.select().fromTo(2, 3, 3, 2, 3, 4), Direction.NORTH);
        scene.world().setKineticSpeed(util.select().fromTo(2, 3, 2, 2, 3, 4), -32);
        scene.effects().indicateSuccess(press);
        text(scene, id, 2, util.vector().blockSurface(press, Direction.WEST), 70);
        scene.idle(80);

        Vec3 top = util.vector().topOf(die);
        ItemStack gold = new ItemStack(Items.GOLD_INGOT);
        ItemStack ducat = new ItemStack((ItemLike) ModRegistry.DUCAT.get());
        // Two strokes: each starts a belt-mode pressing cycle, waits 30 ticks for the head to come
        // down, plays the particle burst at the die's top and drops one ducat there.
        for (int i = 0; i < 2; i++) {
            scene.world().modifyBlockEntity(press, MechanicalPressBlockEntity.class, mbe ->
                    mbe.getPressingBehaviour().start(PressingBehaviour.Mode.BELT));
            scene.idle(30);
            scene.world().modifyBlockEntity(press, MechanicalPressBlockEntity.class, mbe ->
                    mbe.getPressingBehaviour().makePressingParticleEffect(top, gold));
            scene.world()
                    .createItemEntity(top.add(0, .2, 0), util.vector().of(.05 * (i == 0 ? 1 : -1), .2, 0), ducat);
            // Step 3 is captioned only on the first stroke, so it does not show again on the
            // second.
            if (i == 0) text(scene, id, 3, top, 50);
            scene.idle(40);
        }
        // Steps 4 and 5 are built inline rather than through text() so they can carry a color;
        // step 5 also sets no keyframe.
        scene.overlay()
                .showText(80)
                .colored(PonderPalette.GREEN)
                .pointAt(top)
                .placeNearTarget()
                .attachKeyFrame()
                .text(PonderText.text(id, 4));
        scene.idle(90);
        scene.overlay().showText(60).colored(PonderPalette.RED).pointAt(top).placeNearTarget().text(PonderText.text(id, 5));
        scene.idle(70);

        text(scene, id, 6, util.vector().blockSurface(die, Direction.NORTH), 70);
        scene.idle(80);
        scene.markAsFinished();
    }

    /**
     * Shows the two-block column at (2,1,2)-(2,2,2), then the block at (2,1,4) and the funnel at
     * (2,1,3) between it and the shop, flaps the funnel once, then shows the block at (2,2,3);
     * step 4 is captioned in red.
     */
    static void vendingFunnel(SceneBuilder builder, SceneBuildingUtil util) {
        final String id = "vending_funnel";
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title(id, PonderText.header(id));
        scene.configureBasePlate(0, 0, 5);
        scene.world().showSection(util.select().layer(0), Direction.UP);
        scene.idle(5);

        BlockPos shop = util.grid().at(2, 1, 2);
        scene.world().showSection(util.select().fromTo(2, 1, 2, 2, 2, 2), Direction.DOWN);
        scene.idle(15);
        text(scene, id, 1, util.vector().blockSurface(shop.above(), Direction.WEST), 70);
        scene.idle(80);

        scene.world().showSection(util.select().position(2, 1, 4), Direction.DOWN);
        scene.idle(5);
        scene.world().showSection(util.select().position(2, 1, 3), Direction.DOWN);
        scene.idle(10);
        text(scene, id, 2, util.vector().blockSurface(util.grid().at(2, 1, 3), Direction.UP), 70);
        scene.idle(20);
        scene.world().flapFunnel(util.grid().at(2, 1, 3), false);
        scene.idle(60);

        scene.world().showSection(util.select().position(2, 2, 3), Direction.DOWN);
        scene.idle(10);
        text(scene, id, 3, util.vector().blockSurface(util.grid().at(2, 2, 3), Direction.EAST), 70);
        scene.idle(80);
        scene.overlay()
                .showText(70)
                .colored(PonderPalette.RED)
                .pointAt(util.vector().blockSurface(shop, Direction.SOUTH))
                .placeNearTarget()
                .attachKeyFrame()
                .text(PonderText.text(id, 4));
        scene.idle(80);
        scene.markAsFinished();
    }

    /**
     * Scripts a ticket ride: gate at (2,1,4), wire at (2,1,3), gearshift row at (2,1,2)-(4,1,2),
     * bearing at (1,1,2), and a ride column at x 0 shown as an independent section so it can be
     * rotated on its own.
     */
    static void ticketGateRide(SceneBuilder builder, SceneBuildingUtil util) {
        final String id = "ticket_gate_ride";
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title(id, PonderText.header(id));
        scene.configureBasePlate(0, 0, 5);
        scene.world().showSection(util.select().layer(0), Direction.UP);
        scene.idle(5);

        BlockPos gate = util.grid().at(2, 1, 4);
        BlockPos wire = util.grid().at(2, 1, 3);
        BlockPos shift = util.grid().at(2, 1, 2);
        BlockPos bearing = util.grid().at(1, 1, 2);
        scene.world().showSection(util.select().position(gate), Direction.DOWN);
        scene.idle(10);
        text(scene, id, 1, util.vector().blockSurface(gate, Direction.WEST), 70);
        scene.idle(80);

        scene.world().showSection(util.select().position(wire), Direction.DOWN);
        scene.world().showSection(util.select().fromTo(2, 1, 2, 4, 1, 2), Direction.DOWN);
        scene.world().showSection(util.select().position(bearing), Direction.EAST);
        ElementLink<WorldSectionElement> ride =
                scene.world().showIndependentSection(util.select().fromTo(0, 1, 1, 0, 3, 3), Direction.EAST);
        scene.idle(10);
        text(scene, id, 2, util.vector().blockSurface(shift, Direction.UP), 70);
        scene.idle(80);

        scene.overlay()
                .showControls(util.vector().topOf(gate), Pointing.DOWN, 30)
                .rightClick()
                .withItem(new ItemStack((ItemLike) ModRegistry.TICKET_ITEM.get()));
        scene.idle(10);
        // Powering the gate and wire here and toggling them off again 15 ticks later makes a short
        // pulse rather than a steady signal, matching the one pulse per ticket that the captions
        // describe.
        scene.world().toggleRedstonePower(util.select().fromTo(2, 1, 3, 2, 1, 4));
        scene.effects().indicateRedstone(wire);
        scene.world().setKineticSpeed(util.select().fromTo(1, 1, 2, 2, 1, 2), 16);
        // The ride turns about the centre of (0,1,2), the middle of its three-block column, and
        // the bearing turns 360 degrees over the same 80 ticks so both stay in step.
        scene.world().configureCenterOfRotation(ride, util.vector().centerOf(util.grid().at(0, 1, 2)));
        scene.world().rotateSection(ride, 360, 0, 0, 80);
        scene.world().rotateBearing(bearing, 360, 80);
        scene.idle(15);
        scene.world().toggleRedstonePower(util.select().fromTo(2, 1, 3, 2, 1, 4));
        text(scene, id, 3, util.vector().blockSurface(bearing, Direction.UP), 70);
        scene.idle(70);
        // The rotation ran for 80 ticks and 85 have passed since it started, so the drive stops
        // only after the turn has finished.
        scene.world().setKineticSpeed(util.select().fromTo(1, 1, 2, 2, 1, 2), 0);
        scene.idle(20);
        scene.markAsFinished();
    }
}
