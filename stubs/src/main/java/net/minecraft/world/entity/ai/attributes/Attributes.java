// Stand-in for Minecraft's Attributes: the ones the mod changes, with a player's defaults.
package net.minecraft.world.entity.ai.attributes;

import java.util.List;

public final class Attributes {
    public static final Attribute ARMOR = new Attribute("armor", 0.0D);
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage", 1.0D);
    public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("knockback_resistance", 0.0D);
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20.0D);
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.1D);
    public static final Attribute SCALE = new Attribute("scale", 1.0D);
    /**
     * Minecraft's Attributes has no list of all attributes.
     */
    public static final List<Attribute> ALL = List.of(ARMOR, ATTACK_DAMAGE, KNOCKBACK_RESISTANCE, MAX_HEALTH, MOVEMENT_SPEED, SCALE);
}
