// Stand-in for Minecraft's MobEffectInstance: an effect with the ticks it has left.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this.effect = effect;
        this.duration = duration;
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        // The amplifier and the flags are ignored here.
        this(effect, duration);
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }

    /** Keeps the longer of the two durations, as a re-applied effect does. */
    public void update(MobEffectInstance other) { duration = Math.max(duration, other.duration); }
    public boolean tick() { return --duration > 0; }
}
