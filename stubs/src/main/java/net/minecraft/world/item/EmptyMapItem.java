// Stand-in for Minecraft: net.minecraft.world.item.EmptyMapItem, the game's empty map.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Used in the air, one becomes a filled map of a fresh id centred on the player's place (scale 0). */
public class EmptyMapItem extends Item {
    public EmptyMapItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        if (level.isClientSide) return InteractionResultHolder.success(held);
        ItemStack map = MapItem.create(level, player.getBlockX(), player.getBlockZ(), (byte) 0, true, false);
        return InteractionResultHolder.consume(ItemUtils.createFilledResult(held, player, map, false));
    }
}
