// Stand-in for Minecraft 1.20.1's TextureManager (class_1060): keeps the dynamic textures under the ids
// it hands out.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1043> textures = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    /**
     * Each registration under a prefix gets the next number, as "minecraft:dynamic/prefix_n".
     */
    public class_2960 method_4617(final String prefix, final class_1043 texture) {
        final int n = counters.merge(prefix, 1, Integer::sum);
        final class_2960 id = new class_2960("minecraft", "dynamic/" + prefix + "_" + n);
        textures.put(id, texture);
        return id;
    }

    public void method_4615(final class_2960 id) {
        textures.remove(id);
    }

    public class_1043 getTexture(final class_2960 id) {
        return textures.get(id);
    }
}
