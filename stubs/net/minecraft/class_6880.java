// Stand-in for Minecraft 1.20.1's RegistryEntry (class_6880): an entry known by its key.
package net.minecraft;

import java.util.Optional;

public final class class_6880<T> {
    private final class_5321<T> key;

    public class_6880(final class_5321<T> key) {
        this.key = key;
    }

    public Optional<class_5321<T>> method_40230() {
        return Optional.ofNullable(key);
    }
}
