// Stand-in for Minecraft's ItemAttributeModifiers: a weapon's attribute bonuses, which the stand-in does not apply.
package net.minecraft.world.item.component;

public record ItemAttributeModifiers() {
}
