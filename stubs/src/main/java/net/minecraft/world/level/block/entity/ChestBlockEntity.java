// Stand-in for Minecraft's ChestBlockEntity: a single chest's 27 slots, saved and loaded with the block.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[27];

    public ChestBlockEntity() { Arrays.fill(items, ItemStack.EMPTY); }
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    /**
     * Saves only the items, not the custom name or loot table Minecraft's chest also keeps.
     */
    public CompoundTag save() { return ContainerHelper.saveAllItems(items); }
    public void load(CompoundTag tag) { ContainerHelper.loadAllItems(tag, items); }
}
