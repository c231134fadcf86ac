/*
 * Decides whether an entity counts as an Avatar from another bending mod, and whether a player
 * carries a He-Man tag. isAvatar first looks for any of a fixed set of scoreboard tags. If none is
 * found, it falls back to active effects whose registry namespace is one of the known mod ids and
 * whose path contains "avatar". Everything is static and stateless, so callers can use it from any
 * event.
 */
package com.dalnenor.masteroftheuniverse.compat;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

public final class AvatarCompat {
    public static final String HE_MAN_TAG = "masteroftheuniverse.he_man";
    public static final String CHOSEN_HE_MAN_TAG = "masteroftheuniverse.chosen_he_man";

    /**
     * These ids also act as the accepted effect namespaces in isAvatarNamespace.
     */
    private static final Set<String> AVATAR_MOD_IDS = Set.of(
            "avatar",
            "avatarmod",
            "avatar_state",
            "elementals",
            "elementalssubbending"
    );

    private static final Set<String> AVATAR_PLAYER_TAGS = Set.of(
            "avatar",
            "avatar.chosen",
            "avatar_state.avatar",
            "elementals.avatar",
            "elementals.chosen_avatar",
            "elementalssubbending.avatar",
            "elementalssubbending.chosen_avatar"
    );

    private AvatarCompat() {
    }

    public static boolean isAvatarModLoaded() {
        return AVATAR_MOD_IDS.stream().anyMatch(id -> ModList.get().isLoaded(id));
    }

    public static boolean isAvatar(Player player) {
        return isAvatar((LivingEntity) player);
    }

    /**
     * A matching tag returns at once. The effect check needs both parts to match:
     * "elementals:avatar_state" counts, but "minecraft:avatar" or "elementals:fire" do not.
     */
    public static boolean isAvatar(LivingEntity entity) {
        for (String tag : AVATAR_PLAYER_TAGS) {
            if (entity.getTags().contains(tag)) {
                return true;
            }
        }

        return entity.getActiveEffects().stream().anyMatch(effect -> {
            // Effects without a registry key map to null and are skipped.
            ResourceLocation key = effect.getEffect().unwrapKey().map(effectKey -> effectKey.location()).orElse(null);
            return key != null && isAvatarNamespace(key.getNamespace()) && key.getPath().contains("avatar");
        });
    }

    /**
     * Either tag counts, so a chosen player who has not transformed still passes this check.
     */
    public static boolean isHeMan(Player player) {
        return player.getTags().contains(HE_MAN_TAG) || player.getTags().contains(CHOSEN_HE_MAN_TAG);
    }

    private static boolean isAvatarNamespace(String namespace) {
        return AVATAR_MOD_IDS.contains(namespace);
    }
}
