/*
 * During client setup, gives the Grayskull compass item the vanilla "angle" item property,
 * computed by the stock compass function so its model can point toward a target. The target is
 * read from the stack's lodestone tracker component; with no tracker or no stored target, null is
 * passed instead.
 */
package com.dalnenor.masteroftheuniverse.client;

import com.dalnenor.masteroftheuniverse.MasterOfTheUniverse;
import com.dalnenor.masteroftheuniverse.registry.ModItems;

import net.minecraft.client.renderer.item.CompassItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.LodestoneTracker;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = MasterOfTheUniverse.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class GrayskullCompassClient {
    private GrayskullCompassClient() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the registration to the main thread instead of running it on the
        // parallel setup thread.
        event.enqueueWork(() -> ItemProperties.register(
                ModItems.GRAYSKULL_COMPASS.get(),
                ResourceLocation.withDefaultNamespace("angle"),
                new CompassItemPropertyFunction((level, stack, entity) -> {
                    LodestoneTracker tracker = stack.get(DataComponents.LODESTONE_TRACKER);
                    // A null target leaves the compass function with nothing to point at, which
                    // vanilla shows as a spinning needle.
                    return tracker != null ? tracker.target().orElse(null) : null;
                })
        ));
    }
}
