// Stand-in for Minecraft 1.20.1's ScreenshotRecorder (class_318): saves a real PNG of a made-up frame
// into <run dir>/screenshots, under the game's date-and-time file name.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;
import java.util.function.Consumer;

import standin.Game;

public class class_318 {
    private static final DateTimeFormatter FILE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss");

    private class_318() {
    }

    public static void method_1659(final File gameDirectory, final Consumer<class_2561> messageReceiver) {
        method_1662(gameDirectory, null, messageReceiver);
    }

    private static void method_1662(final File gameDirectory, final String fileName, final Consumer<class_2561> messageReceiver) {
        final class_1011 image = takeScreenshot();
        final File folder = new File(gameDirectory, "screenshots");
        folder.mkdir();
        final File file = fileName == null ? nextFileName(folder) : new File(folder, fileName);
        // The game runs this on its IO worker thread; the stand-in runs it at once.
        method_1661(image, file, messageReceiver);
    }

    private static void method_1661(final class_1011 image, final File file, final Consumer<class_2561> messageReceiver) {
        try {
            image.method_4325(file);
            // Mixin's part: injections before the first message, the success message, run here.
            Game.applyInjections("method_1661", image, file, messageReceiver);
            messageReceiver.accept(class_2561.method_43470("Saved screenshot as " + file.getName()));
        } catch (final Exception e) {
            messageReceiver.accept(class_2561.method_43470("Couldn't save screenshot: " + e.getMessage()));
        } finally {
            image.close();
        }
    }

    /**
     * The frame's colour comes from the player's place, so shots from different places differ.
     */
    private static class_1011 takeScreenshot() {
        final class_746 player = class_310.method_1551().field_1724;
        final int colour = player == null ? 0x203040 : Objects.hash(player.x, player.y, player.z, player.yaw, player.pitch);
        final BufferedImage frame = new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                frame.setRGB(x, y, colour + y);
            }
        }
        return new class_1011(frame);
    }

    /**
     * A second shot in the same second gets "_2", then "_3", and so on.
     */
    private static File nextFileName(final File folder) {
        final String time = LocalDateTime.now().format(FILE_TIME);
        for (int i = 1; ; i++) {
            final File file = new File(folder, time + (i == 1 ? "" : "_" + i) + ".png");
            if (!file.exists()) {
                return file;
            }
        }
    }
}
