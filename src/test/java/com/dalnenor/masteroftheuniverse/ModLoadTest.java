/*
 * Starts a game and checks that the mod's items, effect and creative tab are in their registries
 * and that both payload types are registered for sending to the client. It also checks that the
 * tab listing and the item tooltips print the expected names, textures and lines.
 */
package com.dalnenor.masteroftheuniverse;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.dalnenor.masteroftheuniverse.network.GrayskullMeterPayload;
import com.dalnenor.masteroftheuniverse.network.TransformationCinematicPayload;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

class ModLoadTest {
    @Test
    void loadsWithItsRegistriesPayloadsTabAndText(@TempDir Path world) throws Exception {
        // Registries are checked right after start, before any player joins.
        GameConsole.start(world);

        assertNotNull(Registry.of(Registries.ITEM).get(id("sword_of_grayskull")));
        assertNotNull(Registry.of(Registries.ITEM).get(id("grayskull_compass")));
        assertNotNull(Registry.of(Registries.MOB_EFFECT).get(id("power_of_grayskull")));
        assertNotNull(Registry.of(Registries.CREATIVE_MODE_TAB).get(id("master_tab")));
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(GrayskullMeterPayload.TYPE));
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(TransformationCinematicPayload.TYPE));

        // The tab lists the sword before the compass, each with its item texture path, and each
        // tooltip prints the name followed by indented lines.
        String out = GameConsole.run("join Loader", "tab", "tooltip masteroftheuniverse:sword_of_grayskull",
                "tooltip masteroftheuniverse:grayskull_compass");
        assertTrue(out.contains("""
                tab masteroftheuniverse:master_tab: Master of the Universe
                  masteroftheuniverse:sword_of_grayskull texture masteroftheuniverse:item/sword_of_grayskull
                  masteroftheuniverse:grayskull_compass texture masteroftheuniverse:item/grayskull_compass
                """), out);
        assertTrue(out.contains("""
                Sword of Grayskull
                  Hold it high to call on the Power of Grayskull.
                  Use it again as He-Man to return the power.
                """), out);
        assertTrue(out.contains("Grayskull Compass\n  Points the way to Castle Grayskull.\n"), out);
    }

    /**
     * Builds a location in the mod's own namespace so the lookups above match the registered
     * names.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MasterOfTheUniverse.MOD_ID, path);
    }
}
