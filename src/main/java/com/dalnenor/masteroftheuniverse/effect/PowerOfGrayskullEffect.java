package com.dalnenor.masteroftheuniverse.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * He-Man's power while transformed; its attribute modifiers are added in ModEffects.
 */
public class PowerOfGrayskullEffect extends MobEffect {
    /**
     * Category and color go straight to MobEffect; this class adds no behavior of its own.
     */
    public PowerOfGrayskullEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
