/*
 * Customer window for the vending machine at one position, redrawn from its block entity every
 * frame. init creates one buy button per offer row, in row order. render relies on that order,
 * fetching button i from children() to set its visibility, label and enabled state from offer i
 * and its availability. A click re-reads the machine and sends the offer's index, item, price and
 * mode as the client sees them. The window closes itself when the machine vanishes or the player
 * moves more than 8 blocks away.
 */
package de.pelderix.medici.client;

import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.logic.money.Denominations;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.menu.Gui;
import de.pelderix.medici.net.MediciNetwork;
import de.pelderix.medici.purse.Wallet;
import de.pelderix.medici.shop.Offer;
import de.pelderix.medici.shop.VendingBlockEntity;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Customer view of a vending machine's offers. Every row shows the item, its price
 * and how many are available; one click buys or sells it. Clicking does no
 * arithmetic of its own — it sends {@code Buy} and the server settles the trade.
 */
public class ShopScreen extends Screen {

	static final int W = 220, ROW = 22;
	final BlockPos pos;
	int left, top;

	public ShopScreen(BlockPos pos) {
		super(Component.translatable("gui.medici.shop.title"));
		this.pos = pos;
	}

	VendingBlockEntity be() {
		return minecraft.level.getBlockEntity(pos) instanceof VendingBlockEntity v ? v : null;
	}

	@Override
	protected void init() {
		left = (width - W) / 2;
		VendingBlockEntity shop = be();
		// The button count is fixed here. With no block entity yet, a full machine's row buttons are built.
		int n = shop == null ? VendingBlockEntity.OFFERS : shop.offerCount;
		// Vertically centres a panel of 30 header pixels, 22 per row and 20 for the money line;
		// e.g. 3 offers give 116 pixels, so a 240 tall window puts top at 62.
		top = (height - (30 + n * ROW + 20)) / 2;
		for (int i = 0; i < n; i++) {
			final int idx = i;
			addRenderableWidget(Button.builder(Component.translatable("gui.medici.shop.buy"), b -> {
				VendingBlockEntity v = be();
				// Offers can shrink after init, so an index past the current count does nothing.
				if (v == null || idx >= v.offerCount) return;
				Offer o = v.offer(idx);
				PacketDistributor.sendToServer(new MediciNetwork.Buy(pos, idx, o.item(), o.price(), o.buy()));
			}).bounds(left + W - 50, top + 24 + i * ROW, 42, 18).build());
		}
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float partial) {
		VendingBlockEntity v = be();
		if (v == null || minecraft.player.distanceToSqr(pos.getCenter()) > 64) { onClose(); return; }
		int rows = v.offerCount;
		super.render(g, mx, my, partial);
		g.drawString(font, title, left + 8, top + 8, 0xFF3A2519, false);
		g.drawString(font, Component.translatable("tooltip.medici.owner", v.ownerName()), left + 110, top + 8, 0xFF3A2519, false);
		Denominations coins = CoinValues.denominations();
		for (int i = 0; i < rows; i++) {
			Offer o = v.offer(i);
			int y = top + 24 + i * ROW;
			// Assumes the first children are the row buttons added in init, in the same index
			// order.
			Button button = (Button) children().get(i);
			button.visible = !o.isEmpty();
			// A buy-mode offer is labelled sell for the player, matching the wants and not-buying
			// text below; the button is disabled while availability is zero.
			button.setMessage(Component.translatable(o.buy() ? "gui.medici.shop.sell" : "gui.medici.shop.buy"));
			button.active = v.available(i) > 0;
			if (o.isEmpty()) continue;
			Gui.slot(g, left + 7, y);
			g.renderItem(o.item(), left + 8, y + 1);
			g.renderItemDecorations(font, o.item(), left + 8, y + 1);
			g.drawString(font, o.item().getHoverName(), left + 30, y + 1, 0xFF3A2519, false);
			// A price of 0 shows the translated free label instead of a coin amount.
			String price = o.price() == 0 ? Component.translatable("gui.medici.shop.free").getString()
					: MoneyFormat.compact(o.price(), coins);
			g.drawString(font, price, left + 30, y + 10, 0xFF8A5413, false);
			int av = v.available(i);
			// Buying offers show how many are wanted, selling offers how many are left; zero
			// switches to the not-buying or sold-out text in red.
			g.drawString(font, o.buy()
					? (av > 0 ? Component.translatable("gui.medici.shop.wants", av) : Component.translatable("gui.medici.shop.not_buying"))
					: (av > 0 ? Component.translatable("gui.medici.shop.left", av) : Component.translatable("gui.medici.shop.sold_out")),
					left + 100, y + 10, av > 0 ? 0xFF3A2519 : 0xFF8C3128, false);
			// Item tooltip only while the cursor is over the 16×16 icon.
			if (mx >= left + 8 && mx < left + 24 && my >= y + 1 && my < y + 17) g.renderTooltip(font, o.item(), mx, my);
		}
		// Client-side count of the money you carry — displayed only, never authoritative.
		long purse = Wallet.value(minecraft.player);
		// Placed just below the last row, at top + 28 + rows × 22.
		g.drawString(font, Component.translatable("gui.medici.shop.your_money", MoneyFormat.compact(purse, coins)),
				left + 8, top + 28 + rows * ROW, 0xFF8A5413, false);
	}

	@Override
	public void renderBackground(GuiGraphics g, int mx, int my, float partial) {
		renderTransparentBackground(g);
		Gui.panel(g, left, top, W, 30 + be().offerCount * ROW + 20);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
