// Stand-in for Minecraft: net.minecraft.locale.Language, with only what the mod calls.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

/** The translations in use (key to pattern); empty until the host injects some. */
public class Language {
    private static volatile Language instance = new Language(Map.of());
    private final Map<String, String> entries;

    public Language(Map<String, String> entries) { this.entries = new HashMap<>(entries); }

    public static Language getInstance() { return instance; }
    public static void inject(Language language) { instance = language; }

    public String getOrDefault(String key) { return getOrDefault(key, key); }
    public String getOrDefault(String key, String fallback) { return entries.getOrDefault(key, fallback); }
    public boolean has(String key) { return entries.containsKey(key); }
}
