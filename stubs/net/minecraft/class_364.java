// Stand-in for Minecraft 1.20.1's Element (class_364): something on a screen that takes mouse clicks.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(final double mouseX, final double mouseY, final int button) {
        return false;
    }
}
