// Stand-in for the Curios mod API: top.theillusivec4.curios.api.SlotResult, with only what the mod calls.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

/** A stack found in a Curios slot. */
public record SlotResult(SlotContext slotContext, ItemStack stack) {}
