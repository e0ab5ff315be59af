package zendalor.my_mod_id;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.Game;

/**
 * Starts the mod once per test run in the stand-in game, as the README's start command does, and
 * types commands into it. MyMod's settings path is fixed when it loads, so all tests share one run
 * directory.
 */
public final class GameSession {
    public static final Path RUN_DIR;

    static {
        try {
            RUN_DIR = Files.createTempDirectory("my_mod_id-run");
            Game.start(RUN_DIR);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private GameSession() {
    }

    /**
     * Runs each command and returns what the game printed.
     */
    public static String run(final String... commands) {
        final PrintStream console = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (final String command : commands) {
                Game.run(command);
            }
        } finally {
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }
}
