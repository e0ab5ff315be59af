// Stand-in for Minecraft 1.20.1's NativeImage (class_1011): an image in memory, read from and written to
// real PNG files with ImageIO.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final BufferedImage image;

    public class_1011(final BufferedImage image) {
        this.image = image;
    }

    public static class_1011 method_4309(final InputStream in) throws IOException {
        final BufferedImage read = ImageIO.read(in);
        if (read == null) {
            throw new IOException("Not an image");
        }
        return new class_1011(read);
    }

    public int method_4307() {
        return image.getWidth();
    }

    public int method_4323() {
        return image.getHeight();
    }

    public void method_4325(final File file) throws IOException {
        ImageIO.write(image, "png", file);
    }

    @Override
    public void close() {
    }
}
