// Stand-in for Minecraft: net.minecraft.server.packs.repository.PackSource, with only what the mod calls.
package net.minecraft.server.packs.repository;

import java.util.function.UnaryOperator;
import net.minecraft.network.chat.Component;

/** Where a pack comes from; decorates its name in the pack list. */
public interface PackSource {
    PackSource DEFAULT = create(UnaryOperator.identity(), true);
    /**
     * Unlike Minecraft, which also colours the decorated name gray, these decorators add no style
     * to it.
     */
    PackSource BUILT_IN = create(c -> Component.translatable("pack.nameAndSource", c, Component.translatable("pack.source.builtin")), true);
    PackSource FEATURE = create(c -> Component.translatable("pack.nameAndSource", c, Component.translatable("pack.source.feature")), false);
    PackSource WORLD = create(c -> Component.translatable("pack.nameAndSource", c, Component.translatable("pack.source.world")), true);
    PackSource SERVER = create(c -> Component.translatable("pack.nameAndSource", c, Component.translatable("pack.source.server")), true);

    Component decorate(Component name);
    boolean shouldAddAutomatically();

    static PackSource create(UnaryOperator<Component> decorator, boolean addAutomatically) {
        return new PackSource() {
            public Component decorate(Component name) { return decorator.apply(name); }
            public boolean shouldAddAutomatically() { return addAutomatically; }
        };
    }
}
