// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.TreeMap;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, TreeMap<String, Object> values) {
    public boolean is(Block other) { return block == other; }

    public BlockState setValue(String property, Object value) {
        TreeMap<String, Object> changed = new TreeMap<>(values);
        // Any name is accepted, where Minecraft throws for a property the block lacks.
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    @Override
    public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
