// Stand-in for Minecraft: net.minecraft.client.renderer.texture.AbstractTexture, with only what the mod calls.
package net.minecraft.client.renderer.texture;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractTexture {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final int id = NEXT_ID.getAndIncrement();

    public int getId() {
        return id;
    }
}
