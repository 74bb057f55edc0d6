// Stand-in for Minecraft: net.minecraft.world.item.trading.MerchantOffers, with only what the mod calls.
package net.minecraft.world.item.trading;

public class MerchantOffers {
}
