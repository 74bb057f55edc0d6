// Part of the host program (Host): the Server mode, still to be written.
package net.neoforged.fml.loading;

public final class ServerRun {
    private ServerRun() {}

    public static int run(String[] args) {
        System.err.println("the Server mode is not written yet");
        return 1;
    }
}
