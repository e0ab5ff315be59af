// Stand-in for Minecraft 1.20.1's Identifier (class_2960): a namespace and a path, shown as "namespace:path".
package net.minecraft;

public record class_2960(String namespace, String path) {
    /**
     * An id without a namespace is in "minecraft", as in the game.
     */
    public static class_2960 parse(final String id) {
        final int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
