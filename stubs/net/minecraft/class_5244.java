// Stand-in for Minecraft 1.20.1's ScreenTexts (class_5244): the game's shared button labels.
package net.minecraft;

public final class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_43470("Done");
    public static final class_2561 field_24335 = class_2561.method_43470("Cancel");

    private class_5244() {
    }
}
