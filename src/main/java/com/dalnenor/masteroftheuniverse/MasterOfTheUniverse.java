/*
 * Entry point the mod loader builds with the mod's own event bus. It attaches the item, effect and
 * creative-tab deferred registers to that bus and hooks network setup onto it. It then registers
 * four event-handler instances on the global NeoForge game bus, so their non-static handler
 * methods receive in-game events.
 */
package com.dalnenor.masteroftheuniverse;

import com.dalnenor.masteroftheuniverse.event.GrayskullLocateCommand;
import com.dalnenor.masteroftheuniverse.event.GrayskullWorldEvents;
import com.dalnenor.masteroftheuniverse.event.HeroPowerEvents;
import com.dalnenor.masteroftheuniverse.event.HeroTransformationEvents;
import com.dalnenor.masteroftheuniverse.network.ModNetwork;
import com.dalnenor.masteroftheuniverse.registry.ModCreativeTabs;
import com.dalnenor.masteroftheuniverse.registry.ModEffects;
import com.dalnenor.masteroftheuniverse.registry.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(MasterOfTheUniverse.MOD_ID)
public class MasterOfTheUniverse {
    public static final String MOD_ID = "masteroftheuniverse";

    public MasterOfTheUniverse(IEventBus modEventBus) {
        ModItems.ITEMS.register(modEventBus);
        ModEffects.MOB_EFFECTS.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        // A method reference is added as a listener, so network registration runs when the mod bus
        // posts that event, not during this constructor.
        modEventBus.addListener(ModNetwork::register);
        NeoForge.EVENT_BUS.register(new GrayskullWorldEvents());
        NeoForge.EVENT_BUS.register(new GrayskullLocateCommand());
        NeoForge.EVENT_BUS.register(new HeroPowerEvents());
        NeoForge.EVENT_BUS.register(new HeroTransformationEvents());
    }
}
