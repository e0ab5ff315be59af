// Stand-in for Fabric Loader's ModInitializer: the type of a mod's "main" entrypoint.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
