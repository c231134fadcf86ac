// Stand-in for Minecraft's ItemAttributeModifiers: a weapon's attack damage and speed bonuses.
package net.minecraft.world.item.component;

public record ItemAttributeModifiers(double attackDamage, double attackSpeed) {
}
