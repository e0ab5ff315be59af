// Stand-in for Minecraft 1.20.1's Text (class_2561): literal or translatable text. Translatable text
// shows the English string from the mods' assets/<mod id>/lang/en_us.json, or its key where none.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.fabricmc.loader.api.FabricLoader;

public final class class_2561 {
    private static Map<String, String> language;

    private final String value;
    private final boolean translatable;

    private class_2561(final String value, final boolean translatable) {
        this.value = value;
        this.translatable = translatable;
    }

    public static class_2561 method_43470(final String literal) {
        return new class_2561(literal, false);
    }

    public static class_2561 method_43471(final String key) {
        return new class_2561(key, true);
    }

    public String getString() {
        return translatable ? language().getOrDefault(value, value) : value;
    }

    @Override
    public String toString() {
        return getString();
    }

    /**
     * Loaded once, on first use, from each mod's en_us.json only; the game uses the selected
     * language and reloads it with resources.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            final Map<String, String> strings = new HashMap<>();
            for (final JsonObject mod : FabricLoader.getInstance().getModMetadata()) {
                final JsonObject lang = FabricLoader.readJsonResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
                if (lang != null) {
                    lang.entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
                }
            }
            language = strings;
        }
        return language;
    }
}
