// Stand-in for the Curios mod API: top.theillusivec4.curios.api.SlotContext, with only what the mod calls.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

/** A Curios slot: its kind, whose it is and its index. */
public record SlotContext(String identifier, LivingEntity entity, int index) {}
