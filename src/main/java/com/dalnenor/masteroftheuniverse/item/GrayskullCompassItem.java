/*
 * Points the compass at a castle position kept in overworld saved data and shows the distance to
 * it. On each server-side inventory tick for a player, it loads GrayskullState from the
 * overworld's data storage. If the state holds a position, it keeps the stack's lodestone tracker
 * aimed there. Every 20 ticks it also prints a direction and distance on the action bar. direction
 * turns the horizontal offset into one of eight compass words, and the name and tooltip come from
 * fixed translation keys.
 */
package com.dalnenor.masteroftheuniverse.item;

import com.dalnenor.masteroftheuniverse.state.GrayskullState;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CompassItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;

public class GrayskullCompassItem extends CompassItem {
    public GrayskullCompassItem(Properties properties) {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (level instanceof ServerLevel serverLevel && entity instanceof Player player) {
            ServerLevel overworld = serverLevel.getServer().overworld();
            // State is always read from the overworld's storage, even when the player stands in
            // another dimension, so every compass shares one record; computeIfAbsent creates it if
            // it does not exist yet.
            GrayskullState state = overworld.getDataStorage().computeIfAbsent(GrayskullState.factory(), GrayskullState.dataName());
            state.castlePos().ifPresent(pos -> {
                GlobalPos target = GlobalPos.of(Level.OVERWORLD, pos);
                LodestoneTracker current = stack.get(DataComponents.LODESTONE_TRACKER);
                // The component is only replaced when it is missing, has no target, or points
                // elsewhere, so an already correct stack is left untouched. Passing false as
                // tracked means the target is not tied to a lodestone block being present.
                if (current == null || current.target().isEmpty() || !current.target().get().equals(target)) {
                    stack.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.of(target), false));
                }
                // Sends the action-bar readout once per 20 ticks, and only while the compass is in
                // the selected slot or the offhand, in the overworld whose coordinates the position
                // holds.
                if (player.tickCount % 20 == 0 && (selected || player.getOffhandItem() == stack)
                        && serverLevel == overworld) {
                    // Adding 0.5 aims at the block's centre, and Y is ignored so the distance is
                    // horizontal. Example: castle at x=10, z=0 and player at x=0.5, z=0.5 gives
                    // dx=10, dz=0, a distance of 10 and the direction "east".
                    double dx = pos.getX() + 0.5D - player.getX();
                    double dz = pos.getZ() + 0.5D - player.getZ();
                    int distance = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
                    player.displayClientMessage(Component.literal("Power Sword: " + direction(dx, dz) + " - " + distance + " blocks").withStyle(ChatFormatting.GOLD), true);
                }
            });
        }

        // The base compass tick runs on every call, after the tracker may have been updated above.
        super.inventoryTick(stack, level, entity, slot, selected);
    }

    private static String direction(double dx, double dz) {
        // atan2(dz, dx) gives 0 for +X (east) and +π/2 for +Z (south). Dividing by π/4 and
        // rounding picks an octant from -4 to 4, and floorMod folds negatives into 0..7. Example:
        // dx=-1, dz=-1 gives -3π/4, then -3, then 5, which is "northwest".
        double angle = Math.atan2(dz, dx);
        int index = Math.floorMod((int) Math.round(angle / (Math.PI / 4.0D)), 8);

        return switch (index) {
            case 0 -> "east";
            case 1 -> "southeast";
            case 2 -> "south";
            case 3 -> "southwest";
            case 4 -> "west";
            case 5 -> "northwest";
            case 6 -> "north";
            // Index 7 is the only value left for default.
            default -> "northeast";
        };
    }

    @Override
    public String getDescriptionId(ItemStack stack) {
        // Returns the same key whatever the stack holds, so the name stays fixed even though the
        // stack carries a lodestone tracker.
        return "item.masteroftheuniverse.grayskull_compass";
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.masteroftheuniverse.grayskull_compass.1").withStyle(ChatFormatting.GRAY));
    }
}
