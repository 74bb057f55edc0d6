// Stand-in for Minecraft: net.minecraft.world.entity.npc.VillagerProfession, with only what the mod calls.
package net.minecraft.world.entity.npc;

import java.util.function.Predicate;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public record VillagerProfession(String name, Predicate<Holder<PoiType>> heldJobSite,
                                 Predicate<Holder<PoiType>> acquirableJobSite, ImmutableSet<Item> requestedItems,
                                 ImmutableSet<Block> secondaryPoi, SoundEvent workSound) {
    /**
     * The game's NONE may take any acquirable job site; this one takes none.
     */
    public static final VillagerProfession NONE = new VillagerProfession("none", h -> false, h -> false,
            ImmutableSet.of(), ImmutableSet.of(), null);

    @Override
    public String toString() { return name; }
}
