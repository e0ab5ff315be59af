// Stand-in for Minecraft 1.20.1's KeyBinding (class_304): counts presses of its key until the mod takes
// them with wasPressed.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private int timesPressed;

    public class_304(final String translationKey, final class_3675.class_307 type, final int code, final String category) {
        this.translationKey = translationKey;
    }

    public String method_1431() {
        return translationKey;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /**
     * Stand-in only: one press of the bound key, as the game's key handling counts it.
     */
    public void press() {
        timesPressed++;
    }
}
