// Stand-in for Fabric Loader's FabricLoader: reads each fabric.mod.json on the classpath, builds the
// mods' entrypoints and names the config folder.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path configDir = Path.of("config");
    private List<JsonObject> mods;

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return configDir;
    }

    /**
     * Stand-in only: the stand-in game puts the config folder into its run directory.
     */
    public void setConfigDir(final Path configDir) {
        this.configDir = configDir;
    }

    /**
     * Stand-in only: the metadata of every mod on the classpath, read once.
     */
    public synchronized List<JsonObject> getModMetadata() {
        if (mods == null) {
            final List<JsonObject> found = new ArrayList<>();
            try {
                for (final URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                    found.add(readJson(url.openStream()));
                }
            } catch (final IOException e) {
                throw new UncheckedIOException(e);
            }
            mods = found;
        }
        return mods;
    }

    /**
     * Stand-in only: a JSON object from the classpath, or null where there is none.
     */
    public static JsonObject readJsonResource(final String name) {
        try {
            final InputStream in = FabricLoader.class.getClassLoader().getResourceAsStream(name);
            return in == null ? null : readJson(in);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject readJson(final InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * Creates each entrypoint of the given key, in mod order, with its no-argument constructor. An
     * entrypoint is a class name or an object holding it under "value".
     */
    public <T> List<T> getEntrypoints(final String key, final Class<T> type) {
        final List<T> result = new ArrayList<>();
        for (final JsonObject mod : getModMetadata()) {
            final JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) {
                continue;
            }
            for (final JsonElement entry : entrypoints.getAsJsonArray(key)) {
                final String className = entry.isJsonObject()
                        ? entry.getAsJsonObject().get("value").getAsString()
                        : entry.getAsString();
                try {
                    result.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
                } catch (final ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + className, e);
                }
            }
        }
        return result;
    }
}
