// Stand-in for Minecraft's Blocks: the blocks the mod and the flat stand-in world use, by id.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

public final class Blocks {
    /**
     * A plain id map takes the place of Minecraft's block registry; Minecraft's Blocks has no such
     * field.
     */
    public static final Map<String, Block> BY_ID = new HashMap<>();
    public static final Block AIR = register(new Block("minecraft:air"));
    public static final Block GRASS_BLOCK = register(new Block("minecraft:grass_block"));
    public static final Block DEEPSLATE_BRICKS = register(new Block("minecraft:deepslate_bricks"));
    public static final Block POLISHED_BLACKSTONE_BRICKS = register(new Block("minecraft:polished_blackstone_bricks"));
    public static final Block CHISELED_DEEPSLATE = register(new Block("minecraft:chiseled_deepslate"));
    public static final Block CALCITE = register(new Block("minecraft:calcite"));
    public static final Block BLACKSTONE = register(new Block("minecraft:blackstone"));
    public static final Block LODESTONE = register(new Block("minecraft:lodestone"));
    public static final Block CHEST = register(new ChestBlock("minecraft:chest"));


    private static Block register(Block block) {
        BY_ID.put(block.toString(), block);
        return block;
    }
}
