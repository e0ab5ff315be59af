package zendalor.my_mod_id.mixin;

import zendalor.my_mod_id.client.geotag.ClientScreenshotGeotagService;

import java.io.File;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_2561;
import net.minecraft.class_318;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_318.class)
public abstract class ScreenshotRecorderMixin {
    /**
     * method_1661 is the lambda of saveScreenshotInner that the IO worker runs: it writes the PNG,
     * then sends the success message, the first Consumer.accept. Injecting before that message hands
     * over a file that is on disk; a failed write sends only the failure message, so nothing runs.
     */
    @Inject(method = "method_1661", at = @At(value = "INVOKE", target = "Ljava/util/function/Consumer;accept(Ljava/lang/Object;)V", ordinal = 0))
    private static void my_mod_id$onScreenshotSaved(final class_1011 image, final File file, final Consumer<class_2561> messageReceiver,
                                                    final CallbackInfo ci) {
        ClientScreenshotGeotagService.onScreenshotSaved(file.toPath());
    }
}
