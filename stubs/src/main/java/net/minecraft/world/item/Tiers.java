// Stand-in for Minecraft's Tiers: the netherite tier's attack bonus.
package net.minecraft.world.item;

public enum Tiers {
    NETHERITE(4.0F);

    final float attackDamageBonus;

    Tiers(float attackDamageBonus) { this.attackDamageBonus = attackDamageBonus; }
}
