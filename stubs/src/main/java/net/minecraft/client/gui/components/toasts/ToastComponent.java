// Stand-in for Minecraft: net.minecraft.client.gui.components.toasts.ToastComponent, with only what the mod calls.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

public class ToastComponent {
    private final List<Object> toasts = new ArrayList<>();

    public void clear() {
        toasts.clear();
    }
}
