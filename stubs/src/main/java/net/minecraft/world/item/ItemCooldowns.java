// Stand-in for Minecraft's ItemCooldowns: ticks left per item.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemCooldowns {
    public final Map<Item, Integer> ticksLeft = new LinkedHashMap<>();

    public boolean isOnCooldown(Item item) { return ticksLeft.containsKey(item); }
    public void addCooldown(Item item, int ticks) { ticksLeft.put(item, ticks); }

    public void tick() {
        ticksLeft.replaceAll((item, ticks) -> ticks - 1);
        ticksLeft.values().removeIf(ticks -> ticks <= 0);
    }
}
