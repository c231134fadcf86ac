/*
 * Holds the resource ids, in this mod's namespace, of a transformation animation and a hero idle
 * animation, along with static entry points that take the player to animate.
 */
package com.dalnenor.masteroftheuniverse.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class ClientAnimationBridge {
    public static final ResourceLocation TRANSFORMATION_ANIMATION =
            ResourceLocation.fromNamespaceAndPath("masteroftheuniverse", "heman_transformation");
    public static final ResourceLocation HERO_IDLE_ANIMATION =
            ResourceLocation.fromNamespaceAndPath("masteroftheuniverse", "hero_power_idle");

    public static void playTransformationAnimation(Player player) {
    }

    public static void playHeroIdleAnimation(Player player) {
    }
}
