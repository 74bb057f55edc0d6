// Stand-in for Mojang's DataFixerUpper: com.mojang.serialization.DynamicOps, with only what the mod calls.
package com.mojang.serialization;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/** A data format: builds and reads values of T. Map keys are strings here. */
public interface DynamicOps<T> {
    T empty();
    T createString(String value);
    /** Makes a number of the kind of the given value (Integer, Long, Byte, Short, Float, Double). */
    T createNumeric(Number value);
    T createBoolean(boolean value);
    T createList(Stream<T> values);
    T createMap(Map<String, T> map);

    DataResult<String> getStringValue(T input);
    DataResult<Number> getNumberValue(T input);
    DataResult<Boolean> getBooleanValue(T input);
    DataResult<Stream<T>> getStream(T input);
    /** The entries of a map value, in order. */
    DataResult<Map<String, T>> getMap(T input);

    default T createByte(byte v) { return createNumeric(v); }
    default T createShort(short v) { return createNumeric(v); }
    default T createInt(int v) { return createNumeric(v); }
    default T createLong(long v) { return createNumeric(v); }
    default T createFloat(float v) { return createNumeric(v); }
    default T createDouble(double v) { return createNumeric(v); }

    default T createByteList(ByteBuffer input) {
        ByteBuffer b = input.duplicate();
        Stream.Builder<T> out = Stream.builder();
        while (b.hasRemaining()) out.add(createByte(b.get()));
        return createList(out.build());
    }

    default DataResult<ByteBuffer> getByteBuffer(T input) {
        return getStream(input).flatMap(s -> {
            List<T> list = s.toList();
            ByteBuffer b = ByteBuffer.allocate(list.size());
            for (T t : list) {
                DataResult<Number> n = getNumberValue(t);
                if (n.isError()) return n.map(x -> null);
                b.put(n.getOrThrow().byteValue());
            }
            return DataResult.success(b.flip());
        });
    }

    default DataResult<T> get(T input, String key) {
        return getMap(input).flatMap(m -> m.containsKey(key) ? DataResult.success(m.get(key)) : DataResult.error(() -> "no key " + key));
    }

    /** Copies a value of this format into another format. */
    default <U> U convertTo(DynamicOps<U> out, T input) {
        var map = getMap(input);
        if (map.isSuccess()) {
            Map<String, U> m = new LinkedHashMap<>();
            map.getOrThrow().forEach((k, v) -> m.put(k, convertTo(out, v)));
            return out.createMap(m);
        }
        var list = getStream(input);
        if (list.isSuccess()) return out.createList(list.getOrThrow().map(v -> convertTo(out, v)).toList().stream());
        var num = getNumberValue(input);
        if (num.isSuccess()) return out.createNumeric(num.getOrThrow());
        var bool = getBooleanValue(input);
        if (bool.isSuccess()) return out.createBoolean(bool.getOrThrow());
        var str = getStringValue(input);
        return str.isSuccess() ? out.createString(str.getOrThrow()) : out.empty();
    }
}
