// Stand-in for Minecraft 1.20.1's Biome (class_1959): only named as a type; the world keeps biome ids.
package net.minecraft;

public final class class_1959 {
    private class_1959() {
    }
}
