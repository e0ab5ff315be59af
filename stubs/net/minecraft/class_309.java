// Stand-in for Minecraft 1.20.1's Keyboard (class_309): the clipboard keeps what was set and says so.
package net.minecraft;

public class class_309 {
    private String clipboard = "";

    public void method_1455(final String text) {
        clipboard = text;
        System.out.println("[Clipboard] " + text);
    }

    public String method_1460() {
        return clipboard;
    }
}
