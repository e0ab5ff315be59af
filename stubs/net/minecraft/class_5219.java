// Stand-in for Minecraft 1.20.1's SaveProperties (class_5219): a save's level name.
package net.minecraft;

@FunctionalInterface
public interface class_5219 {
    String method_150();
}
