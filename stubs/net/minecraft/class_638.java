// Stand-in for Minecraft 1.20.1's ClientWorld (class_638): the dimension the player is in, and one biome
// for every block of it.
package net.minecraft;

public class class_638 {
    public class_2960 dimension = new class_2960("minecraft", "overworld");
    public class_2960 biome = new class_2960("minecraft", "plains");

    public class_5321<class_638> method_27983() {
        return new class_5321<>(dimension);
    }

    public class_6880<class_1959> method_23753(final class_2338 pos) {
        return new class_6880<>(new class_5321<>(biome));
    }
}
