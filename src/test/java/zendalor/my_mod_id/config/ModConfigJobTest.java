/*
 * Tests the settings on two paths: through the Mod Menu screen and through ModConfigManager
 * directly. The first test deletes the file, starts from defaults, flips four settings, and checks
 * that only Save writes the file. A fresh load then has to bring the edits back, and afterwards
 * the file is deleted and the defaults reloaded for later tests. The second test works in a temp
 * folder and checks defaults for a missing file, kept hand edits, and the fallback to defaults for
 * broken files.
 */
package zendalor.my_mod_id.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import zendalor.my_mod_id.GameSession;
import zendalor.my_mod_id.MyMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class ModConfigJobTest {

    @Test
    void modMenuEditsSavesAndReloadsTheSettings() throws IOException {
        GameSession.run("esc");
        Files.deleteIfExists(MyMod.CONFIG_FILE_PATH);
        // With the file gone, onInitialize resets MyMod.CONFIG to defaults.
        new MyMod().onInitialize();

        final String edited = GameSession.run("modmenu", "click Storage: PNG", "click Write coords: ON",
                "click Write biome: ON", "click Write yaw/pitch: ON", "show");
        // Each click flips one setting from its default, PNG or ON, to the other value.
        assertTrue(edited.contains("[Storage: JSON]\n[Write coords: OFF]\n[Write biome: OFF]\n[Write yaw/pitch: OFF]"), edited);

        // Esc and Cancel leave the file alone.
        GameSession.run("esc");
        assertFalse(Files.exists(MyMod.CONFIG_FILE_PATH));
        GameSession.run("modmenu", "click Cancel");
        assertFalse(Files.exists(MyMod.CONFIG_FILE_PATH));

        GameSession.run("modmenu", "click Save");
        assertTrue(Files.exists(MyMod.CONFIG_FILE_PATH));
        assertFalse(Game.show().contains("==="), "Save returns to the screen before");

        // A restart reads the file again.
        MyMod.CONFIG = new ModConfig();
        // CONFIG was just reset, so the edits shown now can only have come from the saved file.
        new MyMod().onInitialize();
        assertTrue(GameSession.run("modmenu", "show").contains("[Storage: JSON]\n[Write coords: OFF]"));
        GameSession.run("esc");
        Files.delete(MyMod.CONFIG_FILE_PATH);
        new MyMod().onInitialize();
    }

    @Test
    void loadHonoursHandEditsAndFallsBackToDefaults(@TempDir final Path dir) throws IOException {
        // The sub folder does not exist yet: loading gives defaults, and saveConfig creates the
        // folder.
        final Path file = dir.resolve("sub/my_mod_id.json");
        assertEquals(100, ModConfigManager.loadConfig(file).getGalleryMaxEntries());

        final ModConfig saved = new ModConfig();
        saved.setWriteBiome(false);
        ModConfigManager.saveConfig(saved, file);
        assertFalse(ModConfigManager.loadConfig(file).isWriteBiome());

        Files.writeString(file, "{\"galleryMaxEntries\": 7, \"screenshotStorageMode\": \"JSON\"}");
        final ModConfig edited = ModConfigManager.loadConfig(file);
        assertEquals(7, edited.getGalleryMaxEntries());
        assertEquals(ModConfig.StorageMode.JSON, edited.getScreenshotStorageMode());
        // writeCoords is missing from the file, so it keeps its default of true.
        assertTrue(edited.isWriteCoords());

        // Three broken cases all fall back to defaults: truncated JSON, an empty file that Gson
        // reads as null, and an unknown mode name that becomes a null mode.
        for (final String broken : new String[]{"{\"galleryMaxEntries\": ", "", "{\"screenshotStorageMode\": \"GIF\"}"}) {
            Files.writeString(file, broken);
            final ModConfig loaded = ModConfigManager.loadConfig(file);
            assertEquals(ModConfig.StorageMode.PNG, loaded.getScreenshotStorageMode(), broken);
            assertEquals(100, loaded.getGalleryMaxEntries(), broken);
        }
    }
}
