/*
 * Registers the mod's one mob effect in a deferred register under the masteroftheuniverse
 * namespace. Power of Grayskull is a beneficial effect that adds five flat attribute bonuses to
 * its holder while it lasts.
 */
package com.dalnenor.masteroftheuniverse.registry;

import com.dalnenor.masteroftheuniverse.effect.PowerOfGrayskullEffect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "masteroftheuniverse");

    /**
     * Each modifier uses ADD_VALUE, so its amount is added to the attribute before any
     * multipliers. At amplifier 0 that gives +8 attack damage, +8 armor, +12 max health (six
     * hearts), +0.6 knockback resistance and +0.75 scale, which takes the default 1.0 scale to
     * 1.75. Vanilla multiplies each amount by amplifier plus one, so level II doubles them. Each
     * ResourceLocation names its modifier uniquely so it can be found and removed when the effect
     * ends. 0xC8CED8 is the effect's colour.
     */
    public static final Holder<MobEffect> POWER_OF_GRAYSKULL = MOB_EFFECTS.register(
            "power_of_grayskull",
            () -> new PowerOfGrayskullEffect(MobEffectCategory.BENEFICIAL, 0xC8CED8)
                    .addAttributeModifier(
                            Attributes.ATTACK_DAMAGE,
                            ResourceLocation.fromNamespaceAndPath("masteroftheuniverse", "power_attack_damage"),
                            8.0D,
                            AttributeModifier.Operation.ADD_VALUE
                    )
                    .addAttributeModifier(
                            Attributes.ARMOR,
                            ResourceLocation.fromNamespaceAndPath("masteroftheuniverse", "power_armor"),
                            8.0D,
                            AttributeModifier.Operation.ADD_VALUE
                    )
                    .addAttributeModifier(
                            Attributes.MAX_HEALTH,
                            ResourceLocation.fromNamespaceAndPath("masteroftheuniverse", "power_health"),
                            12.0D,
                            AttributeModifier.Operation.ADD_VALUE
                    )
                    .addAttributeModifier(
                            Attributes.KNOCKBACK_RESISTANCE,
                            ResourceLocation.fromNamespaceAndPath("masteroftheuniverse", "power_knockback_resistance"),
                            0.6D,
                            AttributeModifier.Operation.ADD_VALUE
                    )
                    .addAttributeModifier(
                            Attributes.SCALE,
                            ResourceLocation.fromNamespaceAndPath("masteroftheuniverse", "power_scale"),
                            0.75D,
                            AttributeModifier.Operation.ADD_VALUE
                    )
    );
}
