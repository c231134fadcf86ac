// Stand-in for Minecraft's LivingEntity: health, attributes, effects, item use, damage and knockback.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    public int invulnerableTime;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(Level level) {
        super(level);
        Attributes.ALL.forEach(attribute -> attributes.put(attribute, new AttributeInstance(attribute)));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(getMaxHealth(), health)); }
    public float getMaxHealth() { return (float) getAttribute(Attributes.MAX_HEALTH).getValue(); }
    public void heal(float amount) { setHealth(health + amount); }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    /**
     * An effect already present only has its duration extended; Minecraft also weighs the
     * amplifiers and posts effect events that can block it.
     */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance current = effects.get(instance.getEffect());
        if (current != null) {
            current.update(instance);
        } else {
            effects.put(instance.getEffect(), instance);
            instance.getEffect().value().addAttributeModifiers(this);
        }
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = effects.remove(effect);
        if (removed != null) {
            effect.value().removeAttributeModifiers(this);
            setHealth(health);
        }
        return removed != null;
    }

    public abstract ItemStack getItemInHand(InteractionHand hand);

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        usedHand = hand;
        useItemRemaining = useItem.getItem().getUseDuration(useItem, this);
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }
    public InteractionHand getUsedItemHand() { return usedHand; }

    /** A hit is ignored while the last one's invulnerability is fresh; otherwise the damage event decides what is taken. */
    public boolean hurt(DamageSource source, float amount) {
        // Any hit in the fresh window is dropped; Minecraft still lets a stronger hit through for
        // the difference over the last one.
        if (invulnerableTime > 10) {
            return false;
        }
        invulnerableTime = 20;
        LivingDamageEvent.Pre event = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount));
        // Damage goes straight to health, with no armor, absorption or death handling as in
        // Minecraft.
        setHealth(health - event.getNewDamage());
        return true;
    }

    /** Pushes away from the direction (x, z), less by the knockback resistance. */
    public void knockback(double strength, double x, double z) {
        strength *= 1.0D - getAttribute(Attributes.KNOCKBACK_RESISTANCE).getValue();
        double length = Math.sqrt(x * x + z * z);
        if (strength <= 0.0D || length < 1.0E-5D) {
            return;
        }
        Vec3 motion = getDeltaMovement();
        // The upward push is always applied, as if on the ground; Minecraft keeps the vertical
        // speed of an entity in the air.
        setDeltaMovement(motion.x / 2 - x / length * strength, Math.min(0.4D, motion.y / 2 + strength), motion.z / 2 - z / length * strength);
        hurtMarked = true;
    }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            MobEffectInstance instance = it.next();
            if (!instance.tick()) {
                it.remove();
                instance.getEffect().value().removeAttributeModifiers(this);
                setHealth(health);
            }
        }
        // Use simply ends when the count runs out; Minecraft then finishes the item, for example
        // eating it.
        if (isUsingItem() && (getItemInHand(usedHand) != useItem || --useItemRemaining <= 0)) {
            stopUsingItem();
        }
    }

    /** What the client copies of a server entity each tick: position, facing, item use and effects. */
    public void copyFrom(LivingEntity other) {
        moveTo(other.getX(), other.getY(), other.getZ());
        setYRot(other.getYRot());
        tickCount = other.tickCount;
        useItem = other.useItem;
        useItemRemaining = other.useItemRemaining;
        usedHand = other.usedHand;
        effects.clear();
        other.effects.forEach((effect, instance) -> effects.put(effect, new MobEffectInstance(effect, instance.getDuration())));
    }
}
