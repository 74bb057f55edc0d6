// Stand-in for Minecraft: net.minecraft.world.level.gameevent.GameEvent, with only what the mod calls.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/** Something that happened in the world that listeners (like sculk) may hear, within a radius. */
public record GameEvent(int notificationRadius) {
    public static final Holder.Reference<GameEvent> BLOCK_PLACE = register("block_place");
    public static final Holder.Reference<GameEvent> BLOCK_DESTROY = register("block_destroy");
    public static final Holder.Reference<GameEvent> ENTITY_PLACE = register("entity_place");

    private static Holder.Reference<GameEvent> register(String id) {
        return Registry.registerForHolder(BuiltInRegistries.GAME_EVENT, net.minecraft.resources.ResourceKey.create(
                net.minecraft.core.registries.Registries.GAME_EVENT, net.minecraft.resources.ResourceLocation.withDefaultNamespace(id)),
                new GameEvent(16));
    }
}
