// Stand-in for Minecraft's ServerLevel: a flat overworld (surface at y 63) whose set blocks and chests are saved with the world, and saved data.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
        super(false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, 64, 0); }

    /**
     * Unset positions read as grass at or below y 63 and air above, unlike Minecraft, which
     * generates terrain.
     */
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, (pos.getY() <= 63 ? Blocks.GRASS_BLOCK : Blocks.AIR).defaultBlockState());
    }

    /**
     * The flags are ignored and the result is always true; Minecraft returns false when nothing
     * changes and uses the flags for neighbour and client updates.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        if (!(state.block() instanceof ChestBlock)) {
            blockEntities.remove(pos);
        } else if (!(blockEntities.get(pos) instanceof ChestBlockEntity)) {
            blockEntities.put(pos, new ChestBlockEntity());
        }
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public CompoundTag saveBlocks() {
        CompoundTag tag = new CompoundTag();
        blocks.forEach((pos, state) -> {
            CompoundTag block = new CompoundTag();
            block.put("Pos", NbtUtils.writeBlockPos(pos));
            block.putString("Name", state.block().toString());
            CompoundTag properties = new CompoundTag();
            state.values().forEach(properties::put);
            block.put("Properties", properties);
            if (blockEntities.get(pos) instanceof ChestBlockEntity chest) {
                block.put("Items", chest.save());
            }
            tag.put(Integer.toString(tag.getAllKeys().size()), block);
        });
        return tag;
    }

    public void loadBlocks(CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            CompoundTag block = tag.getCompound(key);
            BlockPos pos = NbtUtils.readBlockPos(block, "Pos").orElseThrow();
            BlockState state = Blocks.BY_ID.get(block.getString("Name")).defaultBlockState();
            CompoundTag properties = block.getCompound("Properties");
            for (String property : properties.getAllKeys()) {
                state = state.setValue(property, properties.get(property));
            }
            setBlock(pos, state, 3);
            if (blockEntities.get(pos) instanceof ChestBlockEntity chest) {
                chest.load(block.getCompound("Items"));
            }
        }
    }

    /** The height of the first free block above the highest non-air block in the column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int y = 319;
        while (y > -64 && getBlockState(new BlockPos(x, y, z)).is(Blocks.AIR)) {
            y--;
        }
        return y + 1;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box.contains(e.getX(), e.getY(), e.getZ()) && filter.test(e)).toList();
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        System.out.println("added " + entity);
        return true;
    }

    /**
     * Only a count per particle type is kept and that count is returned, where Minecraft returns
     * how many players were sent the particles.
     */
    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.merge(type.name(), count, Integer::sum);
        return count;
    }
}
