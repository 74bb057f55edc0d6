// Stand-in for NeoForge's mod loader (FML): net.neoforged.fml.InterModComms, with only what the mod calls.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class InterModComms {
    public record IMCMessage(String senderModId, String modId, String method, Supplier<?> messageSupplier) {}

    private static final List<IMCMessage> MESSAGES = new ArrayList<>();

    /**
     * FML refuses an unloaded target and returns false, but this stub always queues and returns
     * true.
     */
    public static boolean sendTo(String modId, String method, Supplier<?> thing) {
        ModContainer c = ModLoadingContext.get().getActiveContainer();
        MESSAGES.add(new IMCMessage(c == null ? "" : c.getModId(), modId, method, thing));
        return true;
    }

    public static Stream<IMCMessage> getMessages(String modId) {
        return MESSAGES.stream().filter(m -> m.modId().equals(modId));
    }
}
