// Stand-in for Minecraft: net.minecraft.data.DataProvider, with only what the mod calls.
package net.minecraft.data;

import com.google.common.hash.Hashing;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

/** One kind of generated file; run writes them through the output. */
public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);

    String getName();

    /** Writes the JSON pretty-printed with its keys sorted, so the same content gives the same bytes. */
    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        return CompletableFuture.runAsync(() -> {
            byte[] data = (new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
                .toJson(sorted(json)) + "\n").getBytes(StandardCharsets.UTF_8);
            try {
                output.writeIfNeeded(path, data, Hashing.sha1().hashBytes(data));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static JsonElement sorted(JsonElement json) {
        if (json instanceof JsonObject o) {
            JsonObject out = new JsonObject();
            new TreeMap<>(o.asMap()).forEach((k, v) -> out.add(k, sorted(v)));
            return out;
        }
        if (json instanceof JsonArray a) {
            JsonArray out = new JsonArray();
            a.forEach(e -> out.add(sorted(e)));
            return out;
        }
        return json;
    }
}
