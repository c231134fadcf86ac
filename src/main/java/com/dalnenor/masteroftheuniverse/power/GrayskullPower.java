/*
 * Keeps each player's Grayskull power meter, an integer from 0 to MAX_METER stored per UUID in the
 * level's GrayskullState, and mirrors every change to the player. Writes update the saved state
 * first; sync then copies the meter and an active flag into the player's persistent data and sends
 * both over the network.
 */
package com.dalnenor.masteroftheuniverse.power;

import com.dalnenor.masteroftheuniverse.network.ModNetwork;
import com.dalnenor.masteroftheuniverse.state.GrayskullState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class GrayskullPower {
    public static final String METER_TAG = "masteroftheuniverse.GrayskullMeter";
    public static final String ACTIVE_TAG = "masteroftheuniverse.GrayskullMeterActive";
    public static final int MAX_METER = 100;
    public static final float AVATAR_MAX_ABILITY_DAMAGE = 66.0F;

    private GrayskullPower() {}

    public static int getMeter(ServerLevel level, ServerPlayer player) {
        return state(level).getPowerMeter(player.getUUID());
    }

    public static int addMeter(ServerLevel level, ServerPlayer player, int amount) {
        GrayskullState state = state(level);
        // Negative amounts add nothing and the total caps at 100, so 95 plus 10 gives 100. The
        // result is always synced as active.
        int meter = Math.min(MAX_METER, state.getPowerMeter(player.getUUID()) + Math.max(0, amount));
        state.setPowerMeter(player.getUUID(), meter);
        sync(player, meter, true);
        return meter;
    }

    public static void setMeter(ServerLevel level, ServerPlayer player, int meter, boolean active) {
        // Clamps at both ends, so -5 stores 0 and 150 stores 100.
        int clamped = Math.max(0, Math.min(MAX_METER, meter));
        state(level).setPowerMeter(player.getUUID(), clamped);
        sync(player, clamped, active);
    }

    public static void sync(ServerPlayer player, int meter, boolean active) {
        player.getPersistentData().putInt(METER_TAG, meter);
        player.getPersistentData().putBoolean(ACTIVE_TAG, active);
        ModNetwork.sendMeter(player, meter, active);
    }

    public static double scale(int meter) {
        // Turns the meter into a fraction clamped to 0..1, so 50 gives 0.5.
        return Math.max(0.0D, Math.min(1.0D, meter / (double) MAX_METER));
    }

    private static GrayskullState state(ServerLevel level) {
        // The first time a level has no state, this creates and stores an empty one under the
        // fixed data name.
        return level.getDataStorage().computeIfAbsent(GrayskullState.factory(), GrayskullState.dataName());
    }
}
