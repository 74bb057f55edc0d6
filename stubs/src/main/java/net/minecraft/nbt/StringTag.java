// Stand-in for Minecraft: net.minecraft.nbt.StringTag, with only what the mod calls.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    public static final StringTag EMPTY = new StringTag("");
    private final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag valueOf(String value) { return value.isEmpty() ? EMPTY : new StringTag(value); }

    @Override public byte getId() { return TAG_STRING; }
    @Override public StringTag copy() { return this; }
    @Override public String getAsString() { return value; }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * This always uses double quotes, whereas Minecraft switches to single quotes when a double
     * quote comes before any single quote.
     */
    @Override public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
