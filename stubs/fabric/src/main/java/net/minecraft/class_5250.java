// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

/** MutableText: a literal or translatable part and its appended siblings. */
public class class_5250 implements class_2561 {
    private static Map<String, String> translations;
    private static List<String> loadedNamespaces;

    private final String content;
    private final boolean translatable;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder shown = new StringBuilder(translatable ? translations().getOrDefault(content, content) : content);
        for (class_2561 sibling : siblings) {
            shown.append(sibling.getString());
        }
        return shown.toString();
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> translations() {
        List<String> namespaces = class_2378.all().values().stream()
                .flatMap(registry -> registry.entries().keySet().stream()).map(class_2960::namespace).distinct().toList();
        if (!namespaces.equals(loadedNamespaces)) {
            translations = new HashMap<>();
            loadedNamespaces = namespaces;
            try {
                for (String namespace : namespaces) {
                    // Reads only en_us.json from the class path, for the namespaces of registered
                    // entries, and reloads when that list changes. The game uses the selected
                    // language.
                    Enumeration<URL> files = class_5250.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
                    while (files.hasMoreElements()) {
                        try (InputStream in = files.nextElement().openStream()) {
                            translations.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
                        }
                    }
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return translations;
    }

    @Override
    public String toString() {
        // Gives the shown text, unlike the game, whose toString gives a debug form.
        return getString();
    }
}
