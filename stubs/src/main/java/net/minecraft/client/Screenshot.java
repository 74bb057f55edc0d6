// Stand-in for Minecraft: net.minecraft.client.Screenshot, with only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.File;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public class Screenshot {
    /** Nothing is drawn here, so no picture is written; the callback is told so. */
    public static void grab(File directory, String name, RenderTarget target, Consumer<Component> callback) {
        callback.accept(Component.literal("No screenshot " + name + ": nothing is drawn here"));
    }
}
