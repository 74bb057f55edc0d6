// Stand-in for Minecraft: net.minecraft.locale.Language, with only what the mod calls.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The translations in use (key to pattern); empty until the host injects some. */
public class Language {
    private static volatile Language instance = new Language(Map.of());
    private final Map<String, String> entries;
    /** The namespaces that the language files name (the NAMESPACE of KIND.NAMESPACE.ID keys). */
    private final Set<String> namespaces = new HashSet<>();

    public Language(Map<String, String> entries) {
        this.entries = new HashMap<>(entries);
        for (String key : entries.keySet()) {
            String[] part = key.split("\\.");
            if (part.length > 2) namespaces.add(part[1]);
        }
    }

    public static Language getInstance() { return instance; }
    public static void inject(Language language) { instance = language; }

    public String getOrDefault(String key) { return getOrDefault(key, key); }
    /**
     * The key's pattern. The game's own English is not here, nor the other mods' (their stand-ins have no language
     * files): a key that no language file holds, without another fallback, shows the words of its id, capitalised,
     * when it is KIND.minecraft.ID ("Spruce Log"), KIND.NAMESPACE.ID of a namespace that no language file names
     * ("Package"), or a container's or creative tab's title ("Chest", "Spawn Eggs").
     */
    public String getOrDefault(String key, String fallback) {
        String pattern = entries.get(key);
        if (pattern != null || !fallback.equals(key)) return pattern != null ? pattern : fallback;
        String[] part = key.split("\\.", 3);
        String id = part.length == 3 && (part[1].equals("minecraft") || !namespaces.isEmpty() && !namespaces.contains(part[1])) ? part[2]
                : key.matches("(container|itemGroup)\\.[A-Za-z_]+") ? part[1] : null;
        if (id == null) return fallback;
        StringBuilder b = new StringBuilder();
        for (String word : id.split("[._/]|(?<=[a-z])(?=[A-Z])"))
            if (!word.isEmpty()) b.append(b.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return b.toString();
    }
    public boolean has(String key) { return entries.containsKey(key); }
}
