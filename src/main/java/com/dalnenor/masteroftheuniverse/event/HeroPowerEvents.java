/*
 * Runs the He-Man transformation on the server each player tick and adjusts damage for tagged
 * players. For a tagged player, the tick handler tracks an end tick in GrayskullState and
 * detransforms at expiry. Until then it keeps the Power of Grayskull effect topped up and applies
 * a movement-speed modifier scaled by the player's meter. Once a second it syncs the meter, heals
 * at a full meter and emits particles. The damage handler raises the meter on both attack and
 * defence. It raises outgoing damage, reduces incoming damage, and turns a lethal hit into a
 * detransformation.
 */
package com.dalnenor.masteroftheuniverse.event;

import com.dalnenor.masteroftheuniverse.compat.AvatarCompat;
import com.dalnenor.masteroftheuniverse.power.GrayskullPower;
import com.dalnenor.masteroftheuniverse.registry.ModEffects;
import com.dalnenor.masteroftheuniverse.registry.ModItems;
import com.dalnenor.masteroftheuniverse.state.GrayskullState;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class HeroPowerEvents {
    /**
     * A fixed id lets each tick remove and re-add the modifier instead of stacking copies.
     */
    private static final ResourceLocation METER_SPEED_ID = ResourceLocation.fromNamespaceAndPath(
            "masteroftheuniverse", "grayskull_meter_speed");
    /**
     * The amount is 0.60 × scale. For example, scale 0.5 gives 0.30, which under
     * ADD_MULTIPLIED_TOTAL multiplies final speed by 1.30.
     */
    private static final double AVATAR_STATE_SPEED_BOOST = 0.60D;

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        // Untagged players lose the modifier on every tick, which clears it after a
        // detransformation.
        if (!player.getTags().contains(AvatarCompat.HE_MAN_TAG)) {
            removeMeterSpeed(serverPlayer);
            return;
        }

        GrayskullState state = level.getServer().overworld().getDataStorage().computeIfAbsent(
                GrayskullState.factory(), GrayskullState.dataName());
        // Overworld game time is used so the end tick stays on one clock in every dimension.
        long now = level.getServer().overworld().getGameTime();
        long until = state.heManUntilTick(player.getUUID());
        // With no stored end, a full window starts now. For example, now 1000 gives an end of 1000
        // plus HE_MAN_DURATION_TICKS.
        if (until <= 0) {
            until = now + HeroTransformationEvents.HE_MAN_DURATION_TICKS;
            state.setHeManUntilTick(player.getUUID(), until);
        }
        if (now >= until) {
            HeroTransformationEvents.detransform(serverPlayer, false);
            return;
        }
        // The remaining time is clamped to int because the effect duration is an int.
        int remaining = (int) Math.min(Integer.MAX_VALUE, until - now);

        // The effect is re-added only when missing or more than 40 ticks short. With 600
        // remaining, a duration of 570 is kept, while 550 is replaced.
        if (!player.hasEffect(ModEffects.POWER_OF_GRAYSKULL)
                || player.getEffect(ModEffects.POWER_OF_GRAYSKULL).getDuration() < remaining - 40) {
            player.addEffect(new MobEffectInstance(ModEffects.POWER_OF_GRAYSKULL, remaining, 0, true, true, true));
        }

        int meter = GrayskullPower.getMeter(level, serverPlayer);

        // Passive speed bonus scaled by the meter
        double scale = GrayskullPower.scale(meter);
        applyMeterSpeed(serverPlayer, scale);

        // Uses the player's own tick count, so the work runs once every 20 ticks per player. At a
        // full meter it heals 1 health per run.
        if (player.tickCount % 20 == 0) {
            GrayskullPower.sync(serverPlayer, meter, true);
            if (meter >= GrayskullPower.MAX_METER && player.getHealth() < player.getMaxHealth()) {
                player.heal(1.0F);
            }
            level.sendParticles(ParticleTypes.ENCHANT, player.getX(), player.getY() + 1.1D, player.getZ(), 8,
                    0.45D, 0.65D, 0.45D, 0.02D);
        }
    }

    private static void applyMeterSpeed(ServerPlayer player, double scale) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) {
            return;
        }
        // The old modifier is always removed first. If the amount is zero or less, no modifier is
        // left.
        speed.removeModifier(METER_SPEED_ID);
        double amount = AVATAR_STATE_SPEED_BOOST * scale;
        if (amount > 0.0D) {
            speed.addTransientModifier(new AttributeModifier(
                    METER_SPEED_ID, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    private static void removeMeterSpeed(ServerPlayer player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) {
            speed.removeModifier(METER_SPEED_ID);
        }
    }

    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent.Pre event) {
        // Checked separately, so a He-Man hitting a He-Man both deals boosted and takes reduced
        // damage: the boost comes first, and the defender's reduction and lethal-hit check apply
        // to it.
        if (event.getSource().getEntity() instanceof ServerPlayer player
                && player.getTags().contains(AvatarCompat.HE_MAN_TAG)) {
            ItemStack stack = player.getMainHandItem();
            // Each hit dealt adds 1 to the meter. The returned value drives the scale.
            int meter = GrayskullPower.addMeter(player.serverLevel(), player, 1);
            double scale = GrayskullPower.scale(meter);

            // At least 8 damage, growing with the meter scale up to 66.
            float newDamage = (float) (8.0D + 58.0D * scale);
            // The event damage is only ever raised here. For example, scale 0.5 gives 8 + 29 = 37,
            // so a 50-damage hit stays at 50.
            event.setNewDamage(Math.max(event.getNewDamage(), newDamage));

            if (stack.is(ModItems.SWORD_OF_GRAYSKULL.get())) {
                LivingEntity target = event.getEntity();
                // Strength runs from 0.45 at scale 0 to 1.0 at scale 1. The direction is taken
                // from target to attacker, which pushes the target away from the player.
                double strength = 0.45D + 0.55D * scale;
                target.knockback(strength,
                        player.getX() - target.getX(),
                        player.getZ() - target.getZ());
            }

            // At a full meter, hits on an Avatar deal at least 66 damage.
            if (meter >= GrayskullPower.MAX_METER && AvatarCompat.isAvatar(event.getEntity())) {
                event.setNewDamage(Math.max(event.getNewDamage(), GrayskullPower.AVATAR_MAX_ABILITY_DAMAGE));
            }
        }

        if (event.getEntity() instanceof ServerPlayer target
                && target.getTags().contains(AvatarCompat.HE_MAN_TAG)) {
            // Each hit taken also adds 1 to the defender's meter.
            int meter = GrayskullPower.addMeter(target.serverLevel(), target, 1);
            double scale = GrayskullPower.scale(meter);
            // The multiplier falls from 0.55 at scale 0 to 0 at scale 1. For example, scale 0.5
            // gives 0.275, so 20 damage becomes 5.5; at a full meter the result is capped at 2.
            float reduction = (float) (0.55D - 0.55D * scale);
            float newDamage = event.getNewDamage() * reduction;
            if (meter >= GrayskullPower.MAX_METER) {
                newDamage = Math.min(newDamage, 2.0F);
            }
            // The lethal check uses the already-reduced damage against the target's current
            // health.
            if (newDamage >= target.getHealth()) {
                // A lethal hit ends the transformation instead: cancel the damage
                // and restore full health.
                HeroTransformationEvents.detransform(target, false);
                target.setHealth(target.getMaxHealth());
                // 60 ticks of invulnerability follow the restored health.
                target.invulnerableTime = 60;
                event.setNewDamage(0.0F);
                return;
            }
            // Negative results are clamped to zero.
            event.setNewDamage(Math.max(0.0F, newDamage));
        }
    }
}
