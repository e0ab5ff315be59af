// Stand-in for Minecraft 1.20.1's DrawContext (class_332): records what is drawn as lines of text, in
// draw order, so the stand-in game can show a screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_332 {
    public final List<String> lines = new ArrayList<>();
    /**
     * Set by a list while it draws its selected entry, so that entry's lines are marked.
     */
    public String prefix = "";
    private final Set<String> drawn = new HashSet<>();

    public void add(final int x, final int y, final String line) {
        // The same thing drawn twice at one place looks the same on screen, so it is listed once.
        if (drawn.add(x + "," + y + ":" + prefix + line)) {
            lines.add(prefix + line);
        }
    }

    public void method_27534(final class_327 renderer, final class_2561 text, final int centerX, final int y, final int color) {
        add(centerX, y, text.getString());
    }

    public int method_27535(final class_327 renderer, final class_2561 text, final int x, final int y, final int color) {
        add(x, y, text.getString());
        return x;
    }

    public void method_25294(final int x1, final int y1, final int x2, final int y2, final int color) {
    }

    public void method_25290(final class_2960 texture, final int x, final int y, final float u, final float v,
                             final int width, final int height, final int textureWidth, final int textureHeight) {
        final class_1011 image = class_310.method_1551().method_1531().getTexture(texture).method_4525();
        add(x, y, "[image " + texture + ", " + image.method_4307() + "x" + image.method_4323()
                + ", drawn " + width + "x" + height + "]");
    }
}
