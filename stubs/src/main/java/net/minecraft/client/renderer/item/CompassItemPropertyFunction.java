// Stand-in for Minecraft's CompassItemPropertyFunction: the needle's turn (0 to 1, 0 straight ahead) toward the target, spinning without one.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class CompassItemPropertyFunction {
    private final CompassTarget target;

    public CompassItemPropertyFunction(CompassTarget target) { this.target = target; }

    public float unclampedCall(ItemStack stack, ClientLevel level, Entity entity, int seed) {
        GlobalPos pos = target.getPos(level, stack, entity);
        if (pos == null) {
            return (level.getGameTime() % 32) / 32.0F;
        }
        BlockPos block = pos.pos();
        // Facing yaw 0 looks south (+z) and yaw 90 west (-x), so the yaw toward an offset (dx, dz) is atan2(-dx, dz).
        double toTarget = Math.toDegrees(Math.atan2(-(block.getX() + 0.5D - entity.getX()), block.getZ() + 0.5D - entity.getZ()));
        // No wobble smoothing; Minecraft's needle eases toward the angle.
        return (float) Math.floorMod(Math.round((toTarget - entity.getYRot()) * 1000.0D), 360000L) / 360000.0F;
    }

    @FunctionalInterface
    public interface CompassTarget {
        GlobalPos getPos(ClientLevel level, ItemStack stack, Entity entity);
    }
}
