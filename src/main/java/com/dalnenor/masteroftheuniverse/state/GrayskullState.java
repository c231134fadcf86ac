/*
 * Persists world-wide Grayskull data as level SavedData: one chosen player, the castle position
 * and its generated flag, and per-player power meters, next-transformation ticks and He-Man end
 * ticks. load rebuilds the state from NBT and save writes the same keys back, so the key strings
 * in both must match. Every setter marks the data dirty so the server writes it on its next save.
 * Getters fall back to empty or zero for unknown players.
 */
package com.dalnenor.masteroftheuniverse.state;

import com.dalnenor.masteroftheuniverse.power.GrayskullPower;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.saveddata.SavedData;

public class GrayskullState extends SavedData {
    private static final String DATA_NAME = "masteroftheuniverse_state";

    private UUID chosenHeMan;
    private BlockPos castlePos;
    private boolean castleGenerated;
    /**
     * All three maps are keyed by player UUID and are written to NBT as compounds keyed by the
     * UUID string.
     */
    private final Map<UUID, Integer> powerMeters = new HashMap<>();
    private final Map<UUID, Long> nextTransformationTicks = new HashMap<>();
    private final Map<UUID, Long> heManUntilTicks = new HashMap<>();

    public static Factory<GrayskullState> factory() {
        // The no-arg constructor serves worlds without this data, and load serves worlds that
        // already hold it.
        return new Factory<>(GrayskullState::new, GrayskullState::load);
    }

    public static String dataName() {
        return DATA_NAME;
    }

    public static GrayskullState load(CompoundTag tag, HolderLookup.Provider provider) {
        GrayskullState state = new GrayskullState();
        if (tag.hasUUID("ChosenHeMan")) {
            state.chosenHeMan = tag.getUUID("ChosenHeMan");
        }
        if (tag.contains("CastlePos")) {
            // A malformed position reads as empty, which leaves castlePos null.
            state.castlePos = NbtUtils.readBlockPos(tag, "CastlePos").orElse(null);
        }
        state.castleGenerated = tag.getBoolean("CastleGenerated");

        CompoundTag meters = tag.getCompound("PowerMeters");
        // Keys that are not valid UUID strings throw IllegalArgumentException and are skipped, so
        // one bad entry does not fail the whole load. Values are stored as read, without the clamp
        // that setPowerMeter applies.
        for (String key : meters.getAllKeys()) {
            try {
                state.powerMeters.put(UUID.fromString(key), meters.getInt(key));
            } catch (IllegalArgumentException ignored) {
            }
        }

        CompoundTag cooldowns = tag.getCompound("NextTransformationTicks");
        for (String key : cooldowns.getAllKeys()) {
            try {
                state.nextTransformationTicks.put(UUID.fromString(key), cooldowns.getLong(key));
            } catch (IllegalArgumentException ignored) {
            }
        }

        CompoundTag transformations = tag.getCompound("HeManUntilTicks");
        for (String key : transformations.getAllKeys()) {
            try {
                state.heManUntilTicks.put(UUID.fromString(key), transformations.getLong(key));
            } catch (IllegalArgumentException ignored) {
            }
        }

        return state;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        // Null fields are left out, and load treats a missing key as null.
        if (chosenHeMan != null) {
            tag.putUUID("ChosenHeMan", chosenHeMan);
        }
        if (castlePos != null) {
            tag.put("CastlePos", NbtUtils.writeBlockPos(castlePos));
        }
        tag.putBoolean("CastleGenerated", castleGenerated);

        CompoundTag meters = new CompoundTag();
        powerMeters.forEach((id, meter) -> meters.putInt(id.toString(), meter));
        tag.put("PowerMeters", meters);

        CompoundTag cooldowns = new CompoundTag();
        nextTransformationTicks.forEach((id, until) -> cooldowns.putLong(id.toString(), until));
        tag.put("NextTransformationTicks", cooldowns);

        CompoundTag transformations = new CompoundTag();
        heManUntilTicks.forEach((id, until) -> transformations.putLong(id.toString(), until));
        tag.put("HeManUntilTicks", transformations);

        return tag;
    }

    public Optional<UUID> chosenHeMan() {
        return Optional.ofNullable(chosenHeMan);
    }

    public void setChosenHeMan(UUID chosenHeMan) {
        this.chosenHeMan = chosenHeMan;
        // setDirty flags the data for writing, and without it the change could be lost when the
        // world unloads.
        setDirty();
    }

    public Optional<BlockPos> castlePos() {
        return Optional.ofNullable(castlePos);
    }

    public void setCastlePos(BlockPos castlePos) {
        // Stores an immutable copy so that a mutable position passed in cannot change the saved
        // value later.
        this.castlePos = castlePos.immutable();
        setDirty();
    }

    public boolean castleGenerated() {
        return castleGenerated;
    }

    public void setCastleGenerated(boolean castleGenerated) {
        this.castleGenerated = castleGenerated;
        setDirty();
    }

    public int getPowerMeter(UUID playerId) {
        return powerMeters.getOrDefault(playerId, 0);
    }

    public void setPowerMeter(UUID playerId, int meter) {
        // Clamps to 0..GrayskullPower.MAX_METER.
        powerMeters.put(playerId, Math.max(0, Math.min(GrayskullPower.MAX_METER, meter)));
        setDirty();
    }

    public long nextTransformationTick(UUID playerId) {
        return nextTransformationTicks.getOrDefault(playerId, 0L);
    }

    public void setNextTransformationTick(UUID playerId, long tick) {
        // Negative ticks are stored as 0, the same as the default for players with no entry.
        nextTransformationTicks.put(playerId, Math.max(0L, tick));
        setDirty();
    }

    public long heManUntilTick(UUID playerId) {
        return heManUntilTicks.getOrDefault(playerId, 0L);
    }

    public void setHeManUntilTick(UUID playerId, long tick) {
        // A tick of 0 or less removes the entry, so heManUntilTick returns 0 for that player, as
        // if it had never been set.
        if (tick <= 0L) {
            heManUntilTicks.remove(playerId);
        } else {
            heManUntilTicks.put(playerId, tick);
        }
        setDirty();
    }
}
