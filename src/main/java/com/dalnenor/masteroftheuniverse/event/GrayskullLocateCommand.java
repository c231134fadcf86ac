/*
 * Adds a "grayskull" subcommand under the existing /locate node when commands are registered. It
 * reads the saved castle position from the overworld's GrayskullState and reports the castle
 * coordinates with a horizontal distance. The command result is that distance, or 0 on failure.
 */
package com.dalnenor.masteroftheuniverse.event;

import com.dalnenor.masteroftheuniverse.state.GrayskullState;
import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class GrayskullLocateCommand {
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandNode<CommandSourceStack> locate = event.getDispatcher().getRoot().getChild("locate");
        // If no "locate" node exists yet, nothing is added.
        if (locate == null) {
            return;
        }

        locate.addChild(
                Commands.literal("grayskull")
                .executes(context -> locateGrayskull(context.getSource()))
                .build()
        );
    }

    private static int locateGrayskull(CommandSourceStack source) {
        ServerLevel level = source.getServer().overworld();
        // computeIfAbsent creates an empty state when none is saved, so a world whose castle was
        // never built ends up in the failure branch below.
        GrayskullState state = level.getDataStorage().computeIfAbsent(GrayskullState.factory(), GrayskullState.dataName());
        BlockPos castle = state.castlePos().orElse(null);

        if (castle == null || !state.castleGenerated()) {
            source.sendFailure(Component.literal("Castle Grayskull has not generated yet."));
            return 0;
        }

        BlockPos origin = BlockPos.containing(source.getPosition());
        int deltaX = castle.getX() - origin.getX();
        int deltaZ = castle.getZ() - origin.getZ();
        // Only X and Z count toward the distance. For example, deltaX 30 and deltaZ 40 gives 50.
        // The casts to double keep the squares from overflowing int on large offsets.
        int distance = (int) Math.round(Math.sqrt((double) deltaX * deltaX + (double) deltaZ * deltaZ));

        source.sendSuccess(() -> Component.literal(
                "Castle Grayskull: [" + castle.getX() + ", " + castle.getY() + ", " + castle.getZ() + "] ("
                        + distance + " blocks away)").withStyle(ChatFormatting.GREEN), false);
        return distance;
    }
}
