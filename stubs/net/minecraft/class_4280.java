// Stand-in for Minecraft 1.20.1's AlwaysSelectedEntryListWidget (class_4280) and its entry: keeps its
// entries, its place and one selected entry. It does not scroll.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_4280<E extends class_4280.class_4281<E>> implements class_364, class_4068 {
    protected final class_310 field_22740;
    protected int field_22742;
    protected int field_22743;
    protected int field_19085;
    protected int field_19086;
    protected int field_19087;
    protected int field_19088;
    protected final int field_22741;
    private final List<E> entries = new ArrayList<>();
    private E selected;

    public class_4280(final class_310 client, final int width, final int height, final int top, final int bottom, final int itemHeight) {
        this.field_22740 = client;
        this.field_22742 = width;
        this.field_22743 = height;
        this.field_19085 = top;
        this.field_19086 = bottom;
        this.field_19088 = 0;
        this.field_19087 = width;
        this.field_22741 = itemHeight;
    }

    /**
     * Ignored here, while the game stores this flag.
     */
    public void method_31322(final boolean renderBackground) {
    }

    protected void method_25339() {
        entries.clear();
        selected = null;
    }

    protected int method_25321(final E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int method_25322() {
        return 220;
    }

    protected int method_25329() {
        return field_22742 / 2 + 124;
    }

    public void method_25313(final E entry) {
        selected = entry;
    }

    public E method_25336() {
        return selected;
    }

    public int method_25342() {
        return field_19088 + field_22742 / 2 - method_25322() / 2 + 2;
    }

    public int method_25337(final int index) {
        return field_19085 + 4 + index * field_22741;
    }

    /**
     * Stand-in only: the height of one row.
     */
    public int getItemHeight() {
        return field_22741;
    }

    /**
     * Rows start 4 pixels below the top, one every itemHeight, inside the row width and left of the
     * scrollbar.
     */
    protected final E method_25308(final double x, final double y) {
        final int halfRow = method_25322() / 2;
        final int center = field_19088 + field_22742 / 2;
        // No header height or scroll amount enters the offset; the game subtracts the one and adds
        // the other.
        final int offset = (int) Math.floor(y - field_19085) - 4;
        final int index = offset / field_22741;
        return x < method_25329() && x >= center - halfRow && x <= center + halfRow && offset >= 0 && index < entries.size()
                ? entries.get(index)
                : null;
    }

    @Override
    public boolean method_25402(final double mouseX, final double mouseY, final int button) {
        // The row is selected without first calling the entry's own method_25402, which the game's
        // list does.
        final E entry = method_25308(mouseX, mouseY);
        if (entry != null) {
            method_25313(entry);
            return true;
        }
        return false;
    }

    @Override
    public void method_25394(final class_332 context, final int mouseX, final int mouseY, final float delta) {
        final int rowLeft = method_25342();
        for (int i = 0; i < entries.size(); i++) {
            final int rowTop = method_25337(i);
            if (rowTop + field_22741 > field_19086) {
                context.add(rowLeft, rowTop, "  (" + (entries.size() - i) + " more below)");
                break;
            }
            context.prefix = entries.get(i) == selected ? "> " : "  ";
            // hovered is always false here; the game passes whether the mouse is over the row.
            entries.get(i).method_25343(context, i, rowTop, rowLeft, method_25322(), field_22741 - 4, mouseX, mouseY, false, delta);
            context.prefix = "";
        }
    }

    public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
        public abstract class_2561 method_37006();

        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                                          int mouseX, int mouseY, boolean hovered, float tickDelta);
    }
}
