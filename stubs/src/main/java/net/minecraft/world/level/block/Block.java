// Stand-in for Minecraft's Block: a block type known by its id.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;

    public Block(String id) { this.id = id; }
    public BlockState defaultBlockState() { return new BlockState(this, new java.util.TreeMap<>()); }
    @Override
    public String toString() { return id; }
}
