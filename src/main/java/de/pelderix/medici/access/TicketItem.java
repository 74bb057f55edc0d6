/*
 * Renders a ticket stack's display name and tooltip from its TicketData component, and lets a
 * sneaking use still reach the clicked block. A stack without the component keeps the default item
 * name and gets no extra tooltip lines.
 */
package de.pelderix.medici.access;

import de.pelderix.medici.registry.ModRegistry;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.LevelReader;

/** An issued ticket: venue, venue name, kind and validity live in the ticket
 *  component; the stack name and hover text are rendered from it. */
public class TicketItem extends Item {

    /**
     * Has no year and uses the JVM's default zone, so the time shown depends on the machine that
     * renders the tooltip.
     */
    static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("MM-dd HH:mm")
                    .withZone(ZoneId.systemDefault());

    public TicketItem(Properties properties) {
        super(properties);
    }

    // A sneaking use still reaches the block, so a gate's manager can link its venue.
    @Override
    public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) {
        return true;
    }

    @Override
    public Component getName(ItemStack stack) {
        TicketData t = stack.get(ModRegistry.TICKET.get());
        // For example, a ticket for venue "Alex's" is named through item.medici.ticket.named with
        // "Alex's" as its argument.
        return t == null ? super.getName(stack)
                : Component.translatable("item.medici.ticket.named", t.venueName());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        TicketData t = stack.get(ModRegistry.TICKET.get());
        if (t == null) return;
        // The key comes from the kind, e.g. DAY gives tooltip.medici.ticket.kind.day.
        lines.add(Component.translatable("tooltip.medici.ticket.kind." + t.kind().name().toLowerCase(Locale.ROOT))
                .withStyle(ChatFormatting.GOLD));
        // Checked in order: punched first, then a set expiry, then a timed kind that has not
        // started yet. Season tickets and unpunched single tickets get only the kind line.
        if (t.punched()) {
            lines.add(Component.translatable("tooltip.medici.ticket.punched").withStyle(ChatFormatting.RED));
        } else if (t.validUntil() > 0) {
            lines.add(Component.translatable("tooltip.medici.ticket.until",
                    TIME.format(Instant.ofEpochMilli(t.validUntil()))).withStyle(ChatFormatting.GRAY));
        } else if (t.kind().millis > 0) {
            lines.add(Component.translatable("tooltip.medici.ticket.unused").withStyle(ChatFormatting.GRAY));
        }
    }
}
