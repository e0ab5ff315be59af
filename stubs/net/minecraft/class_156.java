// Stand-in for Minecraft 1.20.1's Util (class_156): the operating system, whose open only says what it
// would open.
package net.minecraft;

import java.io.File;

public final class class_156 {
    private class_156() {
    }

    public static class_158 method_668() {
        return class_158.field_1133;
    }

    public enum class_158 {
        field_1133;

        public void method_672(final File file) {
            System.out.println("[Open] " + file.getAbsolutePath());
        }
    }
}
