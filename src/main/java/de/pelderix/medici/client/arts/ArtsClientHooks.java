/*
 * Handles an artist view received over the network by refreshing the commission screen already
 * open for the same easel or opening a new one.
 */
package de.pelderix.medici.client.arts;

import de.pelderix.medici.arts.ArtsNetwork;

import net.minecraft.client.Minecraft;

/**
 * Client-side targets for arts network packets.
 */
public final class ArtsClientHooks {
    private ArtsClientHooks() {}

    public static void showArtist(ArtsNetwork.ArtistView view) {
        Minecraft mc = Minecraft.getInstance();

        // Updating in place keeps the open screen's state instead of replacing it.
        if (mc.screen instanceof CommissionScreen open
                && open.easel().equals(view.easel())) {
            open.update(view);
        } else {
            mc.setScreen(new CommissionScreen(view));
        }
    }
}
