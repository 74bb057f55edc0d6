/*
 * Client-side rental chest window that reads the chest's block entity at a fixed position on every
 * use and turns clicks into network packets. The manage flag chosen at construction decides in
 * init which widgets are built: price and max-day fields with save and collect buttons, or a day
 * selector with a rent button. render redraws status, prices and totals each frame from the block
 * entity. It closes the window once the entity is gone or the player is more than 8 blocks away.
 * The day count lives only in this screen and is sent with the rent request.
 */
package de.pelderix.medici.client;

import de.pelderix.medici.access.RentalChestBlockEntity;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.logic.money.Denominations;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.menu.Gui;
import de.pelderix.medici.net.MediciNetwork;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Rental chest screen. The owner configures the price per day and a maximum rental length
 * and can collect the till; everyone else rents it, choosing the number of days with
 * − / + buttons. Nothing here is authoritative.
 */
public class RentalScreen extends Screen {

	/**
	 * Panel size in pixels; init centres it, e.g. a 420 wide window gives left = (420 - 220) / 2 =
	 * 100.
	 */
	static final int W = 220, H = 130;
	/**
	 * Formats rental end times as month-day hour:minute in the machine's default time zone.
	 */
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("MM-dd HH:mm").withZone(ZoneId.systemDefault());

	final BlockPos pos;
	final boolean manage;
	/**
	 * days is the renter's selection, starting at 1 and changed only by the − and + buttons.
	 */
	int left, top, days = 1;
	EditBox price, max;

	public RentalScreen(BlockPos pos, boolean manage) {
		super(Component.translatable("block.medici.rental_chest"));
		this.pos = pos;
		this.manage = manage;
	}

	/**
	 * Looks the block entity up afresh on each call, so a removed or replaced chest yields null
	 * instead of a stale reference.
	 */
	RentalChestBlockEntity be() {
		return minecraft.level.getBlockEntity(pos) instanceof RentalChestBlockEntity r ? r : null;
	}

	/**
	 * Management widgets need both the manage flag and a loaded chest; without the chest nothing
	 * editable is shown.
	 */
	boolean owner() {
		return manage && be() != null;
	}

	@Override
	protected void init() {
		left = (width - W) / 2;
		top = (height - H) / 2;
		RentalChestBlockEntity r = be();
		// Without a chest no widgets are built; the next render sees the same null and closes the
		// screen.
		if (r == null) return;
		Denominations coins = CoinValues.denominations();

		if (owner()) {
			price = addRenderableWidget(new EditBox(font, left + 100, top + 40, 110, 16, Component.translatable("gui.medici.rental.per_day")));
			max = addRenderableWidget(new EditBox(font, left + 100, top + 60, 110, 16, Component.translatable("gui.medici.rental.max_days")));
			price.setValue(MoneyFormat.compact(r.pricePerDay(), coins));
			max.setValue(String.valueOf(r.maxDays()));
			addRenderableWidget(Button.builder(Component.translatable("gui.medici.save"), b -> {
				// Unparseable price or day text becomes -1, which fails the check below, so
				// nothing is sent, yet the screen still closes; e.g. a max of "0" or "ten" drops
				// the whole save.
				long p = MoneyFormat.parse(price.getValue(), coins).orElse(-1L);
				int m;
				try { m = Integer.parseInt(max.getValue().trim()); } catch (NumberFormatException e) { m = -1; }
				if (p >= 0 && m > 0) PacketDistributor.sendToServer(new MediciNetwork.ConfigureCoinSlot(pos, p, m, false));
				onClose();
			}).bounds(left + 10, top + 104, 96, 18).build());
			addRenderableWidget(Button.builder(Component.translatable("gui.medici.collect"),
					b -> PacketDistributor.sendToServer(new MediciNetwork.Collect(pos))).bounds(left + 114, top + 104, 96, 18).build());
		} else {
			// Day selector: − / + nudging within [1, maxDays]; the cost preview below updates each frame.
			addRenderableWidget(Button.builder(Component.literal("\u2212"), b -> days = Math.max(1, days - 1)).bounds(left + 100, top + 60, 20, 18).build());
			// The upper bound is re-read from the chest on each click, so a changed maximum
			// applies at once.
			addRenderableWidget(Button.builder(Component.literal("+"), b -> days = Math.min(r.maxDays(), days + 1)).bounds(left + 160, top + 60, 20, 18).build());
			addRenderableWidget(Button.builder(Component.translatable("gui.medici.rental.rent"), b -> {
				// Sends the day count together with the per-day price this client currently shows.
				PacketDistributor.sendToServer(new MediciNetwork.Rent(pos, days, r.pricePerDay()));
				onClose();
			}).bounds(left + 10, top + 104, 200, 18).build());
		}
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float partial) {
		RentalChestBlockEntity r = be();
		// distanceToSqr returns a squared distance, so 64 means 8 blocks from the block centre.
		if (r == null || minecraft.player.distanceToSqr(pos.getCenter()) > 64) { onClose(); return; }
		super.render(g, mx, my, partial);
		Denominations coins = CoinValues.denominations();
		g.drawString(font, title, left + 10, top + 9, 0xFF3A2519, false);

		// Shown as rented while a renter name is set and until is at most one day (86,400,000 ms)
		// in the past; e.g. an end time 3 hours ago still displays as rented.
		boolean active = !r.renterName().isEmpty() && r.until() + 86400000L >= System.currentTimeMillis();
		Component status = active
				? Component.translatable("gui.medici.rental.rented_until", r.renterName(),
						TIME.format(Instant.ofEpochMilli(r.until())))
				: Component.translatable("gui.medici.rental.free");
		g.drawString(font, status, left + 10, top + 22, 0xFF3A2519, false);

		if (owner()) {
			g.drawString(font, Component.translatable("gui.medici.rental.per_day"), left + 10, top + 44, 0xFF3A2519, false);
			g.drawString(font, Component.translatable("gui.medici.rental.max_days"), left + 10, top + 64, 0xFF3A2519, false);
			g.drawString(font, Component.translatable("gui.medici.till", MoneyFormat.compact(r.clientTillValue(), coins)),
					left + 10, top + 86, 0xFF8A5413, false);
		} else {
			g.drawString(font, Component.translatable("gui.medici.rental.price", MoneyFormat.compact(r.pricePerDay(), coins)),
					left + 10, top + 44, 0xFF8A5413, false);
			g.drawString(font, Component.translatable("gui.medici.rental.days"), left + 10, top + 65, 0xFF3A2519, false);
			g.drawCenteredString(font, String.valueOf(days), left + 140, top + 65, 0xFF3A2519);
			// The preview total is the per-day price times the chosen days, e.g. 15 per day for 3
			// days shows 45 in compact coin form.
			g.drawString(font, Component.translatable("gui.medici.rental.total", MoneyFormat.compact(r.pricePerDay() * days, coins)),
					left + 10, top + 86, 0xFF8A5413, false);
		}
	}

	@Override
	public void renderBackground(GuiGraphics g, int mx, int my, float partial) {
		// Dims the world, then draws the panel at the position computed in init.
		renderTransparentBackground(g);
		Gui.panel(g, left, top, W, H);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
