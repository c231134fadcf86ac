/*
 * Checks the client side of the mod by driving a whole game through console lines and reading what
 * each rendered frame prints. Each test starts a fresh world in a temporary folder, usually with
 * one chosen player holding the sword. It then advances ticks and inspects the HUD meter, the
 * cinematic overlay and camera, arm poses and the compass needle. Network payloads are checked
 * both as raw bytes and as the values the client player ends up holding.
 */
package com.dalnenor.masteroftheuniverse;

import static com.dalnenor.masteroftheuniverse.GameConsole.chosenWithSword;
import static com.dalnenor.masteroftheuniverse.GameConsole.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import com.dalnenor.masteroftheuniverse.network.GrayskullMeterPayload;
import com.dalnenor.masteroftheuniverse.network.TransformationCinematicPayload;
import com.dalnenor.masteroftheuniverse.power.GrayskullPower;
import com.dalnenor.masteroftheuniverse.registry.ModEffects;

import io.netty.buffer.ByteBufUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

class ClientJobsTest {
    @Test
    void payloadsTravelThroughTheirCodecsToTheClientPlayer(@TempDir Path world) throws Exception {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        // The meter payload is compared byte for byte, then decoded from the same buffer, which
        // leaves the buffer empty for the next payload.
        GrayskullMeterPayload.STREAM_CODEC.encode(buffer, new GrayskullMeterPayload(300, true));
        assertArrayEquals(new byte[] {(byte) 0xAC, 0x02, 0x01}, ByteBufUtil.getBytes(buffer));
        assertEquals(new GrayskullMeterPayload(300, true), GrayskullMeterPayload.STREAM_CODEC.decode(buffer));

        UUID id = new UUID(1L, 2L);
        // Seventeen bytes are expected: sixteen for the UUID's two longs and one for the flag. The
        // first long, read in place, must be the UUID's most significant half, 1.
        TransformationCinematicPayload.STREAM_CODEC.encode(buffer, new TransformationCinematicPayload(id, false));
        assertEquals(17, buffer.readableBytes());
        assertEquals(1L, buffer.getLong(buffer.readerIndex()));
        assertEquals(new TransformationCinematicPayload(id, false), TransformationCinematicPayload.STREAM_CODEC.decode(buffer));

        ServerPlayer cringer = chosenWithSword(world, "Cringer");
        // Hurting the freshly transformed player once raises the meter to 1, and the client's copy
        // of the player data must show that value and the active flag.
        run("use Cringer", "tick 100", "tick 20", "hurt Cringer 1");
        var clientData = Minecraft.getInstance().player.getPersistentData();
        assertEquals(1, clientData.getInt(GrayskullPower.METER_TAG));
        assertTrue(clientData.getBoolean(GrayskullPower.ACTIVE_TAG));
        // Writing 77 straight into the server player's data, with no sync, must leave the client
        // copy at 1, so the client learns the meter only through the payload.
        cringer.getPersistentData().putInt(GrayskullPower.METER_TAG, 77);
        assertEquals(1, clientData.getInt(GrayskullPower.METER_TAG));
    }

    @Test
    void hudDrawsTheMeterOnlyWithTheEffectTheFlagAndTheGuiShown(@TempDir Path world) throws Exception {
        ServerPlayer kringer = chosenWithSword(world, "Kringer");
        // Before any transformation the frame draws no bar at all.
        assertFalse(run("frame").contains("fill"));
        String out = run("use Kringer", "tick 100", "frame");
        // At meter 0 the bar starts at x 167 with width 0. The full width is 92, so meter 50 gives
        // 46 and meter 100 gives 92, where the colour also switches.
        assertTrue(out.contains("fill 167,192 to 167,198 width 0 color FF5FD1FF"), out);
        assertTrue(out.contains("string \"Grayskull 0%\""), out);

        GrayskullPower.setMeter(kringer.serverLevel(), kringer, 50, true);
        assertTrue(run("frame").contains("fill 167,192 to 213,198 width 46 color FF5FD1FF"));
        GrayskullPower.setMeter(kringer.serverLevel(), kringer, 100, true);
        out = run("frame");
        assertTrue(out.contains("width 92 color FFEFE6A0") && out.contains("\"Grayskull 100%\""), out);

        // Hiding the GUI must suppress the meter; the finally block restores the option so later
        // frames in this test are not affected.
        Minecraft.getInstance().options.hideGui = true;
        try {
            assertFalse(run("frame").contains("Grayskull"));
        } finally {
            Minecraft.getInstance().options.hideGui = false;
        }
        // Sending the inactive flag hides the meter even at 100.
        GrayskullPower.sync(kringer, 100, false);
        assertFalse(run("frame").contains("Grayskull"));
        GrayskullPower.sync(kringer, 100, true);
        // With the flag active again but the effect and the He-Man tag removed, the meter is gone
        // one tick later, so the flag alone is not enough.
        kringer.removeEffect(ModEffects.POWER_OF_GRAYSKULL);
        kringer.getTags().remove("masteroftheuniverse.he_man");
        assertFalse(run("tick 1", "frame").contains("Grayskull"));
    }

