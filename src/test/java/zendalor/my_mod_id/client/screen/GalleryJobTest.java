/*
 * Tests the screenshot gallery end to end by typing commands into the game through GameSession and
 * checking what it prints. Before each test the shared screenshots folder is emptied and refilled
 * with three screenshots that differ in date and in where their geotag is kept. Each test then
 * opens the gallery with its key and checks one area: list order and details, copying and opening
 * the folder, renaming, filtering, or returning to the earlier screen. All tests share one run
 * directory and the static MyMod.CONFIG, so a test that changes a setting restores it in a finally
 * block.
 */
package zendalor.my_mod_id.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import zendalor.my_mod_id.GameSession;
import zendalor.my_mod_id.MyMod;
import zendalor.my_mod_id.geotag.PngGeotagUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.LocalDate;
import java.time.ZoneId;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_310;
import standin.Game;

class GalleryJobTest {
    private static final Path SHOTS = GameSession.RUN_DIR.resolve("screenshots");

    /**
     * a.png has its geotag inside, b.png has none, c.png has it in c.json; each from another day.
     */
    @BeforeEach
    void makeScreenshots() throws IOException {
        // Two escapes close a gallery that an earlier test left open over another screen. Then
        // every test starts in world Alpha.
        GameSession.run("esc", "esc", "world Alpha");
        Files.createDirectories(SHOTS);
        // Every test uses the same folder, so leftovers such as trip.png from the rename test are
        // deleted first.
        try (var files = Files.list(SHOTS)) {
            for (final Path file : files.toList()) {
                Files.delete(file);
            }
        }
        // a's geotag is written into its PNG and has no time, coordinates that become the
        // clipboard text, and a biome that only the biome filter matches.
        shot("a", "2026-01-05", "{\"x\":1.0,\"y\":2.0,\"z\":3.0,\"biome\":\"minecraft:Plains\",\"worldOrServer\":\"Alpha\"}");
        shot("b", "2026-03-01", null);
        // c's geotag lives only in c.json, so readGeotag finds no embedded chunk and falls back to
        // this file.
        Files.writeString(SHOTS.resolve("c.json"), "{\"timestampIso\":\"2026-06-01T10:00:00Z\",\"x\":-4.5,\"y\":64.0,\"z\":12.25,"
                + "\"yaw\":90.0,\"pitch\":-15.0,\"dimension\":\"minecraft:the_end\",\"biome\":\"minecraft:end_highlands\",\"worldOrServer\":\"Beta\"}");
        shot("c", "2026-06-01", null);
    }

