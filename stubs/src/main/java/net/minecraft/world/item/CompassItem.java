// Stand-in for Minecraft's CompassItem: a compass whose lodestone target is not tied to a placed lodestone needs no upkeep.
package net.minecraft.world.item;

/**
 * Lacks Minecraft's inventoryTick, so lodestone targets are never rechecked.
 */
public class CompassItem extends Item {
    public CompassItem(Properties properties) { super(properties); }
}
