// Stand-in for Minecraft's SwordItem: a tiered weapon.
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SwordItem extends Item {
    public SwordItem(Tiers tier, Properties properties) { super(properties); }

    public static ItemAttributeModifiers createAttributes(Tiers tier, float attackDamage, float attackSpeed) {
        // Empty, unlike Minecraft's damage and speed modifiers.
        return new ItemAttributeModifiers();
    }
}
