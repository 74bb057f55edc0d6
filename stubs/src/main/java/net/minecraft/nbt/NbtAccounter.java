// Stand-in for Minecraft: net.minecraft.nbt.NbtAccounter, with only what the mod calls.
package net.minecraft.nbt;

/** A limit on how many bytes a read may take. */
public class NbtAccounter {
    private final long quota;

    public NbtAccounter(long quota) { this.quota = quota; }

    public static NbtAccounter create(long quota) { return new NbtAccounter(quota); }
    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(Long.MAX_VALUE); }

    public long getQuota() { return quota; }
}
