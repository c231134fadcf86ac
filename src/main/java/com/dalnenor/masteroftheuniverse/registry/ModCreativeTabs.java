/*
 * Registers one creative-mode tab that uses the Sword of Grayskull as its icon and lists the sword
 * and the compass.
 */
package com.dalnenor.masteroftheuniverse.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "masteroftheuniverse");

    public static final Supplier<CreativeModeTab> MASTER_TAB = CREATIVE_MODE_TABS.register(
            "master_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.masteroftheuniverse"))
                    .icon(() -> ModItems.SWORD_OF_GRAYSKULL.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // The item suppliers are read only when the tab's contents are built,
                        // after item registration has finished. The accept order sets the display
                        // order.
                        output.accept(ModItems.SWORD_OF_GRAYSKULL.get());
                        output.accept(ModItems.GRAYSKULL_COMPASS.get());
                    })
                    .build()
    );
}
