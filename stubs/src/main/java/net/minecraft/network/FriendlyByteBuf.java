// Stand-in for Minecraft: net.minecraft.network.FriendlyByteBuf, with only what the mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.WrappedByteBuf;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import org.jetbrains.annotations.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

/** A netty buffer (sharing the wrapped buffer's bytes and indexes) with game-specific reads and writes. */
public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    public static int readVarInt(ByteBuf b) {
        int value = 0, shift = 0;
        byte in;
        do {
            in = b.readByte();
            value |= (in & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalStateException("VarInt too big");
        } while ((in & 0x80) != 0);
        return value;
    }

    public static ByteBuf writeVarInt(ByteBuf b, int value) {
        while ((value & ~0x7F) != 0) { b.writeByte(value & 0x7F | 0x80); value >>>= 7; }
        return b.writeByte(value);
    }

    public static long readVarLong(ByteBuf b) {
        long value = 0;
        int shift = 0;
        byte in;
        do {
            in = b.readByte();
            value |= (long) (in & 0x7F) << shift;
            shift += 7;
            if (shift > 70) throw new IllegalStateException("VarLong too big");
        } while ((in & 0x80) != 0);
        return value;
    }

    public static ByteBuf writeVarLong(ByteBuf b, long value) {
        while ((value & ~0x7FL) != 0) { b.writeByte((int) (value & 0x7F) | 0x80); value >>>= 7; }
        return b.writeByte((int) value);
    }

    public static String readUtf(ByteBuf b, int maxLength) {
        int len = readVarInt(b);
        // This throws IllegalStateException, where Minecraft throws netty's DecoderException (and
        // EncoderException when writing), so handlers that catch those types will not catch these.
        if (len < 0 || len > maxLength * 3) throw new IllegalStateException("String too long: " + len);
        String s = b.toString(b.readerIndex(), len, StandardCharsets.UTF_8);
        b.skipBytes(len);
        if (s.length() > maxLength) throw new IllegalStateException("String longer than " + maxLength);
        return s;
    }

    public static ByteBuf writeUtf(ByteBuf b, CharSequence s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalStateException("String longer than " + maxLength);
        byte[] bytes = s.toString().getBytes(StandardCharsets.UTF_8);
        writeVarInt(b, bytes.length);
        return b.writeBytes(bytes);
    }

    @Nullable public static Tag readNbt(ByteBuf b) {
        try {
            // No size limit applies here, whereas Minecraft's readNbt() caps the read at 2 MiB
            // through its NbtAccounter.
            return NbtIo.readAnyTag(new ByteBufInputStream(b), NbtAccounter.unlimitedHeap());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static void writeNbt(ByteBuf b, @Nullable Tag tag) {
        try {
            NbtIo.writeAnyTag(tag == null ? net.minecraft.nbt.EndTag.INSTANCE : tag, new ByteBufOutputStream(b));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int readVarInt() { return readVarInt(this); }
    public FriendlyByteBuf writeVarInt(int v) { writeVarInt(this, v); return this; }
    public long readVarLong() { return readVarLong(this); }
    public FriendlyByteBuf writeVarLong(long v) { writeVarLong(this, v); return this; }
    public String readUtf() { return readUtf(32767); }
    public String readUtf(int maxLength) { return readUtf(this, maxLength); }
    public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, 32767); }
    public FriendlyByteBuf writeUtf(String s, int maxLength) { writeUtf(this, s, maxLength); return this; }
    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { writeLong(pos.asLong()); return this; }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }
    public FriendlyByteBuf writeUUID(UUID id) { writeLong(id.getMostSignificantBits()); writeLong(id.getLeastSignificantBits()); return this; }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf()); }
    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return writeUtf(id.toString()); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
    public FriendlyByteBuf writeEnum(Enum<?> value) { return writeVarInt(value.ordinal()); }
    /**
     * No length check is made here, while Minecraft's readByteArray and readVarIntArray refuse a
     * length above the readable bytes with a DecoderException.
     */
    public byte[] readByteArray() { byte[] a = new byte[readVarInt()]; readBytes(a); return a; }
    public FriendlyByteBuf writeByteArray(byte[] a) { writeVarInt(a.length); writeBytes(a); return this; }
    public int[] readVarIntArray() { int[] a = new int[readVarInt()]; for (int i = 0; i < a.length; i++) a[i] = readVarInt(); return a; }
    public FriendlyByteBuf writeVarIntArray(int[] a) { writeVarInt(a.length); for (int v : a) writeVarInt(v); return this; }
    /**
     * A tag that is not a compound gives null here, whereas Minecraft's readNbt throws a
     * DecoderException for it.
     */
    @Nullable public CompoundTag readNbt() { return readNbt((ByteBuf) this) instanceof CompoundTag c ? c : null; }
    public FriendlyByteBuf writeNbt(@Nullable Tag tag) { writeNbt((ByteBuf) this, tag); return this; }

    public <T> List<T> readList(Function<? super FriendlyByteBuf, T> reader) {
        int n = readVarInt();
        List<T> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) out.add(reader.apply(this));
        return out;
    }

    public <T> void writeCollection(Collection<T> values, BiConsumer<? super FriendlyByteBuf, T> writer) {
        writeVarInt(values.size());
        for (T v : values) writer.accept(this, v);
    }
}
