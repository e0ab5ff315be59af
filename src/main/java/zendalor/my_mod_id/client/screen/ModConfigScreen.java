/*
 * Shows a screen of buttons that edit the shared MyMod.CONFIG object directly: one cycles the
 * screenshot storage mode and three flip write flags, each relabelling itself from the new value.
 * Only the Save button writes the config to MyMod.CONFIG_FILE_PATH through ModConfigManager before
 * returning to the parent screen. Cancel and method_25419 return without writing anything to disk.
 * The label helpers read the live config on every call, so each label reflects the value at the
 * moment it is built.
 */
package zendalor.my_mod_id.client.screen;

import zendalor.my_mod_id.MyMod;
import zendalor.my_mod_id.config.ModConfig;
import zendalor.my_mod_id.config.ModConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class ModConfigScreen extends class_437 {
    /**
     * Screen to return to from Save, Cancel or method_25419; it is used only as the argument to
     * method_1507.
     */
    private final class_437 parent;
    private class_4185 storageModeButton;
    private class_4185 writeCoordsButton;
    private class_4185 writeBiomeButton;
    private class_4185 writeYawPitchButton;

    public ModConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Screenshot Waypoints"));
        this.parent = parent;
    }

    /**
     * Lays out a centred column of 220x20 buttons, 26 pixels apart, with a 40-pixel step before
     * Save; e.g. for a field_22789 of 400, x = 90 and the rows sit at y 50, 76, 102, 128, then 168
     * and 194.
     */
    @Override
    protected void method_25426() {
        int buttonWidth = 220;
        int buttonHeight = 20;
        int x = (this.field_22789 - buttonWidth) / 2;
        int y = 50;

        this.storageModeButton = this.method_37063(
                class_4185.method_46430(getStorageModeText(), button -> {
                    ModConfig cfg = MyMod.CONFIG;
                    // Any mode other than PNG becomes PNG, so the two alternate: PNG goes to JSON
                    // and JSON goes back to PNG.
                    cfg.setScreenshotStorageMode(cfg.getScreenshotStorageMode() == ModConfig.StorageMode.PNG
                            ? ModConfig.StorageMode.JSON
                            : ModConfig.StorageMode.PNG);
                    // Relabels after the setter so the text shows the new mode rather than the old
                    // one.
                    button.method_25355(getStorageModeText());
                }).method_46434(x, y, buttonWidth, buttonHeight).method_46431()
        );
        y += 26;

        this.writeCoordsButton = this.method_37063(
                class_4185.method_46430(getWriteCoordsText(), button -> {
                    ModConfig cfg = MyMod.CONFIG;
                    cfg.setWriteCoords(!cfg.isWriteCoords());
                    button.method_25355(getWriteCoordsText());
                }).method_46434(x, y, buttonWidth, buttonHeight).method_46431()
        );
        y += 26;

        this.writeBiomeButton = this.method_37063(
                class_4185.method_46430(getWriteBiomeText(), button -> {
                    ModConfig cfg = MyMod.CONFIG;
                    cfg.setWriteBiome(!cfg.isWriteBiome());
                    button.method_25355(getWriteBiomeText());
                }).method_46434(x, y, buttonWidth, buttonHeight).method_46431()
        );
        y += 26;

        this.writeYawPitchButton = this.method_37063(
                class_4185.method_46430(getWriteYawPitchText(), button -> {
                    ModConfig cfg = MyMod.CONFIG;
                    cfg.setWriteYawPitch(!cfg.isWriteYawPitch());
                    button.method_25355(getWriteYawPitchText());
                }).method_46434(x, y, buttonWidth, buttonHeight).method_46431()
        );
        y += 40;

        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Save"), button -> {
                    // Persists the in-memory config, which the toggles have already changed,
                    // before leaving.
                    ModConfigManager.saveConfig(MyMod.CONFIG, MyMod.CONFIG_FILE_PATH);
                    // Navigation goes through field_22787, so it is checked first; if it is null,
                    // the screen stays open.
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(this.parent);
                    }
                }).method_46434(x, y, buttonWidth, buttonHeight).method_46431()
        );
        y += 26;

        this.method_37063(
                class_4185.method_46430(class_5244.field_24335, button -> {
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(this.parent);
                    }
                }).method_46434(x, y, buttonWidth, buttonHeight).method_46431()
        );
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws the background first and the title centred at y 20 next, then super draws the
        // buttons on top.
        this.method_25420(context);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Returns to the parent as Cancel does, without saving.
     */
    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    private class_2561 getStorageModeText() {
        // Uses the enum constant's name, so the label reads e.g. "Storage: PNG".
        return class_2561.method_43470("Storage: " + MyMod.CONFIG.getScreenshotStorageMode().name());
    }

    private class_2561 getWriteCoordsText() {
        return class_2561.method_43470("Write coords: " + (MyMod.CONFIG.isWriteCoords() ? "ON" : "OFF"));
    }

    private class_2561 getWriteBiomeText() {
        return class_2561.method_43470("Write biome: " + (MyMod.CONFIG.isWriteBiome() ? "ON" : "OFF"));
    }

    private class_2561 getWriteYawPitchText() {
        return class_2561.method_43470("Write yaw/pitch: " + (MyMod.CONFIG.isWriteYawPitch() ? "ON" : "OFF"));
    }
}
