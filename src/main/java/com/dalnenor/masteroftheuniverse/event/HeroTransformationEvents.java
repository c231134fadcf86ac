/*
 * Runs a timed, server-side transformation for a player who holds the Sword of Grayskull.
 * startTransformation checks whether the player may start and records them in UUID-keyed static
 * maps. After that, onPlayerTick advances a per-player counter on every post-tick, plays staged
 * particles and sounds, and cancels if the sword or item use is lost. At tick 100 the change
 * completes. Completion and detransform both write to the GrayskullState kept in the overworld's
 * data storage, which stores when the transformed state ends and when the next attempt is allowed.
 * The four maps are plain in-memory HashMaps.
 */
package com.dalnenor.masteroftheuniverse.event;

import com.dalnenor.masteroftheuniverse.compat.AvatarCompat;
import com.dalnenor.masteroftheuniverse.network.ModNetwork;
import com.dalnenor.masteroftheuniverse.power.GrayskullPower;
import com.dalnenor.masteroftheuniverse.registry.ModEffects;
import com.dalnenor.masteroftheuniverse.registry.ModItems;
import com.dalnenor.masteroftheuniverse.state.GrayskullState;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class HeroTransformationEvents {
    /**
     * Length of the sequence in ticks; at 20 ticks per second, 100 ticks is five seconds.
     */
    private static final int TRANSFORM_TIME = 100;
    /**
     * 20 * 60 * 10 = 12000 ticks, or ten minutes. It sets the effect duration and, in detransform,
     * the wait before the next transformation.
     */
    public static final int HE_MAN_DURATION_TICKS = 20 * 60 * 10;
    public static final int AVATAR_STATE_MATCHING_COOLDOWN_TICKS = 20 * 60 * 10;
    /**
     * 1200 ticks (one minute) of item cooldown put on the sword by a manual detransform.
     */
    public static final int MANUAL_DETRANSFORM_ITEM_COOLDOWN_TICKS = 20 * 60;

    /**
     * Maps each player in progress to the ticks already completed; having a key here is what marks
     * a player as transforming.
     */
    private static final Map<UUID, Integer> TRANSFORMING = new HashMap<>();
    /**
     * The hand that held the sword when the sequence began; each tick checks that same hand.
     */
    private static final Map<UUID, InteractionHand> TRANSFORM_HAND = new HashMap<>();
    /**
     * Game tick until which isInTransformGrace reports true, set 40 ticks after completion.
     */
    private static final Map<UUID, Long> TRANSFORM_GRACE_UNTIL = new HashMap<>();
    /**
     * Game tick before which canManualDetransform refuses, set 60 ticks after completion.
     */
    private static final Map<UUID, Long> MANUAL_DETRANSFORM_UNLOCK_TICKS = new HashMap<>();

    /**
     * Returns true only when a new sequence starts. It refuses if a sequence is already running or
     * the player already has the transformed tag. Only players who are not avatars and have the
     * chosen tag qualify. The hand must hold the sword. The counter starts at 0, so the first tick
     * handled is 1.
     */
    public static boolean startTransformation(Player player, InteractionHand hand) {
        UUID id = player.getUUID();
        if (TRANSFORMING.containsKey(id)) {
            return false;
        }
        if (player.getTags().contains(AvatarCompat.HE_MAN_TAG)) {
            return false;
        }
        if (!AvatarCompat.isAvatar(player) && player.getTags().contains(AvatarCompat.CHOSEN_HE_MAN_TAG)) {
            // On a server level, overworld time must have reached the persisted
            // next-transformation tick. For example, after a detransform at tick 5000, the next
            // try opens at 17000. On any other level this check is skipped.
            if (player.level() instanceof ServerLevel serverLevel) {
                GrayskullState state = serverLevel.getServer().overworld().getDataStorage()
                        .computeIfAbsent(GrayskullState.factory(), GrayskullState.dataName());
                if (serverLevel.getServer().overworld().getGameTime() < state.nextTransformationTick(id)) {
                    return false;
                }
            }
            if (!player.getItemInHand(hand).is(ModItems.SWORD_OF_GRAYSKULL.get())) {
                return false;
            }
            TRANSFORMING.put(id, 0);
            TRANSFORM_HAND.put(id, hand);
            if (player instanceof ServerPlayer serverPlayer) {
                ModNetwork.sendTransformation(serverPlayer, true);
            }
            return true;
        }
        return false;
    }

    /**
     * Shortcut overload that checks the main hand.
     */
    public static boolean startTransformation(Player player) {
        return startTransformation(player, InteractionHand.MAIN_HAND);
    }

    /**
     * Runs after every player tick, but does work only on server levels for players that have a
     * counter; all other players return early.
     */
    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        UUID id = player.getUUID();
        Integer currentTick = TRANSFORMING.get(id);
        if (currentTick == null) {
            return;
        }

        // The counter is stored before the checks below; cancel then removes the entry again.
        int tick = currentTick + 1;
        TRANSFORMING.put(id, tick);

        InteractionHand hand = TRANSFORM_HAND.getOrDefault(id, InteractionHand.MAIN_HAND);
        if (!player.getItemInHand(hand).is(ModItems.SWORD_OF_GRAYSKULL.get())) {
            cancel(player, id, Component.literal("The power fades without the sword.").withStyle(ChatFormatting.GRAY));
            return;
        }
        // The player must keep using an item the whole time; releasing it cancels the sequence.
        if (!player.isUsingItem()) {
            cancel(player, id, Component.literal("Hold the sword high to finish the transformation.").withStyle(ChatFormatting.GRAY));
            return;
        }

        // Clears horizontal motion and keeps only downward vertical speed, so the player can fall
        // but cannot rise or drift. Setting hurtMarked makes the server push this velocity to the
        // client.
        player.setDeltaMovement(0.0, Math.min(player.getDeltaMovement().y, 0.0), 0.0);
        player.hurtMarked = true;

        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();

        // Stages by tick: 1 to 29 sparks above the head, 30 to 69 a rising ring, 70 to 99 flashes,
        // and 100 completes.
        if (tick == 1) {
            player.displayClientMessage(Component.literal("By the power...").withStyle(ChatFormatting.GRAY), true);
            level.playSound(null, player.blockPosition(), SoundEvents.BEACON_AMBIENT, SoundSource.PLAYERS, 1.1f, 0.7f);
        }
        if (tick == 18) {
            level.playSound(null, player.blockPosition(), SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.PLAYERS, 1.2f, 0.65f);
        }

        if (tick < 30) {
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, x, y + 2.55, z, 18, 0.22, 0.35, 0.22, 0.07);
            level.sendParticles(ParticleTypes.ENCHANT, x, y + 1.4, z, 8, 0.55, 0.55, 0.55, 0.02);
        }

        if (tick >= 30 && tick < 70) {
            // The 22 END_ROD points sit at radius 0.95 and turn 0.42 radians per tick. They climb
            // from y + 0.15 to y + 3.05 over 40 ticks; at tick 50 they are (20 / 40) * 2.9 = 1.45
            // higher, at y + 1.6.
            double angle = tick * 0.42d;
            for (int i = 0; i < 22; i++) {
                double theta = angle + (Math.PI * 2.0d * i / 22.0d);
                double radius = 0.95d;
                double px = x + Math.cos(theta) * radius;
                double pz = z + Math.sin(theta) * radius;
                double py = y + 0.15d + ((tick - 30) / 40.0d) * 2.9d;
                level.sendParticles(ParticleTypes.END_ROD, px, py, pz, 1, 0.01, 0.02, 0.01, 0.01);
            }
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, x, y + 2.90, z, 10, 0.12, 0.22, 0.12, 0.05);
            if (tick == 45) {
                player.displayClientMessage(Component.literal("...of Grayskull!").withStyle(ChatFormatting.WHITE), true);
                level.playSound(null, player.blockPosition(), SoundEvents.TRIDENT_THUNDER.value(), SoundSource.PLAYERS, 0.8f, 1.2f);
            }
            if (tick == 62) {
                level.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS, 1.4f, 0.55f);
            }
        }

        if (tick >= 70 && tick < TRANSFORM_TIME) {
            level.sendParticles(ParticleTypes.FLASH, x, y + 2.65, z, 1, 0.0, 0.0, 0.0, 0.0);
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, x, y + 2.10, z, 48, 0.85, 1.40, 0.85, 0.10);
            level.sendParticles(ParticleTypes.END_ROD, x, y + 1.60, z, 44, 0.75, 1.25, 0.75, 0.08);
            // Within ticks 70 to 99 this fires thunder at 70, 80 and 90.
            if (tick % 10 == 0) {
                level.playSound(null, player.blockPosition(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 0.5f, 1.2f);
            }
            if (tick == 78) {
                level.playSound(null, player.blockPosition(), SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 1.0f, 0.72f);
            }
        }

        // The maps are cleared first so no later tick re-enters the sequence. The tag added here
        // makes startTransformation refuse until detransform removes it.
        if (tick >= TRANSFORM_TIME) {
            TRANSFORMING.remove(id);
            TRANSFORM_HAND.remove(id);
            player.stopUsingItem();
            player.addTag(AvatarCompat.HE_MAN_TAG);
            // Manual detransform stays locked for 60 ticks, three seconds, after completion.
            MANUAL_DETRANSFORM_UNLOCK_TICKS.put(id, level.getGameTime() + 60L);
            ModNetwork.sendTransformation((ServerPlayer) player, false);

            // create may return null. A visual-only bolt shows the strike without causing damage
            // or fire.
            LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
            if (bolt != null) {
                bolt.moveTo(player.getX(), player.getY(), player.getZ());
                bolt.setVisualOnly(true);
                level.addFreshEntity(bolt);
            }

            TRANSFORM_GRACE_UNTIL.put(id, level.getGameTime() + 40L);

            // The end tick (overworld time plus 12000) is persisted. The effect gets the same
            // 12000-tick duration at amplifier 0, with its ambient, visible and icon flags set to
            // true.
            GrayskullState state = level.getServer().overworld().getDataStorage()
                    .computeIfAbsent(GrayskullState.factory(), GrayskullState.dataName());
            state.setHeManUntilTick(id, level.getServer().overworld().getGameTime() + HE_MAN_DURATION_TICKS);
            player.addEffect(new MobEffectInstance(
                    ModEffects.POWER_OF_GRAYSKULL,
                    HE_MAN_DURATION_TICKS, 0, true, true, true));
            // Resets the meter to 0 with the flag true; detransform resets it with false.
            GrayskullPower.setMeter(level, (ServerPlayer) player, 0, true);
            // 20 health points equals ten hearts.
            player.heal(20.0f);

            level.sendParticles(ParticleTypes.FLASH, x, y + 1.80, z, 4, 0.0, 0.0, 0.0, 0.0);
            level.sendParticles(ParticleTypes.EXPLOSION, x, y + 0.80, z, 1, 0.0, 0.0, 0.0, 0.0);
            level.sendParticles(ParticleTypes.END_ROD, x, y + 1.3, z, 150, 1.15, 1.7, 1.15, 0.12);
            level.playSound(null, player.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 1.4f, 0.7f);
            level.playSound(null, player.blockPosition(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 1.0f, 1.0f);
            player.displayClientMessage(Component.literal("I HAVE THE POWER!")
                    .withStyle(ChatFormatting.BOLD, ChatFormatting.WHITE), true);
        }
    }

    /**
     * Stops a running sequence without writing persisted state or cooldowns, so the player may try
     * again at once. The client is told the sequence ended, and the message appears on the action
     * bar.
     */
    private static void cancel(Player player, UUID id, Component message) {
        TRANSFORMING.remove(id);
        TRANSFORM_HAND.remove(id);
        player.stopUsingItem();
        if (player instanceof ServerPlayer serverPlayer) {
            ModNetwork.sendTransformation(serverPlayer, false);
        }
        player.displayClientMessage(message, true);
    }

    /**
     * Clears all four maps, the effect and the tag. Whether or not the player was transformed, it
     * sets the persisted end tick to 0 and the next allowed transformation to 12000 ticks after
     * current overworld time, so even an early return means a full ten-minute wait.
     */
    public static void detransform(ServerPlayer player, boolean manual) {
        UUID id = player.getUUID();
        TRANSFORMING.remove(id);
        TRANSFORM_HAND.remove(id);
        TRANSFORM_GRACE_UNTIL.remove(id);
        MANUAL_DETRANSFORM_UNLOCK_TICKS.remove(id);
        player.removeEffect(ModEffects.POWER_OF_GRAYSKULL);
        player.removeTag(AvatarCompat.HE_MAN_TAG);
        GrayskullPower.setMeter(player.serverLevel(), player, 0, false);
        GrayskullState state = player.serverLevel().getServer().overworld().getDataStorage()
                .computeIfAbsent(GrayskullState.factory(), GrayskullState.dataName());
        state.setHeManUntilTick(player.getUUID(), 0L);
        state.setNextTransformationTick(player.getUUID(), player.serverLevel().getServer().overworld().getGameTime() + HE_MAN_DURATION_TICKS);
        // A manual return also puts a one-minute cooldown on the sword item and shows a message.
        if (manual) {
            player.getCooldowns().addCooldown(ModItems.SWORD_OF_GRAYSKULL.get(), MANUAL_DETRANSFORM_ITEM_COOLDOWN_TICKS);
            player.displayClientMessage(Component.literal("The power returns to Grayskull.")
                    .withStyle(ChatFormatting.GRAY), true);
        }
    }

    /**
     * Ticks left before the time check in startTransformation would pass. Clamping at 0 keeps a
     * past tick from giving a negative result.
     */
    public static long remainingTransformationCooldown(ServerPlayer player) {
        GrayskullState state = player.serverLevel().getServer().overworld().getDataStorage()
                .computeIfAbsent(GrayskullState.factory(), GrayskullState.dataName());
        return Math.max(0L, state.nextTransformationTick(player.getUUID())
                - player.serverLevel().getServer().overworld().getGameTime());
    }

    /**
     * True only from a successful start until completion or cancel.
     */
    public static boolean isTransforming(UUID playerId) {
        return TRANSFORMING.containsKey(playerId);
    }

    /**
     * A missing entry defaults to 0, which has always been reached, so players with no pending
     * lock pass. A lock that has expired is removed on the first check that passes it.
     */
    public static boolean canManualDetransform(ServerPlayer player) {
        long unlockTick = MANUAL_DETRANSFORM_UNLOCK_TICKS.getOrDefault(player.getUUID(), 0L);
        if (unlockTick <= player.serverLevel().getGameTime()) {
            MANUAL_DETRANSFORM_UNLOCK_TICKS.remove(player.getUUID());
            return true;
        }
        return false;
    }

    /**
     * A missing entry defaults to 0 and gives false. An expired entry is removed when it is
     * checked, so later calls take the default path.
     */
    public static boolean isInTransformGrace(ServerPlayer player) {
        long until = TRANSFORM_GRACE_UNTIL.getOrDefault(player.getUUID(), 0L);
        if (until <= player.serverLevel().getGameTime()) {
            TRANSFORM_GRACE_UNTIL.remove(player.getUUID());
            return false;
        }
        return true;
    }
}
