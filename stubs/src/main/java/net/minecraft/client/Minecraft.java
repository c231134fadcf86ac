// Stand-in for Minecraft's client: its world and players, copied from the server each tick, and a frame that prints what it draws.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.CompassItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final LayeredDraw.Layer NOTHING = (graphics, delta) -> { };
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();
    public final Font font = new Font();
    public final List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers = new ArrayList<>(List.of(
            Map.entry(VanillaGuiLayers.HOTBAR, NOTHING), Map.entry(VanillaGuiLayers.EXPERIENCE_BAR, NOTHING), Map.entry(VanillaGuiLayers.CHAT, NOTHING)));

    public static Minecraft getInstance() { return INSTANCE; }

    public void joinWorld() {
        level = new ClientLevel();
        player = null;
    }

    /** The first player to join is the one this client plays. */
    public void addPlayer(GameProfile profile) {
        LocalPlayer local = new LocalPlayer(level, profile);
        level.entities.add(local);
        if (player == null) {
            player = local;
        }
    }

    public void leaveWorld() {
        level = null;
        player = null;
        tick(null);
    }

    public void tick(MinecraftServer server) {
        if (level != null && server != null) {
            level.gameTime = server.overworld().getGameTime();
            for (ServerPlayer serverPlayer : server.getPlayerList().getPlayers()) {
                Player local = level.getPlayerByUUID(serverPlayer.getUUID());
                if (local != null) {
                    local.copyFrom(serverPlayer);
                }
            }
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void frame() {
        if (player == null) {
            return;
        }
        // Pitch, roll and partial tick are always 0 here, whereas the game posts the real camera
        // angles of each frame.
        var camera = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(0.0D, player.getYRot(), 0.0F, 0.0F));
        System.out.printf("camera yaw %.2f pitch %.2f roll %.2f%n", camera.getYaw(), camera.getPitch(), camera.getRoll());
        GuiGraphics graphics = new GuiGraphics();
        for (Map.Entry<ResourceLocation, LayeredDraw.Layer> layer : layers) {
            if (layer.getValue() != NOTHING) {
                System.out.println("layer " + layer.getKey());
            }
            // Every layer gets a delta tracker whose partial tick is always 0, whereas in the game
            // it varies from frame to frame.
            layer.getValue().render(graphics, runsNormally -> 0.0F);
        }
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        for (Entity entity : level.entities) {
            // A new renderer and model are made for each entity on every frame, so no pose carries
            // over, whereas the game reuses one player renderer per skin model.
            PlayerRenderer renderer = new PlayerRenderer();
            NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre((Player) entity, renderer));
            System.out.println("pose " + entity + " " + renderer.getModel());
        }
        ItemStack held = player.getMainHandItem();
        CompassItemPropertyFunction angle = held.isEmpty() ? null : ItemProperties.getProperty(held.getItem(), ResourceLocation.withDefaultNamespace("angle"));
        if (angle != null) {
            System.out.printf("%s angle %.3f%n", held.getItem(), angle.unclampedCall(held, level, player, 0));
        }
    }
}
