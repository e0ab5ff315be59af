// Stand-in for Minecraft 1.20.1's Text (class_2561): literal or translatable text. Translatable text
// shows the English string from the mods' assets/<mod id>/lang/en_us.json, or its key where none.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

    private static synchronized Map<String, String> language() {
        if (language == null) {
            final Map<String, String> strings = new HashMap<>();
            for (final JsonObject mod : FabricLoader.getInstance().getModMetadata()) {
                final String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                try (InputStream in = class_2561.class.getClassLoader().getResourceAsStream(path)) {
                    if (in != null) {
                        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                                .entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
                    }
                } catch (final IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            language = strings;
        }
        return language;
    }
}
