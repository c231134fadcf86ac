/*
 * Registers the mod's two items in a deferred item register under the masteroftheuniverse
 * namespace. The DeferredItem handles resolve to item instances only after registration has run.
 */
package com.dalnenor.masteroftheuniverse.registry;

import com.dalnenor.masteroftheuniverse.item.GrayskullCompassItem;
import com.dalnenor.masteroftheuniverse.item.SwordOfGrayskullItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("masteroftheuniverse");

    /**
     * The sword takes 2500 uses before breaking, survives fire and lava as a dropped item, and
     * never stacks.
     */
    public static final DeferredItem<Item> SWORD_OF_GRAYSKULL = ITEMS.register(
            "sword_of_grayskull",
            () -> new SwordOfGrayskullItem(new Item.Properties().durability(2500).fireResistant().stacksTo(1))
    );

    public static final DeferredItem<Item> GRAYSKULL_COMPASS = ITEMS.register(
            "grayskull_compass",
            () -> new GrayskullCompassItem(new Item.Properties().stacksTo(1).fireResistant())
    );
}
