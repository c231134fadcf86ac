// Stand-in for Minecraft's server: one overworld in a world folder (its game time, blocks and players saved on stop), its players, commands and the game tick.
package net.minecraft.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.PlayerDataStorage;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Path levelFile;
    private final ServerLevel overworld;
    private final PlayerDataStorage playerData;
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private int tickCount;

    public MinecraftServer(Path worldFolder) throws IOException {
        FMLLoader.load();
        levelFile = worldFolder.resolve("level.dat");
        overworld = new ServerLevel(this, new DimensionDataStorage(worldFolder.resolve("data")));
        playerData = new PlayerDataStorage(worldFolder.resolve("playerdata"));
        CompoundTag level = NbtIo.read(levelFile);
        if (level != null) {
            overworld.gameTime = level.getLong("Time");
            overworld.loadBlocks(level.getCompound("Blocks"));
        }
        dispatcher.getRoot().addChild(Commands.literal("locate").build());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        Minecraft.getInstance().joinWorld();
    }

    /**
     * Only the overworld exists here, so any other dimension gives null; in Minecraft the nether
     * and end are loaded levels too.
     */
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return Level.OVERWORLD.equals(dimension) ? overworld : null; }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public int getTickCount() { return tickCount; }

    /** Logs a player in with the offline id of the name, at spawn, with what was saved of them. */
    public ServerPlayer join(String name) throws IOException {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer player = new ServerPlayer(overworld, profile);
        // New players start at a fixed spot rather than Minecraft's spawn search around the shared
        // spawn point.
        player.moveTo(0.5D, 64.0D, 0.5D);
        playerData.load(player);
        playerList.getPlayers().add(player);
        overworld.entities.add(player);
        Minecraft.getInstance().addPlayer(profile);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void tick() {
        tickCount++;
        overworld.gameTime++;
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            player.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        Minecraft.getInstance().tick(this);
    }

    /** Runs a command line as the player; -1 when no command matches. */
    public int runCommand(ServerPlayer player, String line) { return dispatcher.execute(line, new CommandSourceStack(this, player)); }

    public void stop() throws IOException {
        overworld.getDataStorage().save();
        CompoundTag level = new CompoundTag();
        level.putLong("Time", overworld.getGameTime());
        level.put("Blocks", overworld.saveBlocks());
        NbtIo.write(level, levelFile);
        for (ServerPlayer player : playerList.getPlayers()) {
            playerData.save(player);
        }
        Minecraft.getInstance().leaveWorld();
    }
}
