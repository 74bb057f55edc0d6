package de.pelderix.medici.client;

import de.pelderix.medici.net.MediciNetwork;

/** Client-only screen opening, so dedicated servers never touch the screen classes. */
public final class ClientHooks {
    private ClientHooks() {}

    public static void openShop(net.minecraft.core.BlockPos pos) {
        net.minecraft.client.Minecraft.getInstance().setScreen(new ShopScreen(pos));
    }

    /** Show the bank view, updating in place when a bank screen is already open. */
    public static void showBank(MediciNetwork.BankView view) {
        var mc = net.minecraft.client.Minecraft.getInstance();
        // Updating in place keeps what the player typed and chose; a new screen would reset them.
        if (mc.screen instanceof BankScreen open) open.update(view);
        else mc.setScreen(new BankScreen(view));
    }

    /** Show the merchant view, updating in place like the bank. */
    public static void showMerchant(MediciNetwork.MerchantView view) {
        var mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.screen instanceof MerchantScreen open) open.update(view);
        else mc.setScreen(new MerchantScreen(view));
    }

    /** The local player's name, or empty when there is no player. */
    public static String playerName() {
        var p = net.minecraft.client.Minecraft.getInstance().player;
        return p == null ? "" : p.getGameProfile().getName();
    }

    /** Dispatch a client-bound screen-open packet. */
    public static void open(MediciNetwork.OpenScreen open) {
        // Screen codes: 0 coin slot, 1 printer, 2 rental, 3 shop. Any other code is ignored, and
        // the numbering has to match whoever sends the packet.
        switch (open.screen()) {
            case 0 -> openCoinSlot(open.pos());
            case 1 -> openPrinter(open.pos());
            // The rental screen also receives the manage flag from the packet.
            case 2 -> net.minecraft.client.Minecraft.getInstance().setScreen(
                    new RentalScreen(open.pos(), open.manage()));
            case 3 -> openShop(open.pos());
        }
    }

    public static void openPrinter(net.minecraft.core.BlockPos pos) {
        net.minecraft.client.Minecraft.getInstance().setScreen(new PrinterScreen(pos));
    }

    public static void openCoinSlot(net.minecraft.core.BlockPos pos) {
        net.minecraft.client.Minecraft.getInstance().setScreen(new CoinSlotScreen(pos));
    }
}
