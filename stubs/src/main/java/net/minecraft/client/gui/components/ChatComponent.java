// Stand-in for Minecraft: net.minecraft.client.gui.components.ChatComponent, with only what the mod calls.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();

    public void addMessage(Component message) {
        messages.add(message);
    }

    public List<Component> messages() {
        return messages;
    }

    /**
     * The flag is ignored; the game also clears sent history.
     */
    public void clearMessages(boolean clearSentHistory) {
        messages.clear();
    }
}
