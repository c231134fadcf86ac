// Stand-in for Minecraft's ItemStack: an item, a count and data components, saved by item id with its lodestone target (in the one dimension).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;

public final class ItemStack {
    /**
     * This is a null item with no count; Minecraft's empty stack also counts a zero count or air
     * as empty.
     */
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this.item = item; }
    public boolean isEmpty() { return item == null; }
    /**
     * Gives null for the empty stack, where Minecraft gives air.
     */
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

    /**
     * Count and every component other than the lodestone tracker go unwritten, unlike Minecraft's
     * save.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", Registry.of(Registries.ITEM).getKey(item).toString());
        LodestoneTracker tracker = get(DataComponents.LODESTONE_TRACKER);
        if (tracker != null) {
            tag.putBoolean("tracked", tracker.tracked());
            tracker.target().ifPresent(target -> tag.put("lodestone", NbtUtils.writeBlockPos(target.pos())));
        }
        return tag;
    }

    /**
     * A lodestone target is always placed in the overworld, and no count or other component is
     * read back.
     */
    public static ItemStack parse(CompoundTag tag) {
        ItemStack stack = new ItemStack(Registry.of(Registries.ITEM).get(ResourceLocation.parse(tag.getString("id"))));
        if (tag.contains("tracked")) {
            Optional<GlobalPos> target = NbtUtils.readBlockPos(tag, "lodestone").map(pos -> GlobalPos.of(Level.OVERWORLD, pos));
            stack.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(target, tag.getBoolean("tracked")));
        }
        return stack;
    }

    @Override
    public String toString() { return isEmpty() ? "empty" : item + (components.isEmpty() ? "" : " " + components.values()); }
}
