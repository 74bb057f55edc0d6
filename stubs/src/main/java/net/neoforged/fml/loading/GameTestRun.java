// Part of the host program (Host): the GameTest mode, still to be written.
package net.neoforged.fml.loading;

public final class GameTestRun {
    private GameTestRun() {}

    public static int run(String[] args) {
        System.err.println("the GameTest mode is not written yet");
        return 1;
    }
}
