/*
 * Checks the server side of the sword: the hundred-tick transformation of the chosen player, the
 * refusals and their messages, and cancelling. It also covers the timed powers that follow the
 * meter, turning back, and how He-Man deals and takes damage. Most tests use a helper that leaves
 * a player already transformed, then read console output, attributes, tags and the saved state.
 */
package com.dalnenor.masteroftheuniverse;

import static com.dalnenor.masteroftheuniverse.GameConsole.chosenWithSword;
import static com.dalnenor.masteroftheuniverse.GameConsole.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Optional;

import com.dalnenor.masteroftheuniverse.compat.AvatarCompat;
import com.dalnenor.masteroftheuniverse.power.GrayskullPower;
import com.dalnenor.masteroftheuniverse.registry.ModEffects;
import com.dalnenor.masteroftheuniverse.registry.ModItems;
import com.dalnenor.masteroftheuniverse.state.GrayskullState;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

class SwordJobsTest {
    @Test
    void holdingTheSwordTransformsTheChosenPlayerOnTick100(@TempDir Path world) throws Exception {
        ServerPlayer adam = chosenWithSword(world, "Adam");
        String out = run("use Adam", "tick 1");
        // The first tick of holding prints both the instruction and the opening line with its
        // sound.
        assertTrue(out.contains("[Adam action bar] Hold the sword high until the power answers!"), out);
        assertTrue(out.contains("[Adam action bar] By the power...\nsound block.beacon.ambient"), out);
        // Motion set before the next 44 ticks must be zero afterwards, so the player is held still
        // while the power gathers.
        adam.setDeltaMovement(0.3, 0.4, 0.3);
        assertTrue(run("tick 44").contains("[Adam action bar] ...of Grayskull!\nsound item.trident.thunder"));
        assertEquals(0.0, adam.getDeltaMovement().x + adam.getDeltaMovement().y + adam.getDeltaMovement().z);
        // Elapsed ticks are 45 after the second line and 99 here, so nothing finishes one tick
        // early.
        assertFalse(run("tick 54").contains("I HAVE THE POWER!"));

        // Tick 100 completes the transformation: a visual-only bolt, both tags, a 12000-tick
        // effect, raised attributes and a meter starting at 0.
        out = run("tick 1", "status Adam");
        assertTrue(out.contains("added lightning_bolt at (0.50, 64.00, 0.50) (visual only)"), out);
        assertTrue(out.contains("[Adam action bar] I HAVE THE POWER!"), out);
        assertTrue(out.contains("Adam health 32.0/32.0 tags [masteroftheuniverse.chosen_he_man, masteroftheuniverse.he_man]"), out);
        assertTrue(out.contains("effect masteroftheuniverse:power_of_grayskull 12000 ticks left"), out);
        assertTrue(out.contains("armor=8.000 attack_damage=9.000 knockback_resistance=0.600 max_health=32.000 movement_speed=0.100 scale=1.750"), out);
        assertTrue(out.contains("PowerMeters 0"), out);
    }

    @Test
    void refusalsSayWhyInOrder(@TempDir Path world) throws Exception {
        ServerPlayer lyn = chosenWithSword(world, "Lyn");
        run("join Stranger", "give Stranger masteroftheuniverse:sword_of_grayskull");
        // A player without the chosen tag is refused.
        assertTrue(run("use Stranger").contains("[Stranger action bar] Grayskull has not chosen you."));
        // Adding the avatar tag to the same unchosen player changes the message, so the avatar
        // refusal is reported ahead of the not-chosen one.
        assertTrue(run("tag Stranger add avatar", "use Stranger").contains("The Avatar cannot also wield Grayskull's destiny."));

        assertTrue(run("use Lyn", "tick 1", "use Lyn").contains("[Lyn action bar] The power is already gathering."));
        run("release Lyn", "tick 1");
        // A next-transformation tick 200 ticks ahead is reported as 10 seconds, at twenty ticks a
        // second.
        state().setNextTransformationTick(lyn.getUUID(), lyn.serverLevel().getGameTime() + 200);
        assertTrue(run("use Lyn").contains("Grayskull will answer again in 10 seconds."));

        lyn.getCooldowns().addCooldown(ModItems.SWORD_OF_GRAYSKULL.get(), 20);
        // An item cooldown makes the use fail with no message at all: the output must end right
        // after the fail line.
        assertTrue(run("use Lyn").endsWith("> use Lyn\nuse masteroftheuniverse:sword_of_grayskull: fail\n"));
    }

