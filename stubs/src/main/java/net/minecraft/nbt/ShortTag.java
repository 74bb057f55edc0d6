// Stand-in for Minecraft: net.minecraft.nbt.ShortTag, with only what the mod calls.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
    private ShortTag(short value) { super(value); }

    public static ShortTag valueOf(short value) { return new ShortTag(value); }

    @Override public byte getId() { return TAG_SHORT; }
}
