// Stand-in for Minecraft's ItemProperties: model property functions registered per item.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, CompassItemPropertyFunction>> PROPERTIES = new HashMap<>();


    public static void register(Item item, ResourceLocation name, CompassItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, function);
    }

    /**
     * Checks per-item entries only, whereas the game also checks properties shared by all items.
     */
    public static CompassItemPropertyFunction getProperty(Item item, ResourceLocation name) {
        return PROPERTIES.getOrDefault(item, Map.of()).get(name);
    }
}
