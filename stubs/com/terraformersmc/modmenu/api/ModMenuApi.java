// Stand-in for Mod Menu's ModMenuApi: the type of a mod's "modmenu" entrypoint.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /**
     * A mod without a settings screen gives a factory that builds none.
     */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
