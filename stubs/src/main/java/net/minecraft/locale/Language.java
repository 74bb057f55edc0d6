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
    /**
     * The key's pattern. The game's own English is not here: a minecraft key that no language file holds
     * (KIND.minecraft.ID, or a container's title container.ID, without another fallback) shows the words of its id,
     * capitalised ("Spruce Log", "Chest").
     */
    public String getOrDefault(String key, String fallback) {
        String pattern = entries.get(key);
        String id = key.startsWith(".minecraft.", key.indexOf('.')) ? key.substring(key.indexOf(".minecraft.") + 11)
                : key.matches("container\\.[a-z_]+") ? key.substring(10) : null;
        if (pattern != null || !fallback.equals(key) || id == null) return pattern != null ? pattern : fallback;
        StringBuilder b = new StringBuilder();
        for (String word : id.split("[._/]"))
            if (!word.isEmpty()) b.append(b.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return b.toString();
    }
    public boolean has(String key) { return entries.containsKey(key); }
}
