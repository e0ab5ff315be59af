/*
 * Registers with the Mod Menu API, supplying a factory that builds a ModConfigScreen around
 * whichever parent screen Mod Menu passes in.
 */
package zendalor.my_mod_id.client.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import zendalor.my_mod_id.client.screen.ModConfigScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<class_437> getModConfigScreenFactory() {
        return ModConfigScreen::new;
    }
}
