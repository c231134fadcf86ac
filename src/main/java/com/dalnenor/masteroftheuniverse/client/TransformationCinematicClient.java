/*
 * Plays a client-side transformation cinematic. For each player with a recorded start, it spawns
 * staged particle effects along a 100-tick timeline; for the local player it also shakes the
 * camera and flashes the screen. Start and stop changes arrive on TransformationCinematicState's
 * queue, which each client tick drains into START_TICKS. Every effect works out its progress as
 * the level's game time minus the stored start tick. An entry is dropped eight ticks after the
 * timeline ends, when its player is absent from the client level, or when no level is loaded.
 */
package com.dalnenor.masteroftheuniverse.client;

import com.dalnenor.masteroftheuniverse.MasterOfTheUniverse;
import com.dalnenor.masteroftheuniverse.network.TransformationCinematicState;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = MasterOfTheUniverse.MOD_ID, value = Dist.CLIENT)
public final class TransformationCinematicClient {
    /**
     * Length of the visual timeline in ticks; particles and camera shake stop after it, while
     * entries are kept 8 ticks longer.
     */
    private static final int DURATION_TICKS = 100;
    /**
     * Game tick at which each player's cinematic started, keyed by UUID; it is read and written by
     * the tick, camera and GUI handlers and by handle.
     */
    private static final Map<UUID, Long> START_TICKS = new HashMap<>();

    private TransformationCinematicClient() {
    }

    /**
     * A start records the current game tick. A stop, or a start that arrives while no level is
     * loaded, removes the entry so no stale timeline is left.
     */
    public static void handle(UUID playerId, boolean starting) {
        Minecraft minecraft = Minecraft.getInstance();
        if (starting && minecraft.level != null) {
            START_TICKS.put(playerId, minecraft.level.getGameTime());
            return;
        }
        START_TICKS.remove(playerId);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        TransformationCinematicState.Change change;
        // The queue is drained before the level check, so changes are consumed even when no level
        // is loaded; with no level, starts fall through to removal in handle.
        while ((change = TransformationCinematicState.poll()) != null) {
            handle(change.playerId(), change.starting());
        }

        if (minecraft.level == null) {
            // Without a level there is no game time, so every timeline is discarded.
            START_TICKS.clear();
            return;
        }

        long gameTime = minecraft.level.getGameTime();
        START_TICKS.entrySet().removeIf(entry -> {
            // Ticks since the start; a start at 1000 with game time 1030 gives age 30.
            int age = (int) (gameTime - entry.getValue());
            Player player = minecraft.level.getPlayerByUUID(entry.getKey());
            // Expired timelines (age above 108) and players absent from the client level are
            // removed in the same pass that draws the others.
            if (player == null || age > DURATION_TICKS + 8) {
                return true;
            }
            spawnCinematicParticles(player, age);
            return false;
        });
    }

    private static void spawnCinematicParticles(Player player, int age) {
        Minecraft minecraft = Minecraft.getInstance();
        // Ages outside 0..100 draw nothing, which also covers the 8-tick grace period that
        // onClientTick keeps.
        if (minecraft.level == null || age < 0 || age > DURATION_TICKS) {
            return;
        }

        Vec3 feet = player.position();
        Vec3 center = feet.add(0.0D, 1.15D, 0.0D);
        // Rotation phase that advances 0.22 radians per tick.
        double time = age * 0.22D;

        // Stage 1, ticks 0-23: seven sparks circle about 2.45 blocks up, and the radius widens
        // from 0.35 to about 0.76 blocks.
        if (age < 24) {
            for (int i = 0; i < 7; i++) {
                double angle = time + i * (Math.PI * 2.0D / 7.0D);
                double radius = 0.35D + age * 0.018D;
                add(ParticleTypes.ELECTRIC_SPARK,
                        center.x + Math.cos(angle) * radius,
                        feet.y + 2.45D + Math.sin(angle * 2.0D) * 0.18D,
                        center.z + Math.sin(angle) * radius,
                        0.0D, 0.045D, 0.0D);
            }
        }

        if (age >= 18 && age < 76) {
            // The column starts 2.35 blocks up; its height grows 0.35 per tick from 4 and reaches
            // the 16-block cap around age 53, with every third point an end rod.
            double beamHeight = 4.0D + Math.min(12.0D, (age - 18) * 0.35D);
            for (int i = 0; i < 10; i++) {
                double y = feet.y + 2.35D + beamHeight * i / 9.0D;
                double flicker = 0.05D + ((age + i) % 3) * 0.015D;
                add(i % 3 == 0 ? ParticleTypes.END_ROD : ParticleTypes.ELECTRIC_SPARK,
                        feet.x + Math.cos(time + i) * flicker,
                        y,
                        feet.z + Math.sin(time + i) * flicker,
                        0.0D, 0.07D, 0.0D);
            }
        }

        // Stage 3, ticks 28-89: rings of five particles climb from 0.15 to 2.9 blocks and wrap
        // around. There are two rings before tick 58 and four after; each later ring is offset by
        // 0.22 of the climb, is smaller, and spins faster.
        if (age >= 28 && age < 90) {
            int ringCount = age < 58 ? 2 : 4;
            for (int ring = 0; ring < ringCount; ring++) {
                double progress = (age - 28) / 62.0D;
                // At age 59, ring 1 has progress 0.5 plus 0.22, giving 0.72, so y is about 2.13
                // above the feet.
                double y = feet.y + 0.15D + ((progress + ring * 0.22D) % 1.0D) * 2.75D;
                double radius = 1.25D - ring * 0.10D;
                for (int i = 0; i < 5; i++) {
                    double angle = -time * (1.0D + ring * 0.12D) + i * (Math.PI * 2.0D / 5.0D);
                    add(ring % 2 == 0 ? ParticleTypes.END_ROD : ParticleTypes.ELECTRIC_SPARK,
                            feet.x + Math.cos(angle) * radius,
                            y,
                            feet.z + Math.sin(angle) * radius,
                            0.0D, 0.025D, 0.0D);
                }
            }
        }

        // Stage 4, ticks 52-95: eight particles orbit at about 0.62 blocks with a slight wobble,
        // each climbing 1.9 blocks over a 38-tick cycle offset 7 ticks per particle.
        if (age >= 52 && age < 96) {
            for (int i = 0; i < 8; i++) {
                double angle = time * 1.8D + i * (Math.PI * 2.0D / 8.0D);
                double radius = 0.62D + Math.sin(age * 0.25D + i) * 0.08D;
                double y = feet.y + 0.30D + (((age + i * 7) % 38) / 38.0D) * 1.9D;
                add(i % 3 == 0 ? ParticleTypes.WAX_ON : ParticleTypes.ENCHANT,
                        feet.x + Math.cos(angle) * radius,
                        y,
                        feet.z + Math.sin(angle) * radius,
                        0.0D, 0.055D, 0.0D);
            }
        }

        // Stage 5, ticks 88-100: a 16-particle ring at the feet expands 0.38 blocks per tick,
        // reaching about 5.06 at age 100, and each particle gets an outward velocity.
        if (age >= 88) {
            double radius = 0.50D + (age - 88) * 0.38D;
            for (int i = 0; i < 16; i++) {
                double angle = i * (Math.PI * 2.0D / 16.0D);
                add(i % 2 == 0 ? ParticleTypes.END_ROD : ParticleTypes.ELECTRIC_SPARK,
                        feet.x + Math.cos(angle) * radius,
                        feet.y + 0.25D,
                        feet.z + Math.sin(angle) * radius,
                        Math.cos(angle) * 0.12D,
                        0.035D,
                        Math.sin(angle) * 0.12D);
            }
        }
    }

