package de.pelderix.medici.bank;

import de.pelderix.medici.net.MediciNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The ledger: the bank view away from a counter, to read but not to act on. */
public class LedgerItem extends Item
{

    public LedgerItem(Properties p)
    {
        super(p);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand)
    {
        // Without a counter position the bank screen is read-only.
        if (player instanceof ServerPlayer sp) MediciNetwork.sendBank(sp, null, false);
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }
}
