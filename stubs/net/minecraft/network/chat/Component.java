// Stand-in for Minecraft's Component: literal text, or a key translated from assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Translates keys only from en_us, loading on first use the file of the namespace named by the
 * key's second dot-separated part, where Minecraft resolves keys through its loaded language.
 */
public class Component {
    /** Translations by key; each namespace's lang file is read the first time one of its keys is asked for. */
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) { return new Component(text, false); }

    public static Component translatable(String key) { return new Component(key, true); }

    public String getString() {
        if (!translatable) return text;
        String[] parts = text.split("\\.");
        if (parts.length > 1 && LOADED.add(parts[1])) load(parts[1]);
        return TRANSLATIONS.getOrDefault(text, text);
    }

    @SuppressWarnings("unchecked")
    private static void load(String namespace) {
        var url = Component.class.getClassLoader().getResource("assets/" + namespace + "/lang/en_us.json");
        if (url == null) return;
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            TRANSLATIONS.putAll(new Gson().fromJson(reader, Map.class));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override public String toString() { return getString(); }
}
