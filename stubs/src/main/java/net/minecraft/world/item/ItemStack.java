// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this.item = item; }
    public boolean isEmpty() { return item == null; }
    public Item getItem() { return item; }
    public boolean is(Item other) { return item == other && item != null; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
        if (item != null) {
            item.inventoryTick(this, level, entity, slot, selected);
        }
    }

    @Override
    public String toString() { return isEmpty() ? "empty" : item + (components.isEmpty() ? "" : " " + components.values()); }
}
