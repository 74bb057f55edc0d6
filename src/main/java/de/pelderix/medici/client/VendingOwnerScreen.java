/*
 * Owner window for a vending machine, built on its container menu and on the machine's block
 * entity, which be() looks up from the menu's position on every use. selected is the one offer
 * index shared by the click handler, the price field, the mode button and the labels; clicking an
 * offer slot sets it and reloads the price field. Every change goes out as a packet: SetOffer for
 * item, price or mode, CycleFace for a side, Collect for the till. The screen then redraws from
 * whatever the block entity holds.
 */
package de.pelderix.medici.client;

import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.menu.Gui;
import de.pelderix.medici.net.MediciNetwork;
import de.pelderix.medici.shop.Offer;
import de.pelderix.medici.shop.VendingBlockEntity;
import de.pelderix.medici.shop.VendingMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Owner view of a vending machine plus an offer editor. Carry an item and click an
 * offer slot to make it that offer's item; right-click with an empty hand to clear it.
 * The mode button flips the selected offer between selling and buying; the price field
 * and face buttons set the price and the item-handler mode per side. Offer changes are
 * sent to the server.
 */
public class VendingOwnerScreen extends AbstractContainerScreen<VendingMenu> {

	/**
	 * Index of the offer being edited; starts at the first offer and changes only by clicking an
	 * offer slot.
	 */
	int selected = 0;
	EditBox price;
	Button modeButton;

	public VendingOwnerScreen(VendingMenu menu, Inventory inv, Component title) {
		super(menu, inv, title);
		imageWidth = 176;
		imageHeight = 256;
		// Puts the inventory label at 256 - 94 = 162, above the player inventory drawn at y + 173.
		inventoryLabelY = imageHeight - 94;
	}

	VendingBlockEntity be() {
		return minecraft.level.getBlockEntity(menu.pos) instanceof VendingBlockEntity v ? v : null;
	}

