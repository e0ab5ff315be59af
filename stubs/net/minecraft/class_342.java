// Stand-in for Minecraft 1.20.1's TextFieldWidget (class_342): keeps its text and placeholder.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private class_2561 placeholder;

    public class_342(final class_327 textRenderer, final int x, final int y, final int width, final int height, final class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_47404(final class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Stand-in only: lets the stand-in game find a field by what it shows while empty.
     */
    public class_2561 getPlaceholder() {
        return placeholder;
    }

    public void method_1852(final String text) {
        this.text = text;
    }

    public String method_1882() {
        return text;
    }

    @Override
    protected String describe() {
        final String shown = text.isEmpty() && placeholder != null ? "(" + placeholder.getString() + ")" : "\"" + text + "\"";
        return "{" + method_25369().getString() + ": " + shown + "}" + (field_22763 ? "" : " (inactive)");
    }
}