    private static void shot(final String name, final String day, final String geotag) throws IOException {
        final File file = SHOTS.resolve(name + ".png").toFile();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", file);
        if (geotag != null) {
            PngGeotagUtil.writeGeotagJsonToPng(file.toPath(), geotag);
        }
        // Each file's modification time is set to local midnight of its day. This gives the
        // newest-first order c, b, a, and those are the days the date filter compares.
        Files.setLastModifiedTime(file.toPath(), FileTime.from(LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault()).toInstant()));
    }

    @Test
    void keyOpensTheListWithPreviewAndGeotag() {
        final String shown = GameSession.run("key Open Screenshot Gallery", "show");
        // "> " marks the selected entry, which is the newest one when the gallery opens.
        assertTrue(shown.contains("> c.png\n  b.png\n  a.png"), shown);
        // 64x32 is the size of the image drawn by shot, shown as the preview size.
        assertTrue(shown.contains("64x32"), shown);
        // These details come from c.json. Coordinates print with two decimals, so -4.5 becomes
        // -4.50, and yaw and pitch print with one.
        assertTrue(shown.contains("Time: 2026-06-01T10:00:00Z\nDimension: minecraft:the_end\nBiome: minecraft:end_highlands\n"
                + "XYZ: -4.50 64.00 12.25\nYaw/Pitch: 90.0 -15.0\nWorld/Server: Beta"), shown);
        // Entries are numbered from 1, so select 2 picks b.png, which has no geotag and leaves
        // Copy Coords inactive.
        assertTrue(GameSession.run("select 2", "show").contains("b.png\nNo geotag data\n[Copy Coords] (inactive)"));

        // Even a limit of 0 lists the newest screenshot and nothing else. The esc closes the open
        // gallery so that the key reopens it with the new limit.
        MyMod.CONFIG.setGalleryMaxEntries(0);
        try {
            final String limited = GameSession.run("esc", "key Open Screenshot Gallery", "show");
            assertTrue(limited.contains("> c.png\n") && !limited.contains("b.png"), limited);
        } finally {
            // 100 is the default, as ModConfigJobTest's load check shows.
            MyMod.CONFIG.setGalleryMaxEntries(100);
        }
    }

    @Test
    void copyCoordsAndOpenFolder() {
        GameSession.run("key Open Screenshot Gallery", "click Copy Coords");
        // The clipboard gets the selected entry's coordinates in the same two-decimal form used
        // for XYZ.
        assertEquals("-4.50 64.00 12.25", class_310.method_1551().field_1774.method_1460());
        assertTrue(GameSession.run("click Open Folder").contains("[Open] " + SHOTS.toFile().getAbsolutePath()));
    }

    @Test
    void renameMovesTheJsonAlongAndRefusesTakenNames() {
        // Rename with an empty field leaves c.png where it is.
        GameSession.run("key Open Screenshot Gallery", "click Rename");
        assertTrue(Files.exists(SHOTS.resolve("c.png")), "an empty name does nothing");

        // Renaming moves c.json along with c.png, and the entry still shows Beta, now read from
        // trip.json.
        final String renamed = GameSession.run("type Rename = trip", "click Rename", "show");
        assertTrue(Files.exists(SHOTS.resolve("trip.png")) && Files.exists(SHOTS.resolve("trip.json")));
        assertFalse(Files.exists(SHOTS.resolve("c.png")) || Files.exists(SHOTS.resolve("c.json")));
        assertTrue(renamed.contains("> trip.png\n") && renamed.contains("World/Server: Beta"), renamed);

        // trip.png is now first and b.png second. a.png already exists, so the rename is refused
        // with a chat message and b.png stays.
        final String refused = GameSession.run("select 2", "type Rename = a", "click Rename");
        assertTrue(refused.contains("[Chat] A screenshot with that name already exists"), refused);
        assertTrue(Files.exists(SHOTS.resolve("b.png")));
    }

    @Test
    void filtersNarrowTheListAndClearShowsAll() {
        GameSession.run("key Open Screenshot Gallery");
        // Both bounds are inclusive: b's day 2026-03-01 equals the "to" date and stays, while a
        // (January) and c (June) drop out.
        final String dated = GameSession.run("click Filter", "type Date from = 2026-02-01", "type Date to = 2026-03-01", "click Apply", "show");
        assertTrue(dated.contains("> b.png\n") && !dated.contains("a.png") && !dated.contains("c.png"), dated);

        // Clear drops the dates from the previous filter. "BET" matches Beta regardless of case.
        final String byName = GameSession.run("click Filter", "click Clear", "type World or server = BET", "click Apply", "show");
        assertTrue(byName.contains("> c.png\n") && !byName.contains("a.png") && !byName.contains("b.png"), byName);

        // "plains" matches a's minecraft:Plains regardless of case and as part of the name.
        final String byBiome = GameSession.run("click Filter", "click Clear", "type Biome filter = plains", "click Apply", "show");
        assertTrue(byBiome.contains("> a.png\n") && !byBiome.contains("b.png") && !byBiome.contains("c.png"), byBiome);

        // Clear on its own, without Apply, lists all three again.
        assertTrue(GameSession.run("click Filter", "click Clear", "show").contains("> c.png\n  b.png\n  a.png"));
    }

    @Test
    void doneAndEscReturnToTheScreenBefore() {
        // The gallery is opened over the Mod Menu settings screen, and Done and Esc must each lead
        // back to it.
        GameSession.run("modmenu", "key Open Screenshot Gallery", "click Done");
        assertTrue(Game.show().startsWith("=== Screenshot Waypoints ==="));
        GameSession.run("key Open Screenshot Gallery", "esc");
        assertTrue(Game.show().startsWith("=== Screenshot Waypoints ==="));
    }
}
