package de.pelderix.medici.purse;

import de.pelderix.medici.coin.CoinValues;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;

/**
 * Coins picked up from the world go into the player's purses first. Whatever the purses
 * cannot take is left on the entity for vanilla to pick up as usual.
 */
public final class PursePickup {

    private PursePickup() {
    }

    public static void onPickup(ItemEntityPickupEvent.Pre e) {
        ItemEntity entity = e.getItemEntity();
        Player player = e.getPlayer();
        // Server only, and items still under a pickup delay are left alone, as vanilla leaves
        // them.
        if (player.level().isClientSide || entity.hasPickUpDelay()) {
            return;
        }
        ItemStack stack = entity.getItem();
        if (!CoinValues.isCoin(stack)) {
            return;
        }
        int before = stack.getCount();
        for (ItemStack purse : Wallet.purses(player)) {
            if (stack.isEmpty()) {
                break;
            }
            // This shrinks the entity's own stack in place, one purse after the other in
            // Wallet.purses order.
            stack.shrink(PurseItem.absorb(purse, stack));
        }
        int taken = before - stack.getCount();
        if (taken == 0) {
            return; // nothing for the purses; vanilla takes the lot.
        }
        // Play the pickup for the coins the purses took.
        player.take(entity, taken);
        // player.take above plays the pickup for just the coins the purses took.
        PurseItem.jingle(player);
        if (stack.isEmpty()) {
            entity.discard();
            // Everything went into purses: remove the entity and stop vanilla picking it up as
            // well.
            e.setCanPickup(TriState.FALSE);
        } else {
            // Hand the remainder back to the entity for vanilla to pick up.
            entity.setItem(stack);
        }
    }
}
