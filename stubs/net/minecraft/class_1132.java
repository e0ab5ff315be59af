// Stand-in for Minecraft 1.20.1's IntegratedServer (class_1132): the single-player world's server, known
// here only by its save's level name.
package net.minecraft;

public class class_1132 {
    private final class_5219 saveProperties;

    public class_1132(final String levelName) {
        this.saveProperties = () -> levelName;
    }

    public class_5219 method_27728() {
        return saveProperties;
    }
}
