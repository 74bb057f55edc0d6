/*
 * Jade plugin for the economy blocks. Common registration binds Server to mint press and strongbox
 * block entities. Server writes the mint status, the house's remaining decree amount and the
 * strongbox value into the tag Jade sends to the client. Client registration binds Client to each
 * class in OWNED and delegates art blocks to ArtsJade. Client shows the owner, then lines drawn
 * from the block entity's local state, then lines read from the server tag under the same keys
 * Server writes.
 */
package de.pelderix.medici.compat.jade;

import de.pelderix.medici.Medici;
import de.pelderix.medici.access.CoinSlotBlock;
import de.pelderix.medici.access.CoinSlotBlockEntity;
import de.pelderix.medici.access.RentalChestBlock;
import de.pelderix.medici.access.RentalChestBlockEntity;
import de.pelderix.medici.access.TicketGateBlock;
import de.pelderix.medici.access.TicketPrinterBlock;
import de.pelderix.medici.access.TicketPrinterBlockEntity;
import de.pelderix.medici.access.TurnstileBlock;
import de.pelderix.medici.access.TurnstileBlockEntity;
import de.pelderix.medici.bank.StrongboxBlock;
import de.pelderix.medici.bank.StrongboxBlockEntity;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.mint.MintPressBlock;
import de.pelderix.medici.mint.MintPressBlockEntity;
import de.pelderix.medici.shop.MarketStallBlock;
import de.pelderix.medici.shop.Offer;
import de.pelderix.medici.shop.VendingBlock;
import de.pelderix.medici.shop.VendingBlockEntity;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/** Jade tooltips for the economy blocks: owner, offers, prices, mint state and current decree.
 *  Block providers are registered for the listed block classes only. */
@WailaPlugin
public class MediciJadePlugin implements IWailaPlugin {
    /**
     * The block classes the Client provider is attached to.
     */
    static final List<Class<? extends Block>> OWNED = List.of(
            MintPressBlock.class, VendingBlock.class, MarketStallBlock.class,
            CoinSlotBlock.class, StrongboxBlock.class, TurnstileBlock.class,
            TicketPrinterBlock.class, TicketGateBlock.class, RentalChestBlock.class);

    /**
     * Formats an amount compactly against the coin denominations. MoneyFormat.total is used for
     * the decree amount instead.
     */
    static String money(long v) {
        return MoneyFormat.compact(v, CoinValues.denominations());
    }

    enum Client implements IBlockComponentProvider {
        INSTANCE;

