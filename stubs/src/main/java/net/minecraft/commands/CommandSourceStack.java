// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and where its feedback goes (printed).
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public record CommandSourceStack(MinecraftServer getServer, ServerPlayer player) {
    public Vec3 getPosition() { return player.position(); }

    /**
     * Ignores broadcast; Minecraft also tells operators when true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        System.out.println("[" + player + " command] " + message.get().getString());
    }

    public void sendFailure(Component message) { System.out.println("[" + player + " command failed] " + message.getString()); }
}
