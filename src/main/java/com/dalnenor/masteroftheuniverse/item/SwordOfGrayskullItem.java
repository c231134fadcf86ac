/*
 * A netherite-tier sword whose use action starts or ends a hero transformation through
 * HeroTransformationEvents. A player already holding the He-Man tag uses it to detransform when
 * allowed. Any other player asks startTransformation. On failure the player gets an action-bar
 * reason; on success a sound plays and the item is held with the spear pose for up to 120 ticks.
 */
package com.dalnenor.masteroftheuniverse.item;

import com.dalnenor.masteroftheuniverse.compat.AvatarCompat;
import com.dalnenor.masteroftheuniverse.event.HeroTransformationEvents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class SwordOfGrayskullItem extends SwordItem {
    public SwordOfGrayskullItem(Properties properties) {
        // In vanilla createAttributes, the 19 is added to the tier's damage bonus. With
        // netherite's 4 this gives a +23 modifier, or 24 damage on top of the player's base 1.
        // -2.4 is the attack-speed modifier.
        super(Tiers.NETHERITE, properties.attributes(SwordItem.createAttributes(Tiers.NETHERITE, 19.0F, -2.4F)));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The cooldown check runs on both sides before any other branch, so a cooling sword does
        // nothing at all.
        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.fail(stack);
        }

        // The client only starts the use animation and returns; every transformation decision is
        // made on the server.
        if (level.isClientSide) {
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        }

        // Transformed players take this branch and never reach startTransformation; when
        // canManualDetransform refuses, the use fails with no message.
        if (player instanceof ServerPlayer serverPlayer && player.getTags().contains(AvatarCompat.HE_MAN_TAG)) {
            if (!HeroTransformationEvents.canManualDetransform(serverPlayer)) {
                return InteractionResultHolder.fail(stack);
            }
            HeroTransformationEvents.detransform(serverPlayer, true);
            return InteractionResultHolder.consume(stack);
        }

        if (!HeroTransformationEvents.startTransformation(player, hand)) {
            // The remaining cooldown is only asked for server players; anything else counts as 0.
            long remainingCooldown = player instanceof ServerPlayer sp ? HeroTransformationEvents.remainingTransformationCooldown(sp) : 0L;
            // Checks run in order: Avatar, not chosen, already transformed, cooldown still
            // running, and finally the "already gathering" fallback.
            Component message = AvatarCompat.isAvatar(player)
                    ? Component.literal("The Avatar cannot also wield Grayskull's destiny.").withStyle(ChatFormatting.GRAY)
                    : !player.getTags().contains(AvatarCompat.CHOSEN_HE_MAN_TAG)
                        ? Component.literal("Grayskull has not chosen you.").withStyle(ChatFormatting.GRAY)
                        : player.getTags().contains(AvatarCompat.HE_MAN_TAG)
                            ? Component.literal("You already have the power.").withStyle(ChatFormatting.GRAY)
                            : remainingCooldown > 0L
                                ? Component.literal("Grayskull will answer again in " + ((remainingCooldown + 19L) / 20L) + " seconds.").withStyle(ChatFormatting.GRAY)
                                : Component.literal("The power is already gathering.").withStyle(ChatFormatting.GRAY);
            player.displayClientMessage(message, true);
            return InteractionResultHolder.fail(stack);
        }

        // A null player makes the server send the sound to everyone nearby, the user included.
        level.playSound(null, player.blockPosition(), SoundEvents.BEACON_POWER_SELECT, SoundSource.PLAYERS, 1.2F, 0.7F);
        player.displayClientMessage(Component.literal("Hold the sword high until the power answers!").withStyle(ChatFormatting.GRAY), true);
        // Starting use here begins the hold whose length getUseDuration sets.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 120 ticks is 6 seconds at 20 ticks per second.
        return 120;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.masteroftheuniverse.sword_of_grayskull.1").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.masteroftheuniverse.sword_of_grayskull.2").withStyle(ChatFormatting.DARK_GRAY));
    }
}
