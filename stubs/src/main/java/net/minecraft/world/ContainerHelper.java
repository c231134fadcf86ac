// Stand-in for Minecraft's ContainerHelper: the filled slots of a container saved by slot number, and loaded back.
package net.minecraft.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class ContainerHelper {

    public static CompoundTag saveAllItems(ItemStack[] items) {
        CompoundTag tag = new CompoundTag();
        for (int slot = 0; slot < items.length; slot++) {
            if (!items[slot].isEmpty()) {
                tag.put(Integer.toString(slot), items[slot].save());
            }
        }
        return tag;
    }

    public static void loadAllItems(CompoundTag tag, ItemStack[] items) {
        for (String slot : tag.getAllKeys()) {
            // A slot number out of range throws here, while Minecraft skips it.
            items[Integer.parseInt(slot)] = ItemStack.parse(tag.getCompound(slot));
        }
    }
}
