// Stand-in for the Ponder library: net.createmod.ponder.api.registration.PonderSceneRegistrationHelper, with only what the mod calls.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.List;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;

/** Collects the scenes (story boards) shown for each component, with the schematic each starts from. */
public class PonderSceneRegistrationHelper<T> {
    @FunctionalInterface
    public interface StoryBoard {
        void program(SceneBuilder scene, SceneBuildingUtil util);
    }

    public record Entry<T>(T component, String schematicPath, StoryBoard storyBoard) {}

    public final List<Entry<T>> entries = new ArrayList<>();

    public void addStoryBoard(T component, String schematicPath, StoryBoard storyBoard) {
        entries.add(new Entry<>(component, schematicPath, storyBoard));
    }
}
