// The host program standing in for NeoForge's launcher: loads the mod and runs it in one of the
// modes of NeoForge's run configurations (data, server, gametest).
package net.neoforged.fml.loading;

import java.util.Arrays;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;

/**
 * {@code data OUT}, {@code server [WORLD]}, {@code client [WORLD]} (the same as server under host.dist=client) or
 * {@code gametest}. Settings are system properties:
 * {@code host.mods} (comma-separated ids of other mods that count as loaded; none by default) and
 * {@code host.dist} ({@code client} starts the client side in the same process).
 */
public final class Host {
    private Host() {}

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: Host data OUT | server [WORLD] | client [WORLD] | gametest");
            System.exit(2);
        }
        settings();
        String[] rest = Arrays.copyOfRange(args, 1, args.length);
        int code = switch (args[0]) {
            case "data" -> DataRun.run(rest);
            case "server" -> FMLEnvironment.dist.isClient() ? ClientRun.run(rest) : ServerRun.run(rest);
            case "client" -> ClientRun.run(rest);
            case "gametest" -> GameTestRun.run(rest);
            default -> {
                System.err.println("unknown mode " + args[0]);
                yield 2;
            }
        };
        System.exit(code);
    }

    /** Applies the host settings: which other mods count as loaded, and the side. */
    public static void settings() {
        for (String id : System.getProperty("host.mods", "").split(",")) {
            if (!id.isBlank()) ModList.get().setLoaded(id.trim(), true);
        }
        if ("client".equalsIgnoreCase(System.getProperty("host.dist", ""))) FMLEnvironment.dist = Dist.CLIENT;
    }
}
