// Stand-in for the Ponder library: net.createmod.ponder.api.scene.SceneBuilder, with only what the mod calls.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** Writes down a scene as a list of steps, one line each (e.g. "idle 5"). */
public class SceneBuilder {
    protected final List<String> steps;
    private final Overlay overlay = new Overlay();
    private final Effects effects = new Effects();
    private final World world = new World();

    public SceneBuilder() {
        this(new ArrayList<>());
    }

    protected SceneBuilder(List<String> steps) {
        this.steps = steps;
    }

    public List<String> steps() {
        return steps;
    }

    protected void step(String line) {
        steps.add(line);
    }

    public void title(String id, String title) { step("title " + id + " " + title); }
    public void configureBasePlate(int xOffset, int zOffset, int size) { step("base_plate " + xOffset + " " + zOffset + " " + size); }
    public void idle(int ticks) { step("idle " + ticks); }
    public void markAsFinished() { step("finished"); }

    public Overlay overlay() { return overlay; }
    public Effects effects() { return effects; }
    public World world() { return world; }

    public class Overlay {
        public Text showText(int ticks) {
            return new Text("text " + ticks);
        }

        public Input showControls(Vec3 at, Pointing pointing, int ticks) {
            return new Input("controls " + at + " " + pointing + " " + ticks);
        }
    }

    /** A text box; the finished line is written when its text is given. */
    public class Text {
        private final StringBuilder line;

        Text(String start) {
            line = new StringBuilder(start);
        }

        public Text pointAt(Vec3 at) { line.append(" at ").append(at); return this; }
        public Text placeNearTarget() { line.append(" near"); return this; }
        public Text attachKeyFrame() { line.append(" keyframe"); return this; }
        public Text colored(PonderPalette colour) { line.append(" ").append(colour); return this; }

        public Text text(String text) {
            step(line.append(": ").append(text).toString());
            return this;
        }
    }

    public class Input {
        private final int index;

        Input(String line) {
            index = steps.size();
            step(line);
        }

        private Input add(String more) {
            steps.set(index, steps.get(index) + more);
            return this;
        }

        public Input withItem(ItemStack stack) { return add(" item " + stack); }
        public Input rightClick() { return add(" right_click"); }
    }

    public class Effects {
        public void indicateSuccess(BlockPos pos) { step("success " + pos); }
        public void indicateRedstone(BlockPos pos) { step("redstone " + pos); }
    }

    public class World {
        public void showSection(Selection selection, Direction from) {
            step("show " + selection.positions().size() + " from " + from);
        }

        public ElementLink<WorldSectionElement> showIndependentSection(Selection selection, Direction from) {
            ElementLink<WorldSectionElement> link = new ElementLink<>(WorldSectionElement.class);
            step("show_independent " + link.id() + " " + selection.positions().size() + " from " + from);
            return link;
        }

        /**
         * The change is never run here, so the block entity is left as it was and only the step
         * line is recorded; in Ponder the consumer is applied to the block entity at that point of
         * the scene.
         */
        public <T> void modifyBlockEntity(BlockPos pos, Class<T> type, Consumer<T> change) {
            step("modify " + type.getSimpleName() + " at " + pos);
        }

        /**
         * The motion argument is ignored and no item entity is made, only the step line; Ponder
         * spawns the item entity there with that motion.
         */
        public void createItemEntity(Vec3 at, Vec3 motion, ItemStack stack) {
            step("item " + stack + " at " + at);
        }

        public void toggleRedstonePower(Selection selection) {
            step("toggle_redstone " + selection.positions().size());
        }

        public void configureCenterOfRotation(ElementLink<WorldSectionElement> link, Vec3 centre) {
            step("rotation_centre " + link.id() + " " + centre);
        }

        public void rotateSection(ElementLink<WorldSectionElement> link, double x, double y, double z, int ticks) {
            step("rotate " + link.id() + " " + x + " " + y + " " + z + " " + ticks);
        }
    }
}
