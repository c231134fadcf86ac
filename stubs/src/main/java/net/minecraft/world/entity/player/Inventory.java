// Stand-in for Minecraft's Inventory: 36 slots, a selected hotbar slot and an offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] items = new ItemStack[36];
    public ItemStack offhand = ItemStack.EMPTY;
    public int selected;
    private final Player player;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack getSelected() { return items[selected]; }

    /**
     * Only an empty slot is taken and no matching stack is merged into, unlike Minecraft's add.
     */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].isEmpty()) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }

    public boolean contains(Predicate<ItemStack> predicate) { return Arrays.stream(items).anyMatch(predicate) || predicate.test(offhand); }

    public void tick() {
        for (int i = 0; i < items.length; i++) {
            items[i].inventoryTick(player.level(), player, i, i == selected);
        }
        offhand.inventoryTick(player.level(), player, 0, false);
    }
}
