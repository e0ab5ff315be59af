package zendalor.my_mod_id.config;

import zendalor.my_mod_id.MyMod;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads and writes ModConfig as JSON, one key per field under the field's own name.
 */
public final class ModConfigManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(MyMod.MOD_ID);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ModConfigManager() {
    }

    /**
     * Never throws: a missing file gives the defaults, and so does one that cannot be read or parsed.
     * A key missing from the file keeps its default.
     */
    public static ModConfig loadConfig(final Path path) {
        if (!Files.exists(path)) {
            return new ModConfig();
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            final ModConfig config = GSON.fromJson(reader, ModConfig.class);
            // Gson reads an empty file as null, and an unknown storage mode name as a null mode.
            if (config == null || config.getScreenshotStorageMode() == null) {
                throw new JsonParseException("no settings or no known storage mode");
            }
            return config;
        } catch (final IOException | JsonParseException e) {
            LOGGER.warn("Could not load settings from {}, using defaults: {}", path, e.getMessage());
            return new ModConfig();
        }
    }

    /**
     * Creates the folder when needed. A failed write is logged and leaves the live settings as they are.
     */
    public static void saveConfig(final ModConfig config, final Path path) {
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
            Files.writeString(path, GSON.toJson(config));
        } catch (final IOException e) {
            LOGGER.error("Could not save settings to {}", path, e);
        }
    }
}
