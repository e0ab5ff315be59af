// Stand-in for Minecraft 1.20.1's ClientPlayerEntity (class_746): where the player stands and looks,
// and the chat lines it is sent.
package net.minecraft;

public class class_746 {
    public double x;
    public double y = 64;
    public double z;
    public float yaw;
    public float pitch;

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void method_7353(final class_2561 message, final boolean overlay) {
        System.out.println("[Chat] " + message.getString());
    }
}
