// Stand-in for Minecraft: net.minecraft.client.gui.components.CycleButton, with only what the mod calls.
package net.minecraft.client.gui.components;

import java.util.List;
import net.minecraft.network.chat.Component;

/** A button that steps through its values when pressed. */
public class CycleButton<T> extends AbstractWidget {
    private final List<T> values;
    private final List<Component> labels;
    private int index;

    CycleButton(int x, int y, int width, int height, Component name, List<T> values, List<Component> labels) {
        super(x, y, width, height, name);
        this.values = values;
        this.labels = labels;
    }

    public static Builder<Boolean> booleanBuilder(Component on, Component off) {
        return new Builder<>(List.of(true, false), List.of(on, off));
    }

    public T getValue() {
        return values.get(index);
    }

    public void setValue(T value) {
        int i = values.indexOf(value);
        if (i >= 0) index = i;
    }

    public Component getValueLabel() {
        return labels.get(index);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // Always steps forward and leaves the message as is, where the game steps back with shift
        // held and relabels the button.
        index = (index + 1) % values.size();
    }

    public static class Builder<T> {
        private final List<T> values;
        private final List<Component> labels;

        Builder(List<T> values, List<Component> labels) {
            this.values = values;
            this.labels = labels;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component name) {
            return new CycleButton<>(x, y, width, height, name, values, labels);
        }
    }
}
