// Stand-in for Minecraft's SoundEvents: the ones the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Holds only the few sounds listed here, as plain ids rather than registered sound events.
 */
public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = new SoundEvent("block.amethyst_block.resonate");
    public static final SoundEvent BEACON_ACTIVATE = new SoundEvent("block.beacon.activate");
    public static final SoundEvent BEACON_AMBIENT = new SoundEvent("block.beacon.ambient");
    public static final SoundEvent BEACON_POWER_SELECT = new SoundEvent("block.beacon.power_select");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = new SoundEvent("entity.lightning_bolt.thunder");
    public static final SoundEvent RESPAWN_ANCHOR_CHARGE = new SoundEvent("block.respawn_anchor.charge");
    public static final SoundEvent TOTEM_USE = new SoundEvent("item.totem.use");
    private static final SoundEvent TRIDENT_THUNDER_EVENT = new SoundEvent("item.trident.thunder");
    public static final Holder<SoundEvent> TRIDENT_THUNDER = () -> TRIDENT_THUNDER_EVENT;
}
