// Stand-in for Minecraft's AttributeInstance: an attribute's modifiers and the value they give.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) { this.attribute = attribute; }
    /**
     * A repeated id replaces the earlier modifier here, where Minecraft throws
     * IllegalArgumentException.
     */
    public void addTransientModifier(AttributeModifier modifier) { modifiers.put(modifier.id(), modifier); }
    public void removeModifier(ResourceLocation id) { modifiers.remove(id); }

    public double getValue() {
        double value = attribute.defaultValue();
        for (AttributeModifier m : modifiers.values()) {
            value += m.operation() == AttributeModifier.Operation.ADD_VALUE ? m.amount() : 0.0D;
        }
        double base = value;
        for (AttributeModifier m : modifiers.values()) {
            value += m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE ? base * m.amount() : 0.0D;
        }
        for (AttributeModifier m : modifiers.values()) {
            value *= m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL ? 1.0D + m.amount() : 1.0D;
        }
        // The value is not clamped to the attribute's range, as Minecraft does.
        return value;
    }
}
