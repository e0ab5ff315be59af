// Stand-in for Minecraft 1.20.1's Screen (class_437): keeps its title, size, client and children, and
// draws its drawables in the order they were added.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(final class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    /**
     * Runs on every setScreen: the children are built anew by method_25426.
     */
    public final void method_25423(final class_310 client, final int width, final int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        drawables.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_364 & class_4068> T method_37063(final T child) {
        drawables.add(child);
        return method_25429(child);
    }

    protected <T extends class_364> T method_25429(final T child) {
        if (!children.contains(child)) {
            children.add(child);
        }
        return child;
    }

    public List<class_364> method_25396() {
        return children;
    }

    /**
     * Draws nothing here; the game fills the screen with a dimming gradient or the dirt
     * background.
     */
    public void method_25420(final class_332 context) {
    }

    @Override
    public void method_25394(final class_332 context, final int mouseX, final int mouseY, final float delta) {
        for (final class_4068 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /**
     * The first child that takes the click ends it.
     */
    @Override
    public boolean method_25402(final double mouseX, final double mouseY, final int button) {
        // Unlike the game's screens, the child that takes the click is not made focused or
        // dragging.
        for (final class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25432() {
    }
}
