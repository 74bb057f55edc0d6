// Stand-in for Minecraft: net.minecraft.nbt.NumericTag, with only what the mod calls.
package net.minecraft.nbt;

/** A number tag; the subclass fixes the kind of number. */
public abstract class NumericTag implements Tag {
    protected final Number value;

    protected NumericTag(Number value) { this.value = value; }

    public Number getAsNumber() { return value; }
    /**
     * For float or double values these truncate toward zero (-1.5 gives -1), whereas Minecraft's
     * FloatTag and DoubleTag floor in getAsByte, getAsShort and getAsInt (giving -2).
     */
    public byte getAsByte() { return value.byteValue(); }
    public short getAsShort() { return value.shortValue(); }
    public int getAsInt() { return value.intValue(); }
    public long getAsLong() { return value.longValue(); }
    public float getAsFloat() { return value.floatValue(); }
    public double getAsDouble() { return value.doubleValue(); }

    @Override public NumericTag copy() { return this; }
    @Override public String getAsString() { return value.toString(); }
    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.getId() == getId() && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() {
        return value + switch (getId()) { case TAG_BYTE -> "b"; case TAG_SHORT -> "s"; case TAG_LONG -> "L"; case TAG_FLOAT -> "f"; case TAG_DOUBLE -> "d"; default -> ""; };
    }
}
