/*
 * Tests geotagging in two parts. The first part drives the game and takes real screenshots: with
 * the default PNG storage, then with JSON storage and the biome turned off, then with no player.
 * Each time it reads the geotag back through ClientScreenshotGeotagService. The second part builds
 * a small PNG by hand to check PngGeotagUtil: a chunk with another keyword is skipped, a second
 * write replaces the first, a file that is not a PNG is left alone, and a broken JSON file beside
 * it reads as no geotag.
 */
package zendalor.my_mod_id.geotag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import zendalor.my_mod_id.GameSession;
import zendalor.my_mod_id.MyMod;
import zendalor.my_mod_id.client.geotag.ClientScreenshotGeotagService;
import zendalor.my_mod_id.config.ModConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_310;
import net.minecraft.class_746;

class GeotagJobTest {

    /**
     * Takes a screenshot in the stand-in game and returns the file it was saved as.
     */
    private static Path screenshot() {
        // The saved file's name is taken from the game's printed message.
        final Matcher saved = Pattern.compile("Saved screenshot as (\\S+)").matcher(GameSession.run("screenshot"));
        assertTrue(saved.find());
        return GameSession.RUN_DIR.resolve("screenshots").resolve(saved.group(1));
    }

    @Test
    void eachScreenshotStoresThePlaceInTheChosenStorage() throws IOException {
        // With the default PNG storage the geotag is embedded, and no JSON file should appear.
        GameSession.run("world Alpha", "pos 1.5 70 -3", "look 45 10", "dimension minecraft:the_nether", "biome minecraft:basalt_deltas");
        final Path inPng = screenshot();
        final ScreenshotGeotagDataV1 embedded = ClientScreenshotGeotagService.readGeotag(inPng).orElseThrow();
        // "pos 1.5 70 -3" gives z -3.0, and "look 45 10" gives yaw 45.
        assertEquals(-3.0, embedded.getZ());
        assertEquals(45.0F, embedded.getYaw());
        assertEquals("minecraft:the_nether", embedded.getDimension());
        assertEquals("minecraft:basalt_deltas", embedded.getBiome());
        assertEquals("Alpha", embedded.getWorldOrServer());
        assertFalse(Files.exists(inPng.resolveSibling(inPng.getFileName().toString().replace(".png", ".json"))));

        MyMod.CONFIG.setScreenshotStorageMode(ModConfig.StorageMode.JSON);
        MyMod.CONFIG.setWriteBiome(false);
        // On a server, worldOrServerName returns the server entry's name, Beta.
        GameSession.run("server Beta");
        try {
            final Path beside = screenshot();
            assertTrue(PngGeotagUtil.readGeotagJsonFromPng(beside).isEmpty());
            final String json = Files.readString(beside.resolveSibling(beside.getFileName().toString().replace(".png", ".json")));
            // Biome is off, so its null value is left out of the JSON entirely.
            assertFalse(json.contains("biome"), json);
            final ScreenshotGeotagDataV1 sidecar = ClientScreenshotGeotagService.readGeotag(beside).orElseThrow();
            assertEquals("Beta", sidecar.getWorldOrServer());
            assertNull(sidecar.getBiome());
        } finally {
            // Restores the defaults for later tests, whether or not the checks passed.
            MyMod.CONFIG = new ModConfig();
        }

        // Without a player, as on the title screen, nothing is written.
        final class_746 player = class_310.method_1551().field_1724;
        // Without a player, onScreenshotSaved returns early, so neither a chunk nor a JSON file
        // exists.
        class_310.method_1551().field_1724 = null;
        try {
            assertTrue(ClientScreenshotGeotagService.readGeotag(screenshot()).isEmpty());
        } finally {
            class_310.method_1551().field_1724 = player;
        }
    }

    @Test
    void pngTextChunkRules(@TempDir final Path dir) throws IOException {
        final Path png = dir.resolve("shot.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png.toFile());
        final byte[] plain = Files.readAllBytes(png);
        final ByteArrayOutputStream withOther = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(withOther);
        // The first 8 bytes are the PNG signature. After them comes a tEXt chunk: its length (13,
        // for "Comment", a zero byte and "hello"), its type and data, and 0 in the CRC field.
        out.write(plain, 0, 8);
        out.writeInt(13);
        out.writeBytes("tEXtComment\0hello");
        out.writeInt(0);
        out.write(plain, 8, plain.length - 8);
        Files.write(png, withOther.toByteArray());
        assertTrue(PngGeotagUtil.readGeotagJsonFromPng(png).isEmpty(), "another keyword is skipped");

        // Writing twice must leave a single geotag holding the second value, so the keyword
        // appears only once in the bytes.
        PngGeotagUtil.writeGeotagJsonToPng(png, "{\"x\":1}");
        PngGeotagUtil.writeGeotagJsonToPng(png, "{\"x\":2}");
        assertEquals("{\"x\":2}", PngGeotagUtil.readGeotagJsonFromPng(png).orElseThrow());
        final String bytes = new String(Files.readAllBytes(png), StandardCharsets.ISO_8859_1);
        assertEquals(bytes.indexOf(PngGeotagUtil.PNG_KEYWORD), bytes.lastIndexOf(PngGeotagUtil.PNG_KEYWORD));
        // The unrelated comment chunk survives, and the file still ends with the IEND chunk.
        assertTrue(bytes.contains("Comment\0hello") && bytes.endsWith("IEND\u00AEB`\u0082"));

        final Path notPng = dir.resolve("fake.png");
        Files.writeString(notPng, "not a png");
        // A file without the PNG signature is not rewritten and reads as having no geotag.
        PngGeotagUtil.writeGeotagJsonToPng(notPng, "{}");
        assertEquals("not a png", Files.readString(notPng));
        assertTrue(PngGeotagUtil.readGeotagJsonFromPng(notPng).isEmpty());

        // A broken JSON file beside a PNG without a geotag reads as none, without throwing.
        Files.writeString(dir.resolve("fake.json"), "{broken");
        // readGeotag finds fake.json through sidecarPath, and the parse error is caught and
        // logged.
        assertTrue(ClientScreenshotGeotagService.readGeotag(notPng).isEmpty());
    }
}