    private static void add(SimpleParticleType particle,
                            double x,
                            double y,
                            double z,
                            double velocityX,
                            double velocityY,
                            double velocityZ) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level != null) {
            minecraft.level.addParticle(particle, x, y, z, velocityX, velocityY, velocityZ);
        }
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // Only the local player's own cinematic shakes the camera; a strength of 0 leaves it
        // unchanged.
        float strength = localEffectStrength();
        if (strength <= 0.0F) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // Adding the partial tick makes the sine offsets move smoothly between ticks.
        float time = minecraft.level == null
                ? 0.0F
                : (float) minecraft.level.getGameTime() + (float) event.getPartialTick();
        // Each axis uses a different frequency; at strength 2.4 the peaks are about 1.56 degrees
        // of yaw, 1.08 of pitch and 2.04 of roll.
        event.setYaw(event.getYaw() + Mth.sin(time * 1.7F) * strength * 0.65F);
        event.setPitch(event.getPitch() + Mth.cos(time * 2.15F) * strength * 0.45F);
        event.setRoll(event.getRoll() + Mth.sin(time * 1.25F) * strength * 0.85F);
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null) {
            return;
        }

        Long start = START_TICKS.get(minecraft.player.getUUID());
        if (start == null) {
            return;
        }

        // Age has no upper bound here because flashAlpha returns 0 from age 101 onward, which ends
        // the overlay.
        int age = (int) (minecraft.level.getGameTime() - start);
        float flash = flashAlpha(age);
        if (flash <= 0.0F) {
            return;
        }

        // Flash is scaled by 210, clamped to 0..230 and put in the alpha byte over a pale
        // blue-white; flash 0.32 gives alpha 67.
        int alpha = Mth.clamp((int) (flash * 210.0F), 0, 230);
        int color = (alpha << 24) | 0xDDF6FF;
        event.getGuiGraphics().fill(0, 0, event.getGuiGraphics().guiWidth(), event.getGuiGraphics().guiHeight(), color);
    }

    private static float localEffectStrength() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null) {
            return 0.0F;
        }
        Long start = START_TICKS.get(minecraft.player.getUUID());
        if (start == null) {
            return 0.0F;
        }
        int age = (int) (minecraft.level.getGameTime() - start);
        if (age < 20 || age > DURATION_TICKS) {
            return 0.0F;
        }
        // From age 20 to 87, strength rises with charge up to 0.7 (age 55 gives charge 0.5 and
        // strength 0.35); from 88 to 100 it jumps to 2.4.
        float charge = Mth.clamp((age - 20) / 70.0F, 0.0F, 1.0F);
        return age >= 88 ? 2.4F : charge * 0.70F;
    }

    private static float flashAlpha(int age) {
        // opening fades from 1 at age 0 to 0 at age 10 and contributes at most 0.32.
        float opening = 1.0F - Mth.clamp(age / 10.0F, 0.0F, 1.0F);
        // surge is a triangle that peaks at age 76 and is zero at 72 and 80; age 74 gives 0.5,
        // weighted to 0.17.
        float surge = age >= 72 && age <= 80 ? 1.0F - Math.abs(76 - age) / 4.0F : 0.0F;
        // finale is 1 at age 91 and fades to 0 at 101; age 96 gives 0.5.
        float finale = age >= 91 ? Mth.clamp((DURATION_TICKS + 1 - age) / 10.0F, 0.0F, 1.0F) : 0.0F;
        // The strongest of the three weighted values is used; they are not summed.
        return Math.max(opening * 0.32F, Math.max(surge * 0.34F, finale));
    }
}
