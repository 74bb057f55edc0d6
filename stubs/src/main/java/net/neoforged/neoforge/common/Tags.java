// Stand-in for NeoForge: net.neoforged.neoforge.common.Tags, with only what the mod calls.
package net.neoforged.neoforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** The common "c" namespace tags. */
public class Tags {
    public static class Items {
        public static final TagKey<Item> SEEDS = tag("seeds");

        private static TagKey<Item> tag(String name) {
            return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", name));
        }
    }
}
