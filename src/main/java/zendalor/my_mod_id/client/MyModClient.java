/*
 * Registers one key binding on the client and hooks the end of every client tick, where each
 * pending press of that key opens a new gallery screen built from client.field_1755.
 */
package zendalor.my_mod_id.client;

import zendalor.my_mod_id.client.screen.ScreenshotGalleryScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class MyModClient implements ClientModInitializer {
    /**
     * Static so that the tick listener, registered once in onInitializeClient, reads the same
     * binding. It stays null until that method has run.
     */
    private static class_304 openGalleryKey;

    @Override
    public void onInitializeClient() {
        openGalleryKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.my_mod_id.open_gallery", class_3675.class_307.field_1668, GLFW.GLFW_KEY_G, "category.my_mod_id"));

        // The game counts presses; each one taken at the end of a tick opens the gallery over the
        // screen shown then.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (openGalleryKey.method_1436()) {
                client.method_1507(new ScreenshotGalleryScreen(client.field_1755));
            }
        });
    }
}
