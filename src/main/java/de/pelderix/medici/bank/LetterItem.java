/*
 * Item for a letter whose details live in a LETTER data component. The tooltip builds lines for
 * the issuer, the bearer or payee, an optional seal and memo, the value and a cancelled mark, and
 * the glint shows letters that are not cancelled. The value line depends on the viewing client's
 * player name, so it shows only to the issuer or payee unless the letter is made out to the
 * bearer.
 */
package de.pelderix.medici.bank;

import de.pelderix.medici.client.ClientHooks;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.registry.ModRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.fml.loading.FMLEnvironment;

public class LetterItem extends Item
{

    public LetterItem(Properties p)
    {
        // Each letter carries its own data, so the stack size is forced to one, whatever the given
        // properties say.
        super(p.stacksTo(1));
    }

    @Override
    public void appendHoverText(ItemStack st, TooltipContext ctx, List<Component> out, TooltipFlag flag)
    {
        LetterData d = st.get(ModRegistry.LETTER.get());
        // A stack without letter data adds no lines of its own.
        if (d == null) return;
        out.add(Component.translatable("tooltip.medici.letter.issuer", d.issuer())
                .withStyle(ChatFormatting.GRAY));
        out.add(d.bearer()
                ? Component.translatable("tooltip.medici.letter.bearer").withStyle(ChatFormatting.GRAY)
                : Component.translatable("tooltip.medici.letter.payee", d.payee()).withStyle(ChatFormatting.GRAY));
        if (!d.seal().isEmpty())
        {
            // The seal holds a charge key and an optional colour key, split at a pipe; with no
            // colour part the colour key falls back to red.
            String[] s = d.seal().split("\\|");
            out.add(Component.translatable("tooltip.medici.letter.seal",
                    Component.translatable("crest.medici.charge." + s[0]),
                    Component.translatable("color.minecraft." + (s.length > 1 ? s[1] : "red")))
                    .withStyle(ChatFormatting.DARK_RED));
        }
        if (!d.memo().isEmpty())
        {
            // The memo is shown as written, in quotes, and is not translated.
            out.add(Component.literal("“" + d.memo() + "”")
                    .withStyle(ChatFormatting.ITALIC, ChatFormatting.DARK_GRAY));
        }
        // Outside the client there is no local player, so the viewer name is left empty there.
        String viewer = FMLEnvironment.dist.isClient() ? ClientHooks.playerName() : "";
        if (d.bearer() || d.issuer().equalsIgnoreCase(viewer) || d.payee().equalsIgnoreCase(viewer))
        {
            out.add(Component
                    .translatable("tooltip.medici.letter.value",
                            MoneyFormat.compact(d.value(), CoinValues.denominations()))
                    .withStyle(ChatFormatting.GOLD));
        }
        if (d.cancelled())
            out.add(Component.translatable("tooltip.medici.letter.cancelled").withStyle(ChatFormatting.RED));
    }

    @Override
    public boolean isFoil(ItemStack st)
    {
        LetterData d = st.get(ModRegistry.LETTER.get());
        // Letters without data get no glint, and cancelled ones lose it.
        return d != null && !d.cancelled();
    }
}
