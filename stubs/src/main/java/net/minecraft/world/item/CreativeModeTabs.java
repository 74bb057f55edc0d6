// Stand-in for Minecraft: net.minecraft.world.item.CreativeModeTabs, with only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = key("spawn_eggs");

    static {
        // The two vanilla tabs the mod adds to; their vanilla items are not rebuilt.
        net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.CREATIVE_MODE_TAB, TOOLS_AND_UTILITIES,
                CreativeModeTab.builder().title(net.minecraft.network.chat.Component.translatable("itemGroup.tools")).build());
        net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.CREATIVE_MODE_TAB, SPAWN_EGGS,
                CreativeModeTab.builder().title(net.minecraft.network.chat.Component.translatable("itemGroup.spawnEggs")).build());
    }

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(name));
    }
}
