package de.pelderix.medici.mint;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * A die for the mint press. Its durability is the number of strikes it can
 * make; it is repaired with steel ingots.
 */
public class DieItem extends Item {

    /**
     * The strike count becomes the item's max durability.
     */
    public DieItem(int strikes, Properties properties) {
        // The press takes one point of durability per strike.
        super(properties.durability(strikes));
    }

    @Override
    public boolean isValidRepairItem(ItemStack die, ItemStack repair) {
        // Any item in the common c:ingots/steel tag counts as a repair material.
        return repair.is(TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "ingots/steel")));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        // The strikes left are max minus damage. For example, a 100-strike die with 30 damage
        // shows 70 of 100.
        int left = stack.getMaxDamage() - stack.getDamageValue();
        lines.add(Component.translatable("tooltip.medici.die.strikes", left, stack.getMaxDamage())
            .withStyle(ChatFormatting.GRAY));
    }
}
