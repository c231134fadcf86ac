/*
 * Adds a client GUI layer, drawn just above the experience bar, that shows a Grayskull power meter
 * as a bar with a label. The layer draws nothing unless the local player exists, the GUI is not
 * hidden, the player has the Power of Grayskull effect, and the player's persistent data marks
 * power as active. The meter value and the active flag are both read from that persistent data
 * under the tag names GrayskullPower defines.
 */
package com.dalnenor.masteroftheuniverse.client;

import com.dalnenor.masteroftheuniverse.MasterOfTheUniverse;
import com.dalnenor.masteroftheuniverse.power.GrayskullPower;
import com.dalnenor.masteroftheuniverse.registry.ModEffects;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = MasterOfTheUniverse.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class GrayskullPowerHud {
    private static final ResourceLocation LAYER = ResourceLocation.fromNamespaceAndPath(MasterOfTheUniverse.MOD_ID, "grayskull_power");

    @SubscribeEvent
    public static void registerLayers(RegisterGuiLayersEvent event) {
        event.registerAbove(VanillaGuiLayers.EXPERIENCE_BAR, LAYER, GrayskullPowerHud::render);
    }

    private static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.options.hideGui) {
            return;
        }
        if (!minecraft.player.hasEffect(ModEffects.POWER_OF_GRAYSKULL)) {
            return;
        }
        // These are read from the client-side copy of the player's persistent data; missing keys
        // read as 0 and false.
        int meter = minecraft.player.getPersistentData().getInt(GrayskullPower.METER_TAG);
        boolean active = minecraft.player.getPersistentData().getBoolean(GrayskullPower.ACTIVE_TAG);
        if (!active) {
            return;
        }
        int width = 94;
        int height = 8;
        // Centred horizontally, 49 pixels above the bottom of the screen.
        int x = (graphics.guiWidth() - width) / 2;
        int y = graphics.guiHeight() - 49;
        // The fill width scales the meter, clamped to 0..MAX_METER, onto the 92 pixels inside the
        // border and rounds it; a meter at half of MAX_METER fills 46 pixels.
        int fill = Math.round((width - 2) * Math.max(0, Math.min(GrayskullPower.MAX_METER, meter)) / (float) GrayskullPower.MAX_METER);

        // Drawn in layers: a dark border one pixel wider on every side, then the bar background,
        // then the inset meter, which turns from blue to pale gold once it reaches MAX_METER.
        graphics.fill(x - 1, y - 1, x + width + 1, y + height + 1, 0xAA101014);
        graphics.fill(x, y, x + width, y + height, 0xCC2D3138);
        graphics.fill(x + 1, y + 1, x + 1 + fill, y + height - 1,
                meter >= GrayskullPower.MAX_METER ? 0xFFEFE6A0 : 0xFF5FD1FF);

        // The label shows the raw meter followed by a percent sign, not the clamped value, centred
        // 10 pixels above the bar.
        Component label = Component.literal("Grayskull " + meter + "%");
        graphics.drawString(minecraft.font, label, x + (width - minecraft.font.width(label)) / 2, y - 10, 0xFFEFE6A0, true);
    }
}