    @Test
    void releasingOrLettingGoOfTheSwordCancels(@TempDir Path world) throws Exception {
        ServerPlayer teela = chosenWithSword(world, "Teela");
        // Releasing the use, or switching the selected slot away from the sword, each cancels with
        // its own message, and the later ticks never complete the transformation.
        assertTrue(run("use Teela", "tick 5", "release Teela", "tick 1").contains("Hold the sword high to finish the transformation."));
        assertTrue(run("use Teela", "tick 5", "select Teela 0", "tick 1").contains("The power fades without the sword."));
        run("tick 100");
        assertFalse(teela.getTags().contains(AvatarCompat.HE_MAN_TAG));
    }

    @Test
    void powersFollowTheMeterUntilTheDeadline(@TempDir Path world) throws Exception {
        ServerPlayer duncan = transformed(world, "Duncan");
        // After setting meter 50 and removing the effect, one tick restores the effect with 11999
        // ticks, counting from the original deadline, and movement speed rises from 0.1 to 0.13.
        GrayskullPower.setMeter(duncan.serverLevel(), duncan, 50, true);
        duncan.removeEffect(ModEffects.POWER_OF_GRAYSKULL);
        run("tick 1");
        assertEquals(0.13, duncan.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
        assertEquals(11999, duncan.getEffect(ModEffects.POWER_OF_GRAYSKULL).getDuration());

        // At meter 100, twenty ticks heal one point, from 20 to 21.
        GrayskullPower.setMeter(duncan.serverLevel(), duncan, 100, true);
        duncan.setHealth(20.0F);
        run("tick 20");
        assertEquals(21.0F, duncan.getHealth());

        // The ticks since transforming reach 1 + 20 + 11978 = 11999, one short of the 12000-tick
        // deadline.
        String out = run("tick 11978");
        assertFalse(out.contains("The power returns"), out);
        assertTrue(duncan.getTags().contains(AvatarCompat.HE_MAN_TAG));
        // Tick 12000 ends the power: the tag and effect go, the meter resets to 0 and the next
        // transformation is 12000 ticks away.
        run("tick 1");
        assertFalse(duncan.getTags().contains(AvatarCompat.HE_MAN_TAG));
        assertFalse(duncan.hasEffect(ModEffects.POWER_OF_GRAYSKULL));
        assertEquals(0, state().getPowerMeter(duncan.getUUID()));
        assertEquals(duncan.serverLevel().getGameTime() + 12000, state().nextTransformationTick(duncan.getUUID()));
        // The speed bonus is gone one tick after the power ends.
        run("tick 1");
        assertEquals(0.1, duncan.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
    }

    @Test
    void usingTheSwordAgainDetransformsAfterThreeSeconds(@TempDir Path world) throws Exception {
        ServerPlayer randor = transformed(world, "Randor");
        // Using the sword 59 ticks after transforming does nothing; at 60 ticks, three seconds, it
        // turns the player back.
        assertFalse(run("tick 59", "use Randor").contains("The power returns"));
        String out = run("tick 1", "use Randor", "status Randor");
        assertTrue(out.contains("[Randor action bar] The power returns to Grayskull."), out);
        // Turning back puts a 1200-tick cooldown on the sword and returns max health to 20.
        assertTrue(out.contains("cooldowns {masteroftheuniverse:sword_of_grayskull=1200}"), out);
        assertFalse(randor.getTags().contains(AvatarCompat.HE_MAN_TAG));
        assertEquals(20.0F, randor.getMaxHealth());
        // After the 1200-tick cooldown, 12000 - 1200 = 10800 ticks remain before the next
        // transformation, reported as 540 seconds.
        assertTrue(run("tick 1200", "use Randor").contains("Grayskull will answer again in 540 seconds."));
    }

    @Test
    void heManTakesLessDamageAndALethalHitEndsThePowerInstead(@TempDir Path world) throws Exception {
        ServerPlayer orko = transformed(world, "Orko");
        // At meter 0 a 10-point hit takes 5.445 health from He-Man, and taking it raises the meter
        // to 1.
        assertTrue(run("hurt Orko 10").contains("hit, Orko health 26.555/32.0"));
        assertEquals(1, state().getPowerMeter(orko.getUUID()));

        GrayskullPower.setMeter(orko.serverLevel(), orko, 99, true);
        // At meter 99, a 30-point hit twenty ticks later still leaves health at 26.555.
        assertTrue(run("tick 20", "hurt Orko 30").contains("hit, Orko health 26.555/32.0"));

        GrayskullPower.setMeter(orko.serverLevel(), orko, 0, true);
        // At meter 0 and 3 health a 10-point hit would kill, so the power ends instead, leaving
        // full normal health of 20 and no He-Man tag.
        orko.setHealth(3.0F);
        assertTrue(run("tick 20", "hurt Orko 10").contains("hit, Orko health 20.0/20.0"));
        assertFalse(orko.getTags().contains(AvatarCompat.HE_MAN_TAG));
        // Hits within the next 49 ticks are ignored; on the 50th tick a 5-point hit lands in full.
        assertTrue(run("tick 49", "hurt Orko 5").contains("ignored"));
        assertTrue(run("tick 1", "hurt Orko 5").contains("hit, Orko health 15.0/20.0"));
    }

    @Test
    void heManHitsHardAndKnocksBackWithTheSwordAndCrushesAnAvatarAtFullMeter(@TempDir Path world) throws Exception {
        ServerPlayer manAtArms = transformed(world, "ManAtArms");
        run("join Skeletor", "tp Skeletor 2.5 64 0.5");
        ServerPlayer skeletor = GameConsole.player("Skeletor");
        // A 1-point hit from He-Man takes 8.58 health and pushes the target, placed at x 2.5,
        // along x at 0.4555 with 0.4 upward.
        assertTrue(run("hurt Skeletor 1 ManAtArms").contains("hit, Skeletor health 11.42/20.0"));
        assertEquals(0.4555, skeletor.getDeltaMovement().x, 1e-9);
        assertEquals(0.4, skeletor.getDeltaMovement().y, 1e-9);

        GrayskullPower.setMeter(manAtArms.serverLevel(), manAtArms, 99, true);
        skeletor.setHealth(20.0F);
        // With meter 99 and an avatar effect on the target, a 1-point hit twenty ticks later
        // leaves 0 health.
        skeletor.addEffect(new MobEffectInstance(effect("avatar", "avatar_state"), 200));
        assertTrue(run("tick 20", "hurt Skeletor 1 ManAtArms").contains("hit, Skeletor health 0.0/20.0"));

        // Another He-Man-tagged target at 6 health keeps 1.32 after a 1-point hit at meter 0.
        run("join Trapjaw", "tag Trapjaw add " + AvatarCompat.HE_MAN_TAG);
        GrayskullPower.setMeter(manAtArms.serverLevel(), manAtArms, 0, true);
        GameConsole.player("Trapjaw").setHealth(6.0F);
        assertTrue(run("hurt Trapjaw 1 ManAtArms").contains("hit, Trapjaw health 1.32"));
    }

    @Test
    void anAvatarEffectCountsOnlyFromAnAvatarModNamespace(@TempDir Path world) throws Exception {
        chosenWithSword(world, "Evelyn");
        run("join Beastman", "give Beastman masteroftheuniverse:sword_of_grayskull");
        ServerPlayer beastman = GameConsole.player("Beastman");
        // An avatar_state effect from an unrelated namespace is ignored, so the plain not-chosen
        // refusal appears. The same path under the elementals namespace counts as the Avatar.
        beastman.addEffect(new MobEffectInstance(effect("othermod", "avatar_state"), 200));
        assertTrue(run("use Beastman").contains("Grayskull has not chosen you."));
        beastman.addEffect(new MobEffectInstance(effect("elementals", "avatar_state"), 200));
        assertTrue(run("use Beastman").contains("The Avatar cannot also wield Grayskull's destiny."));
    }

    /**
     * Builds on the chosen-with-sword setup by using the sword and running the full hundred ticks.
     */
    private static ServerPlayer transformed(Path world, String name) throws Exception {
        ServerPlayer player = chosenWithSword(world, name);
        run("use " + name, "tick 100");
        return player;
    }

    /**
     * Reads the mod's saved data from the overworld, creating it if absent.
     */
    private static GrayskullState state() {
        return GameConsole.server.overworld().getDataStorage().computeIfAbsent(GrayskullState.factory(), GrayskullState.dataName());
    }

    /** An effect of another mod, known by its registry key. */
    private static Holder<MobEffect> effect(String namespace, String path) {
        // The effect is anonymous and unregistered. The holder reports a key in the given
        // namespace, so only that key tells one mod's effect from another's.
        MobEffect effect = new MobEffect(net.minecraft.world.effect.MobEffectCategory.NEUTRAL, 0) { };
        return new Holder<>() {
            @Override
            public MobEffect value() {
                return effect;
            }

            @Override
            public Optional<ResourceKey<MobEffect>> unwrapKey() {
                return Optional.of(ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.fromNamespaceAndPath(namespace, path)));
            }
        };
    }
}
