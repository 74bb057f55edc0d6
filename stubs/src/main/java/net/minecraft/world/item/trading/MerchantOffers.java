// Stand-in for Minecraft: net.minecraft.world.item.trading.MerchantOffers, with only what the mod calls.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffers copy() {
        MerchantOffers out = new MerchantOffers();
        out.addAll(this);
        return out;
    }
}
