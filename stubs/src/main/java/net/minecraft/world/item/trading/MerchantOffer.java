// Stand-in for Minecraft: net.minecraft.world.item.trading.MerchantOffer, with only what the mod calls.
package net.minecraft.world.item.trading;

public class MerchantOffer {
}
