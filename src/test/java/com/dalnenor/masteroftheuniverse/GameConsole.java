package com.dalnenor.masteroftheuniverse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Drives the stand-in game through its console, as a person would, and returns what each batch of
 * lines printed.
 */
final class GameConsole {
    /**
     * The helpers share this field and start replaces it, so they reach only the latest game.
     */
    static MinecraftServer server;

    private GameConsole() {
    }

    static void start(Path world) throws IOException {
        server = Main.start(world);
    }

    /**
     * Output is captured only while these lines run; finally restores System.out even if a line
     * throws.
     */
    static String run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                Main.run(line);
            }
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    static ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    /** A world whose only player is chosen and holds the sword from the castle chest in slot 1. */
    static ServerPlayer chosenWithSword(Path world, String name) throws Exception {
        start(world);
        // Tick 100 builds the castle and chooses the only player. Slot 1 is selected because the
        // compass takes slot 0.
        run("join " + name, "tick 100", "take " + name + " 192 65 96 13", "select " + name + " 1");
        return player(name);
    }
}
