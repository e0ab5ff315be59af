package zendalor.my_mod_id.client.geotag;

import zendalor.my_mod_id.MyMod;
import zendalor.my_mod_id.config.ModConfig;
import zendalor.my_mod_id.geotag.PngGeotagUtil;
import zendalor.my_mod_id.geotag.ScreenshotGeotagDataV1;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1132;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_746;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes the player's place into each saved screenshot, or into the JSON file beside it, and reads it
 * back for the gallery.
 */
@Environment(EnvType.CLIENT)
public final class ClientScreenshotGeotagService {
    private static final Logger LOGGER = LoggerFactory.getLogger(MyMod.MOD_ID);

    private ClientScreenshotGeotagService() {
    }

    /**
     * The PNG's own geotag comes first, then the JSON file beside it. Never throws, since the gallery
     * calls this for every file while listing: anything unreadable gives empty.
     */
    public static Optional<ScreenshotGeotagDataV1> readGeotag(final Path png) {
        try {
            final Optional<String> embedded = PngGeotagUtil.readGeotagJsonFromPng(png);
            if (embedded.isPresent()) {
                return Optional.ofNullable(ScreenshotGeotagDataV1.fromJson(embedded.get()));
            }
            final Path sidecar = sidecarPath(png);
            if (Files.isRegularFile(sidecar)) {
                return Optional.ofNullable(ScreenshotGeotagDataV1.fromJson(Files.readString(sidecar)));
            }
        } catch (final IOException | RuntimeException e) {
            LOGGER.warn("Could not read the geotag of {}: {}", png, e.toString());
        }
        return Optional.empty();
    }

    /**
     * Called once the screenshot's PNG is on disk. Each value is written only while its setting is on;
     * the time always is. Without a player or world, as on the title screen, nothing is written.
     */
    public static void onScreenshotSaved(final Path png) {
        final class_310 client = class_310.method_1551();
        final class_746 player = client.field_1724;
        final class_638 world = client.field_1687;
        if (player == null || world == null) {
            return;
        }

        final ModConfig config = MyMod.CONFIG;
        final boolean coords = config.isWriteCoords();
        final boolean facing = config.isWriteYawPitch();
        final ScreenshotGeotagDataV1 data = new ScreenshotGeotagDataV1(
                OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString(),
                coords ? player.method_23317() : null,
                coords ? player.method_23318() : null,
                coords ? player.method_23321() : null,
                facing ? player.method_36454() : null,
                facing ? player.method_36455() : null,
                config.isWriteDimension() ? world.method_27983().method_29177().toString() : null,
                config.isWriteBiome()
                        ? world.method_23753(player.method_24515()).method_40230().map(key -> key.method_29177().toString()).orElse(null)
                        : null,
                config.isWriteWorldOrServerName() ? worldOrServerName(client) : null);

        try {
            if (config.getScreenshotStorageMode() == ModConfig.StorageMode.JSON) {
                Files.writeString(sidecarPath(png), data.toJson());
            } else {
                PngGeotagUtil.writeGeotagJsonToPng(png, data.toJson());
            }
        } catch (final IOException e) {
            LOGGER.error("Could not write the geotag of {}", png, e);
        }
    }

    /**
     * The single-player world's level name, else the name of the server played on.
     */
    private static String worldOrServerName(final class_310 client) {
        final class_1132 integratedServer = client.method_1576();
        if (integratedServer != null) {
            return integratedServer.method_27728().method_150();
        }
        final class_642 serverEntry = client.method_1558();
        return serverEntry != null ? serverEntry.field_3752 : null;
    }

    /**
     * The JSON file beside a PNG, also used by the gallery's rename: the last extension is replaced,
     * "a.b.png" gives "a.b.json".
     */
    public static Path sidecarPath(final Path png) {
        final String name = png.getFileName().toString();
        final int dot = name.lastIndexOf('.');
        return png.resolveSibling((dot >= 0 ? name.substring(0, dot) : name) + ".json");
    }
}