    @Test
    void ownCinematicShakesAndFlashesWhileAnOnlookerSeesOnlyParticles(@TempDir Path world) throws Exception {
        chosenWithSword(world, "Onlooker");
        // A second chosen player transforms while the client player only watches, so the frame
        // shows the spark particles but a level camera and no screen fill.
        run("join Sorceress", "tag Sorceress add masteroftheuniverse.chosen_he_man",
                "give Sorceress masteroftheuniverse:sword_of_grayskull", "use Sorceress");
        String out = run("tick 50", "frame");
        assertTrue(out.contains("particles (client) {electric_spark="), out);
        assertTrue(out.contains("camera yaw 0.00 pitch 0.00 roll 0.00") && !out.contains("fill"), out);

        // Elapsed ticks from here run as follows. At 10 there is a faint overlay at alpha 6; at 21
        // no fill and a level camera; at 22 the first shaken camera; at 77 a full 427 by 240 fill
        // at alpha 71; at 92 alpha 210; and at 100 the shout.
        run("use Onlooker");
        out = run("tick 10", "frame");
        assertTrue(out.contains("camera yaw 0.00 pitch 0.00 roll 0.00") && out.contains("alpha 6\n"), out);
        out = run("tick 11", "frame");
        assertTrue(out.contains("camera yaw 0.00 pitch 0.00 roll 0.00") && !out.contains("fill"), out);
        out = run("tick 1", "frame");
        assertFalse(out.contains("camera yaw 0.00 pitch 0.00 roll 0.00"), out);
        assertTrue(run("tick 55", "frame").contains("fill 0,0 to 427,240 width 427 color 47DDF6FF alpha 71"));
        out = run("tick 15", "frame");
        assertTrue(out.contains("color D2DDF6FF alpha 210"), out);
        assertTrue(run("tick 8").contains("I HAVE THE POWER!"));
        // The frame is taken before the extra tick, and once the transformation is done the camera
        // is level again and client particles stop.
        out = run("frame", "tick 1");
        assertTrue(out.contains("camera yaw 0.00 pitch 0.00 roll 0.00") && !out.contains("particles (client)"), out);
    }

    @Test
    void leavingTheWorldClearsACinematic(@TempDir Path world) throws Exception {
        chosenWithSword(world, "Gwildor");
        // The world is stopped ten ticks into a cinematic and started again; rejoining must not
        // resume its overlay.
        run("use Gwildor", "tick 10", "stop");
        GameConsole.start(world);
        String out = run("join Gwildor", "frame");
        assertFalse(out.contains("fill"), out);
    }

    @Test
    void swordArmRisesAndTheOtherArmJoinsOnTheHoldingSide(@TempDir Path world) throws Exception {
        ServerPlayer zodac = chosenWithSword(world, "Zodac");
        String out = run("use Zodac", "tick 12", "frame");
        // Twelve ticks in, the sword arm is pitched to -95 and the other arm to -20. By tick 81
        // the sword arm reaches -170 and the free arm -49, with the body leaning.
        assertTrue(out.contains("pose Zodac rightArm (-95.0, -6.0, 8.0) leftArm (-20.0, 0.0, -8.0) rightSleeve (-95.0, -6.0, 8.0)"), out);
        out = run("tick 69", "frame");
        assertTrue(out.contains("rightArm (-170.0, -6.0, 8.0) leftArm (-49.0, 0.0, -18.0) rightSleeve (-170.0, -6.0, 8.0) leftSleeve (-49.0, 0.0, -18.0) body (-6.5"), out);

        run("release Zodac", "tick 1");
        // A left-handed player raises the left arm instead, with yaw and roll mirrored.
        zodac.setMainArm(HumanoidArm.LEFT);
        assertTrue(run("use Zodac", "tick 24", "frame").contains("pose Zodac rightArm (-20.0, 0.0, 8.0) leftArm (-170.0, 6.0, -8.0)"));

        run("release Zodac", "tick 1");
        // The sword is moved into the offhand, which for this left-handed player is the right
        // hand, so the right arm rises.
        zodac.getInventory().offhand = zodac.getInventory().items[1];
        zodac.getInventory().items[1] = ItemStack.EMPTY;
        assertTrue(run("use Zodac offhand", "tick 24", "frame").contains("pose Zodac rightArm (-170.0, -6.0, 8.0) leftArm (-20.0, 0.0, -8.0)"));
    }

    @Test
    void compassNeedlePointsAtTheCastleAsYouTurnAndMove(@TempDir Path world) throws Exception {
        GameConsole.start(world);
        run("join Sy", "tick 100");
        // Due north of the castle at yaw 0 the needle reads 0. Turning a quarter turn to yaw 90
        // moves it to 0.750, and due east at yaw 0 gives 0.250, so the angle is a fraction of a
        // full turn relative to the facing.
        assertTrue(run("tp Sy 192.5 65 50.5 0", "tick 1", "frame").contains("grayskull_compass angle 0.000"));
        assertTrue(run("tp Sy 192.5 65 50.5 90", "tick 1", "frame").contains("grayskull_compass angle 0.750"));
        assertTrue(run("tp Sy 250.5 65 96.5 0", "tick 1", "frame").contains("grayskull_compass angle 0.250"));
    }
}
