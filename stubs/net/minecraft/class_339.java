// Stand-in for Minecraft 1.20.1's ClickableWidget (class_339): a widget with a place, a label, and the
// active and visible flags. Drawing it adds one line that describes it.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068 {
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;

    protected class_339(final int x, final int y, final int width, final int height, final class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(final class_2561 message) {
        this.message = message;
    }

    @Override
    public void method_25394(final class_332 context, final int mouseX, final int mouseY, final float delta) {
        if (field_22764) {
            context.add(x, y, describe());
        }
    }

    /**
     * Stand-in only: the line that stands for this widget when it is drawn.
     */
    protected abstract String describe();

    /**
     * Only an active, visible widget takes a click, and only inside its bounds.
     */
    @Override
    public boolean method_25402(final double mouseX, final double mouseY, final int button) {
        if (field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height) {
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void method_25348(final double mouseX, final double mouseY) {
    }
}
