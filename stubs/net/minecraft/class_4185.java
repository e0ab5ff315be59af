// Stand-in for Minecraft 1.20.1's ButtonWidget (class_4185) and its builder: runs its press action when
// clicked while active and visible.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    protected class_4185(final int x, final int y, final int width, final int height, final class_2561 message, final class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(final class_2561 message, final class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_25306() {
        onPress.onPress(this);
    }

    @Override
    public void method_25348(final double mouseX, final double mouseY) {
        method_25306();
    }

    @Override
    protected String describe() {
        return "[" + method_25369().getString() + "]" + (field_22763 ? "" : " (inactive)");
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /**
     * Keeps only the label, action, place and size; the game's builder can also set a tooltip and
     * narration.
     */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public class_7840(final class_2561 message, final class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(final int x, final int y, final int width, final int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
