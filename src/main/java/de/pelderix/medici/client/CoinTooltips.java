/*
 * Adds value lines to item tooltips. The three checks are independent, so one stack can get the
 * medal line, the antique value and the coin value.
 */
package de.pelderix.medici.client;

import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.found.AntiqueCoins;
import de.pelderix.medici.logic.money.Denominations;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Hover a denomination's item to see what it is worth; antiques and the
 * doge's medal get their own lines.
 */
public final class CoinTooltips {
    private CoinTooltips() {}

    public static void onTooltip(ItemTooltipEvent e) {
        // The medal gets a fixed description, with no value.
        if (e.getItemStack().is(ModRegistry.DOGES_MEDAL.get())) {
            e.getToolTip().add(Component.translatable("tooltip.medici.doges_medal")
                    .withStyle(ChatFormatting.GRAY));
        }
        AntiqueCoins.value(e.getItemStack()).ifPresent(v -> e.getToolTip().add(
                Component.translatable("tooltip.medici.antique",
                                MoneyFormat.compact(v, CoinValues.denominations()))
                        .withStyle(ChatFormatting.DARK_AQUA)));
        // The first line always shows the value of one coin. A second line shows the whole stack
        // only when it holds more than one.
        CoinValues.of(e.getItemStack()).ifPresent(v -> {
            Denominations denoms = CoinValues.denominations();
            long each = v.value();
            e.getToolTip().add(Component.translatable("tooltip.medici.coin_value",
                            MoneyFormat.compact(each, denoms),
                            MoneyFormat.total(each))
                    .withStyle(ChatFormatting.GOLD));
            int n = e.getItemStack().getCount();
            if (n > 1) {
                // The multiplication is exact and throws ArithmeticException on long overflow. For
                // example, 12 per coin × 64 gives 768.
                long all = Math.multiplyExact(each, n);
                e.getToolTip().add(Component.translatable("tooltip.medici.coin_stack_value",
                                MoneyFormat.compact(all, denoms),
                                MoneyFormat.total(all))
                        .withStyle(ChatFormatting.GRAY));
            }
        });
    }
}
