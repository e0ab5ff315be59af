// Stand-in for Minecraft 1.20.1's MinecraftClient (class_310): the one client, with its run directory,
// keyboard, textures and current screen, and the player, world and server once one is joined.
package net.minecraft;

import java.io.File;

public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public final class_309 field_1774 = new class_309();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;
    /**
     * Set by the stand-in game: the single-player world's server, or the server entry played on.
     */
    public class_1132 integratedServer;
    public class_642 currentServerEntry;
    private final class_1060 textureManager = new class_1060();

    public class_310(final File runDirectory) {
        this.field_1697 = runDirectory;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_1132 method_1576() {
        return integratedServer;
    }

    public class_642 method_1558() {
        return currentServerEntry;
    }

    /**
     * The old screen is told it is removed, then the new one is built for an 854x480 window.
     */
    public void method_1507(final class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 854, 480);
        }
    }
}