        @Override
        public void appendTooltip(ITooltip t, BlockAccessor a, IPluginConfig cfg) {
            // a block without its own block entity above a vending block shows the vending block
            BlockEntity be = a.getBlockEntity();
            // Only a vending block entity directly below is borrowed; an entity-less block above
            // any other owned block gets no tooltip.
            if (be == null && a.getLevel().getBlockEntity(a.getPosition().below()) instanceof VendingBlockEntity v) {
                be = v;
            }
            // The return covers the server-data lines too, so they appear only for owned block
            // entities.
            if (!(be instanceof OwnedBlockEntity owned)) {
                return;
            }
            t.add(Component.translatable("tooltip.medici.owner", owned.ownerName())
                    .withStyle(ChatFormatting.GRAY));

            if (be instanceof VendingBlockEntity v) {
                int shown = 0;
                // Scans slots in order up to offerCount, skips empty offers without counting them,
                // and stops after four shown. Offers with stock left are gold, the rest dark gray.
                for (int i = 0; i < v.offerCount && shown < 4; i++) {
                    Offer o = v.offer(i);
                    if (o.isEmpty()) {
                        continue;
                    }
                    shown++;
                    t.add(Component.translatable(o.buy() ? "jade.medici.buys" : "jade.medici.sells",
                            o.quantity(), o.item().getHoverName(), money(o.price()))
                            .withStyle(v.available(i) > 0
                                    ? ChatFormatting.GOLD : ChatFormatting.DARK_GRAY));
                }
            }
            if (be instanceof CoinSlotBlockEntity c) {
                t.add(Component.translatable("jade.medici.price", money(c.price()))
                        .withStyle(ChatFormatting.GOLD));
            }
            // turnstile price (none set = tickets only), venue name and rental price or tenant
            if (be instanceof TurnstileBlockEntity ts) {
                // A price of zero or less means entry by ticket only.
                t.add(ts.price() > 0
                        ? Component.translatable("jade.medici.price", money(ts.price()))
                                .withStyle(ChatFormatting.GOLD)
                        : Component.translatable("jade.medici.tickets_only"));
            }
            if (be instanceof TicketPrinterBlockEntity p) {
                t.add(Component.translatable("jade.medici.venue", p.venueName()));
            }
            if (be instanceof RentalChestBlockEntity r) {
                // A chest counts as rented while a renter name is set and until plus one day
                // (86400000 ms) has not passed. Example: until twelve hours ago still shows the
                // renter, while until 25 hours ago shows the daily price.
                t.add(!r.renterName().isEmpty()
                        && r.until() + 86400000L >= System.currentTimeMillis()
                        ? Component.translatable("jade.medici.rented", r.renterName())
                        : Component.translatable("jade.medici.rent", money(r.pricePerDay()))
                                .withStyle(ChatFormatting.GOLD));
            }

            // mint press and strongbox state, sent by the server data provider
            CompoundTag d = a.getServerData();
            // The status string is the lower-cased enum name written by Server, used as a
            // translation key suffix.
            if (d.contains("mintStatus")) {
                t.add(Component.translatable("gui.medici.mint.status." + d.getString("mintStatus")));
            }
            if (d.contains("decreeLeft")) {
                // The decree amount is formatted with MoneyFormat.total rather than the compact
                // money form.
                t.add(Component.translatable("gui.medici.mint.decree",
                        MoneyFormat.total(d.getLong("decreeLeft")))
                        .withStyle(ChatFormatting.GOLD));
            }
            // This key is present only when Server found that the viewer may manage the strongbox.
            if (d.contains("strongbox")) {
                t.add(Component.translatable("jade.medici.contains", money(d.getLong("strongbox")))
                        .withStyle(ChatFormatting.GOLD));
            }
        }

        @Override
        public ResourceLocation getUid() {
            return Medici.id("owned");
        }
    }

    enum Server implements IServerDataProvider<BlockAccessor> {
        INSTANCE;

        @Override
        public void appendServerData(CompoundTag tag, BlockAccessor a) {
            if (a.getBlockEntity() instanceof MintPressBlockEntity m) {
                // Lower-casing with Locale.ROOT keeps the key suffix independent of the server's
                // default locale.
                tag.putString("mintStatus", m.status().name().toLowerCase(Locale.ROOT));
                // The decree lookup needs the server, so it runs only on a ServerLevel; otherwise
                // the client gets no decree line.
                if (a.getLevel() instanceof ServerLevel sl) {
                    tag.putLong("decreeLeft", Decree.ensureDay(sl.getServer()).houseLeft(m.house()));
                }
            }
            // the strongbox contents are only sent to players who may manage it
            if (a.getBlockEntity() instanceof StrongboxBlockEntity s
                    && s.canManage(a.getPlayer())) {
                // Players who cannot manage the strongbox get no value in the tag, so the client
                // cannot show it.
                tag.putLong("strongbox", s.coinValue());
            }
        }

        @Override
        public ResourceLocation getUid() {
            // Uid for the server data provider, kept apart from the client uid "owned".
            return Medici.id("owned_server");
        }
    }

    @Override
    public void register(IWailaCommonRegistration r) {
        // Server data is gathered only for these two block entity types; every other line is built
        // on the client.
        r.registerBlockDataProvider(Server.INSTANCE, MintPressBlockEntity.class);
        r.registerBlockDataProvider(Server.INSTANCE, StrongboxBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration r) {
        // Every class in OWNED shares the single Client provider.
        for (Class<? extends Block> b : OWNED) {
            r.registerBlockComponent(Client.INSTANCE, b);
        }
        // The art providers are registered through this plugin, so ArtsJade needs no plugin of its
        // own.
        ArtsJade.registerClient(r);
    }
}
