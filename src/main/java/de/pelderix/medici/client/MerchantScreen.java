/*
 * A plain, non-pausing Screen built from a MerchantView sent over the network, showing one row per
 * wanted item. The items and prices lists are parallel and indexed by row. Each Deliver button
 * sends the view's entity, the row index and that row's price. Panel height and row layout come
 * from the item count.
 */
package de.pelderix.medici.client;

import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.logic.money.Denominations;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.menu.Gui;
import de.pelderix.medici.net.MediciNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The Merchant's wishes.
 *
 * <p>Each row shows a wanted item, what the merchant pays for it and how many
 * of it the player holds, with a <em>Deliver</em> button.
 */
public class MerchantScreen extends Screen {

	/**
	 * W is the panel width and ROW the vertical pitch between item rows.
	 */
	static final int W = 220, ROW = 24;
	MediciNetwork.MerchantView view;
	int left, top;

	public MerchantScreen(MediciNetwork.MerchantView view) {
		super(Component.translatable("entity.medici.merchant"));
		this.view = view;
	}

	/** Replaces the shown view. */
	void update(MediciNetwork.MerchantView v) {
		// The Deliver lambdas read view when clicked, so they use the newest prices.
		this.view = v;
	}

	/**
	 * 34 px of header, one ROW per item and 16 px of footer: three items give 34 + 72 + 16 = 122.
	 */
	int h() { return 34 + view.items().size() * ROW + 16; }

	@Override
	protected void init() {
		// Centres the panel in the current window; init runs again on resize, so this stays in
		// step.
		this.left = (width - W) / 2;
		this.top = (height - h()) / 2;

		for (int i = 0; i < view.items().size(); i++) {
			// An effectively final copy for the lambda, since i changes.
			int idx = i;
			addRenderableWidget(Button.builder(
					Component.translatable("gui.medici.merchant.deliver"), b -> {
						// Rows without a matching price send nothing.
						if (idx < view.prices().size()) PacketDistributor.sendToServer(
								new MediciNetwork.MerchantDeliver(view.entity(), idx,
										view.prices().get(idx)));
					}).bounds(left + W - 64, top + 28 + i * ROW, 56, 18).build());
		}
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float partial) {
		super.render(g, mx, my, partial);
		g.drawString(font, title, left + 10, top + 9, 0xFF3A2519, false);
		g.drawString(font, Component.translatable("gui.medici.merchant.wishes"),
				left + 10, top + 18, 0xFF8A5413, false);

		// Fetched once per frame and used to format every row's price.
		Denominations coins = CoinValues.denominations();
		for (int i = 0; i < view.items().size(); i++) {
			ItemStack s = view.items().get(i);
			int y = top + 28 + i * ROW;

			Gui.slot(g, left + 9, y);
			g.renderItem(s, left + 10, y + 1);
			g.renderItemDecorations(font, s, left + 10, y + 1);
			g.drawString(font, s.getHoverName(), left + 32, y + 1, 0xFF3A2519, false);

			// Counts by item type across the player's whole inventory.
			int have = minecraft.player.getInventory().countItem(s.getItem());
			g.drawString(font, Component.translatable("gui.medici.merchant.pays",
					MoneyFormat.compact(view.prices().get(i), coins)),
					left + 32, y + 11, 0xFF8A5413, false);
			// Shows held against wanted, in green once the player holds enough and in red
			// otherwise.
			g.drawString(font, have + "/" + s.getCount(), left + 110, y + 11,
					have >= s.getCount() ? 0xFF2D5848 : 0xFF8C3128, false);

			// Hovering the 16 px item square shows the stack's normal item tooltip.
			if (mx >= left + 10 && mx < left + 26 && my >= y + 1 && my < y + 17)
				g.renderTooltip(font, s, mx, my);
		}
	}

	/** A transparent backdrop instead of the default blurred background. */
	@Override
	public void renderBackground(GuiGraphics g, int mx, int my, float partial) {
		renderTransparentBackground(g);
		// The panel is drawn before the widgets so the buttons appear on top of it.
		Gui.panel(g, left, top, W, h());
	}

	@Override
	public boolean isPauseScreen() { return false; }
}
