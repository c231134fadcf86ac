// Stand-in for Minecraft's NbtUtils: block positions as three-int arrays.
package net.minecraft.nbt;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public final class NbtUtils {

    /**
     * Returns a raw int array, whereas the game returns an IntArrayTag.
     */
    public static int[] writeBlockPos(BlockPos pos) { return new int[] {pos.getX(), pos.getY(), pos.getZ()}; }

    public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
        int[] a = tag.getIntArray(key);
        return a.length == 3 ? Optional.of(new BlockPos(a[0], a[1], a[2])) : Optional.empty();
    }
}
