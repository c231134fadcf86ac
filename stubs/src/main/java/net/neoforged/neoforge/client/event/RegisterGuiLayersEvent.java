// Stand-in for NeoForge's RegisterGuiLayersEvent: inserts mod layers into the GUI's ordered layer list.
package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers;

    public RegisterGuiLayersEvent(List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers) { this.layers = layers; }

    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        int index = 0;
        while (index < layers.size() && !layers.get(index).getKey().equals(other)) {
            index++;
        }
        layers.add(Math.min(index + 1, layers.size()), Map.entry(id, layer));
    }
}
