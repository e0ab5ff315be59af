// The stand-in game: starts the mods on the classpath as Fabric Loader does, plays Mixin's part for
// their injections, and lets a person drive the client with one typed command a line.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Game {
    private static final String COMMANDS = "world NAME | server NAME | pos X Y Z | look YAW PITCH | dimension ID | biome ID"
            + " | screenshot | key NAME | modmenu | show | click LABEL | type FIELD = TEXT | select N | esc | quit";

    private static List<Class<?>> mixinClasses;
    private static class_310 client;

    private Game() {
    }

    public static void main(final String[] args) throws IOException {
        start(Path.of(args.length > 0 ? args[0] : "run"));
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            System.out.println("> " + line.trim());
            final class_437 before = client.field_1755;
            try {
                run(line);
            } catch (final RuntimeException e) {
                System.out.println("Error: " + e);
            }
            if (client.field_1755 != before) {
                System.out.println("[Screen] " + (client.field_1755 == null ? "closed" : client.field_1755.method_25440().getString()));
            }
        }
    }

    /**
     * As Fabric Loader starts a client: the config folder is <run dir>/config, then every "main"
     * entrypoint runs, then every "client" one.
     */
    public static void start(final Path runDir) throws IOException {
        Files.createDirectories(runDir);
        FabricLoader.getInstance().setConfigDir(runDir.resolve("config"));
        client = new class_310(runDir.toFile());
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        System.out.println("Started in " + runDir.toAbsolutePath() + " (commands: " + COMMANDS + ")");
    }

    public static void run(final String line) {
        final String[] words = line.trim().split("\\s+", 2);
        final String command = words[0].toLowerCase();
        final String rest = words.length > 1 ? words[1].trim() : "";
        final String[] values = rest.split("\\s+");
        final class_746 player = client.field_1724;
        if (List.of("pos", "look", "dimension", "biome").contains(command) && player == null) {
            System.out.println("No player: join a world or server first");
            return;
        }
        switch (command) {
            case "" -> { }
            case "world", "server" -> {
                client.integratedServer = command.equals("world") ? new class_1132(rest) : null;
                client.currentServerEntry = command.equals("server") ? new class_642(rest, "localhost", false) : null;
                if (player == null) {
                    client.field_1724 = new class_746();
                    client.field_1687 = new class_638();
                }
                System.out.println("Playing on " + command + " " + rest);
            }
            case "pos" -> {
                player.x = Double.parseDouble(values[0]);
                player.y = Double.parseDouble(values[1]);
                player.z = Double.parseDouble(values[2]);
            }
            case "look" -> {
                player.yaw = Float.parseFloat(values[0]);
                player.pitch = Float.parseFloat(values[1]);
            }
            case "dimension" -> client.field_1687.dimension = class_2960.parse(rest);
            case "biome" -> client.field_1687.biome = class_2960.parse(rest);
            case "screenshot", "f2" -> class_318.method_1659(client.field_1697, message -> System.out.println("[Chat] " + message.getString()));
            case "key" -> pressKey(rest);
            case "modmenu" -> {
                for (final ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    // Every modmenu entrypoint's screen is opened in turn, each with the one
                    // before as its parent, so the last is left showing; Mod Menu opens only the
                    // screen of the mod a person picks from its list.
                    client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
                }
            }
            case "show" -> System.out.print(show());
            case "click" -> click(rest);
            case "type" -> type(rest);
            case "select" -> select(Integer.parseInt(rest));
            case "esc" -> {
                if (client.field_1755 != null) {
                    client.field_1755.method_25419();
                }
            }
            default -> System.out.println("Unknown command: " + command + " (commands: " + COMMANDS + ")");
        }
    }

    /**
     * The screen's title, then every line it draws, with its widgets and list rows in draw order.
     */
    public static String show() {
        final class_437 screen = client.field_1755;
        if (screen == null) {
            return client.field_1724 == null ? "(title screen)\n" : "(in game, no screen)\n";
        }
        final class_332 context = new class_332();
        screen.method_25394(context, -1, -1, 0.0F);
        return "=== " + screen.method_25440().getString() + " ===\n" + String.join("\n", context.lines) + "\n";
    }

    /**
     * Presses a binding found by its translation key or its English name, then runs one client tick.
     */
    private static void pressKey(final String name) {
        for (final class_304 binding : KeyBindingHelper.REGISTERED) {
            if (name.equalsIgnoreCase(binding.method_1431()) || name.equalsIgnoreCase(class_2561.method_43471(binding.method_1431()).getString())) {
                binding.press();
                // One press, then one end-of-tick event; the game fires this event on every tick,
                // whether or not a key was pressed.
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                return;
            }
        }
        System.out.println("No key binding named " + name);
    }

    private static void click(final String label) {
        final class_339 button = find(class_4185.class, label);
        if (button != null && !clickAt(button.method_46426() + button.method_25368() / 2, button.method_46427() + button.method_25364() / 2)) {
            System.out.println("[" + label + "] did not take the click: it is inactive or hidden");
        }
    }

    private static void type(final String rest) {
        final String[] parts = (rest + " ").split("=", 2);
        final class_339 field = find(class_342.class, parts[0].trim());
        if (field != null && field.field_22764) {
            ((class_342) field).method_1852(parts.length > 1 ? parts[1].trim() : "");
        } else if (field != null) {
            System.out.println("The field is hidden");
        }
    }

    /**
     * Clicks the middle of row N (from 1) of the screen's list.
     */
    private static void select(final int n) {
        for (final class_364 child : screen().method_25396()) {
            if (child instanceof class_4280<?> list) {
                if (!clickAt(list.method_25342() + 10, list.method_25337(n - 1) + list.getItemHeight() / 2)) {
                    System.out.println("No row " + n + " to click in the list");
                }
                return;
            }
        }
        System.out.println("This screen has no list");
    }

    private static boolean clickAt(final double x, final double y) {
        return screen().method_25402(x, y, 0);
    }

    private static class_437 screen() {
        return java.util.Objects.requireNonNull(client.field_1755, "No screen is open");
    }

    /**
     * A widget whose label, or a field whose placeholder, is the text given, in any case; a visible
     * one wins over a hidden one.
     */
    private static class_339 find(final Class<? extends class_339> type, final String label) {
        class_339 found = null;
        for (final class_364 child : screen().method_25396()) {
            if (type.isInstance(child)) {
                final class_339 widget = (class_339) child;
                final class_2561 placeholder = widget instanceof class_342 field ? field.getPlaceholder() : null;
                final boolean matches = label.equalsIgnoreCase(widget.method_25369().getString())
                        || placeholder != null && label.equalsIgnoreCase(placeholder.getString());
                if (matches && (found == null || !found.field_22764)) {
                    found = widget;
                }
            }
        }
        if (found == null) {
            System.out.println("No " + (type == class_342.class ? "text field" : "button") + " labelled " + label);
        }
        return found;
    }

    /**
     * Mixin's part: runs every @Inject handler of the mods' mixins that names this method. Intermediary
     * method names are unique across the game, so the name alone picks the target. The handler gets
     * the method's arguments and a CallbackInfo, as Mixin passes them.
     */
    public static void applyInjections(final String method, final Object... args) throws ReflectiveOperationException {
        for (final Class<?> mixin : mixinClasses()) {
            for (final Method handler : mixin.getDeclaredMethods()) {
                final Inject inject = handler.getAnnotation(Inject.class);
                if (inject != null && Arrays.asList(inject.method()).contains(method)) {
                    final Object[] withInfo = Arrays.copyOf(args, args.length + 1);
                    withInfo[args.length] = new CallbackInfo(method, inject.cancellable());
                    handler.setAccessible(true);
                    // A null receiver lets only static handlers run, and a cancel on the
                    // CallbackInfo is not acted on; Mixin runs instance handlers on the target
                    // object and returns early on a cancel when the injection is cancellable.
                    handler.invoke(null, withInfo);
                }
            }
        }
    }

    /**
     * The classes that each mod's mixin configs list under "mixins" and "client", in their package.
     */
    private static synchronized List<Class<?>> mixinClasses() throws ReflectiveOperationException {
        if (mixinClasses == null) {
            final List<Class<?>> found = new ArrayList<>();
            for (final JsonObject mod : FabricLoader.getInstance().getModMetadata()) {
                for (final JsonElement entry : mod.has("mixins") ? mod.getAsJsonArray("mixins") : new com.google.gson.JsonArray()) {
                    // An object entry's environment field is not read, so its config loads
                    // whatever the side; Fabric Loader skips configs meant for another
                    // environment.
                    final String name = entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString();
                    final JsonObject config = java.util.Objects.requireNonNull(FabricLoader.readJsonResource(name), "No mixin config " + name);
                    for (final String side : List.of("mixins", "client")) {
                        if (config.has(side)) {
                            for (final JsonElement mixin : config.getAsJsonArray(side)) {
                                found.add(Class.forName(config.get("package").getAsString() + "." + mixin.getAsString()));
                            }
                        }
                    }
                }
            }
            mixinClasses = found;
        }
        return mixinClasses;
    }
}
