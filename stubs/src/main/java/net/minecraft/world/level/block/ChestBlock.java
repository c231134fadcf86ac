// Stand-in for Minecraft's ChestBlock: a block that holds a chest block entity; properties are named by string.
package net.minecraft.world.level.block;

public class ChestBlock extends Block {
    public static final String FACING = "facing";
    public static final String TYPE = "type";

    public ChestBlock(String id) { super(id); }
}