	@Override
	protected void init() {
		super.init();
		price = new EditBox(font, leftPos + 50, topPos + 42, 60, 16, Component.translatable("gui.medici.vending.price"));
		price.setMaxLength(24);
		addRenderableWidget(price);
		addRenderableWidget(Button.builder(Component.translatable("gui.medici.vending.set"), b -> sendPrice())
				.bounds(leftPos + 114, topPos + 41, 54, 18).build());
		addRenderableWidget(Button.builder(Component.translatable("gui.medici.collect"),
				b -> PacketDistributor.sendToServer(new MediciNetwork.Collect(menu.pos))).bounds(leftPos + 114, topPos + 62, 54, 18).build());
		// Six face buttons cycle the item-handler mode per side.
		Direction[] faces = {Direction.UP, Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
		// Button i sits at leftPos + 8 + i × 17 and is labelled with the face name's first letter
		// (U, D, N, S, W, E); renderLabels uses the same face order so each mode readout lines up
		// with its button.
		for (int i = 0; i < faces.length; i++) {
			final Direction d = faces[i];
			addRenderableWidget(Button.builder(Component.literal(d.getName().substring(0, 1).toUpperCase()),
					b -> PacketDistributor.sendToServer(new MediciNetwork.CycleFace(menu.pos, d)))
					.bounds(leftPos + 8 + i * 17, topPos + 84, 16, 14).build());
		}
		// Toggles only the buy flag of the selected offer, resending its current item and price;
		// an empty offer is ignored.
		modeButton = addRenderableWidget(Button.builder(Component.empty(), b -> {
			VendingBlockEntity v = be();
			if (v == null || v.offer(selected).isEmpty()) return;
			Offer o = v.offer(selected);
			PacketDistributor.sendToServer(new MediciNetwork.SetOffer(menu.pos, selected, o.item(), o.price(), !o.buy()));
		}).bounds(leftPos + 8, topPos + 62, 40, 14).build());
		// Fills the price field for the initially selected offer once the widgets exist.
		loadPrice();
	}

	void loadPrice() {
		VendingBlockEntity v = be();
		// An empty offer clears the field, otherwise it shows the price in compact coin form;
		// nothing happens when no machine is loaded.
		if (v != null && price != null) price.setValue(v.offer(selected).isEmpty() ? "" :
				MoneyFormat.compact(v.offer(selected).price(), CoinValues.denominations()));
	}

	void sendPrice() {
		VendingBlockEntity v = be();
		if (v == null) return;
		Offer o = v.offer(selected);
		if (o.isEmpty()) return;
		// Text that does not parse sends nothing; otherwise the offer keeps its item and mode and
		// only the price changes.
		MoneyFormat.parse(price.getValue(), CoinValues.denominations()).ifPresent(p ->
				PacketDistributor.sendToServer(new MediciNetwork.SetOffer(menu.pos, selected, o.item(), p, o.buy())));
	}

	@Override
	public boolean mouseClicked(double mx, double my, int button) {
		int ox = leftPos + 8, oy = topPos + 18;
		// Hit test for the hand-drawn offer row, 18 pixels high and 18 wide per offer; e.g. a
		// click at ox + 40 gives i = 2.
		if (my >= oy && my < oy + 18 && mx >= ox && mx < ox + menu.offerCount * 18) {
			int i = (int) ((mx - ox) / 18);
			VendingBlockEntity v = be();
			if (v != null) {
				ItemStack carried = menu.getCarried();
				Offer o = v.offer(i);
				if (!carried.isEmpty()) {
					// Right-click with the same item raises the offer quantity by one;
					// otherwise the offer takes the carried count. Both capped at 64.
					ItemStack template = carried.copyWithCount(button == 1
							&& ItemStack.isSameItemSameComponents(o.item(), carried)
							? Math.min(64, o.quantity() + 1)
							: Math.min(64, carried.getCount()));
					// A new offer starts at a price of 10; an existing one keeps its price and mode.
					PacketDistributor.sendToServer(new MediciNetwork.SetOffer(menu.pos, i, template,
							o.isEmpty() ? 10 : o.price(), o.buy()));
				} else if (button == 1 && !o.isEmpty()) {
					// Right-click with an empty hand clears the slot, sending an empty item, price
					// 0 and selling mode; a left click with an empty hand only selects.
					PacketDistributor.sendToServer(new MediciNetwork.SetOffer(menu.pos, i, ItemStack.EMPTY, 0, false));
				}
				// Selection changes even when nothing was sent; loadPrice then reads the block
				// entity as the client has it, which may not yet include the change just sent.
				selected = i;
				loadPrice();
			}
			// Consumed here so the container screen never treats a click on the offer row as a
			// slot click.
			return true;
		}
		return super.mouseClicked(mx, my, button);
	}

	@Override
	public boolean keyPressed(int key, int scan, int mods) {
		// While the price field is focused, every key except Escape (GLFW 256) goes to the field
		// and is consumed, so keys the container screen would act on are typed into the field
		// instead.
		if (price.isFocused() && key != 256) {
			// Enter or keypad Enter sends the price before the key also reaches the field.
			if (key == 257 || key == 335) sendPrice();
			if (!price.keyPressed(key, scan, mods)) { }
			return true;
		}
		return super.keyPressed(key, scan, mods);
	}

	@Override
	protected void renderBg(GuiGraphics g, float partial, int mx, int my) {
		int x = leftPos, y = topPos;
		Gui.panel(g, x, y, imageWidth, imageHeight);
		for (int i = 0; i < menu.offerCount; i++) Gui.slot(g, x + 7 + i * 18, y + 17);
		// Selection bar drawn under the selected offer slot.
		Gui.bar(g, x + 7 + selected * 18, y + 35, 18, 3, 1f, false);
		// Stock slots in rows of 9 starting at y + 103; e.g. slot 10 lands in column 1, row 1, at
		// x + 25, y + 121.
		for (int i = 0; i < menu.stockSize; i++) Gui.slot(g, x + 7 + (i % 9) * 18, y + 103 + (i / 9) * 18);
		Gui.playerInventory(g, x, y + 173);
		VendingBlockEntity v = be();
		if (v == null) return;
		// Offer items drawn into their slots.
		for (int i = 0; i < menu.offerCount; i++) {
			Offer o = v.offer(i);
			if (!o.isEmpty()) {
				g.renderItem(o.item(), x + 8 + i * 18, y + 18);
				g.renderItemDecorations(font, o.item(), x + 8 + i * 18, y + 18);
			}
		}
	}

	@Override
	protected void renderLabels(GuiGraphics g, int mx, int my) {
		// Label coordinates are relative to the panel's top-left corner.
		g.drawString(font, title, 8, 6, 0xFF3A2519, false);
		g.drawString(font, Component.translatable("gui.medici.vending.price"), 8, 46, 0xFF3A2519, false);
		VendingBlockEntity v = be();
		if (v != null) {
			Offer o = v.offer(selected);
			if (modeButton != null) {
				// Mode button visibility and text follow the selected offer every frame.
				modeButton.visible = !o.isEmpty();
				modeButton.setMessage(Component.translatable(o.buy() ? "gui.medici.vending.buys" : "gui.medici.vending.sells"));
			}
			// An empty selection shows a hint at x 8; otherwise the offer summary starts at 52,
			// right of the mode button.
			g.drawString(font, o.isEmpty() ? Component.translatable("gui.medici.vending.hint")
					: Component.translatable(o.buy() ? "gui.medici.vending.buying" : "gui.medici.vending.selling", o.quantity(), o.item().getHoverName()),
					o.isEmpty() ? 8 : 52, 65, 0xFF3A2519, false);
			// Item-handler mode readout (first three letters) above the face buttons.
			for (int i = 0; i < 6; i++) {
				Direction d = new Direction[]{Direction.UP, Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST}[i];
				String m = v.face(d).name();
				// Shows up to three letters of the face mode name, grey when the mode is OFF.
				g.drawString(font, m.substring(0, Math.min(3, m.length())), 8 + i * 17, 74, m.equals("OFF") ? 0xFF808080 : 0xFF2D5848, false);
			}
		}
		g.drawString(font, Component.translatable("gui.medici.vending.stock"), 8, 93, 0xFF3A2519, false);
		if (v != null) g.drawString(font, Component.translatable("gui.medici.till",
				MoneyFormat.compact(v.clientTillValue(), CoinValues.denominations())), 112, 86, 0xFF8A5413, false);
		g.drawString(font, playerInventoryTitle, 8, inventoryLabelY, 0xFF3A2519, false);
	}

	@Override
	public void render(GuiGraphics g, int mx, int my, float partial) {
		super.render(g, mx, my, partial);
		// Draws the tooltip for a hovered menu slot after the widgets.
		renderTooltip(g, mx, my);
	}
}
