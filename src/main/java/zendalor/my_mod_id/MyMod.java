package zendalor.my_mod_id;

import zendalor.my_mod_id.config.ModConfig;
import zendalor.my_mod_id.config.ModConfigManager;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public class MyMod implements ModInitializer {
    public static final String MOD_ID = "my_mod_id";
    public static final Path CONFIG_FILE_PATH = FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json");

    /**
     * The live settings: the screens change this object, and Save writes it to CONFIG_FILE_PATH.
     */
    public static ModConfig CONFIG = new ModConfig();

    @Override
    public void onInitialize() {
        CONFIG = ModConfigManager.loadConfig(CONFIG_FILE_PATH);
    }
}
