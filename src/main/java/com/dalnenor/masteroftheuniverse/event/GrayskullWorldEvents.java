/*
 * Builds Castle Grayskull once near world spawn and picks one player to be the chosen He-Man. The
 * server tick handler runs every 100 ticks and calls ensureCastle and then ensureChosenPlayer.
 * Both work against the overworld's saved GrayskullState, which holds the castle position, the
 * generated flag and the chosen UUID. The saved castle position is the sword chest, and all castle
 * geometry is laid out from an origin offset from it. The login handler and every pass give the
 * chosen player a compass aimed at that chest.
 */
package com.dalnenor.masteroftheuniverse.event;

import com.dalnenor.masteroftheuniverse.compat.AvatarCompat;
import com.dalnenor.masteroftheuniverse.registry.ModItems;
import com.dalnenor.masteroftheuniverse.state.GrayskullState;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class GrayskullWorldEvents {
    /**
     * The castle is placed this many blocks east of spawn and half as many (96) south.
     */
    private static final int CASTLE_DISTANCE_FROM_SPAWN = 192;
    /**
     * With the origin at chest minus (8, 1, 7), the chest sits at relative (8, 1, 7). That is the
     * centre of the 17 by 15 floor, which spans x 0..16 and z 0..14.
     */
    private static final int CASTLE_HALF_WIDTH = 8;
    private static final int CASTLE_HALF_DEPTH = 7;

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        ServerLevel level = event.getServer().getLevel(Level.OVERWORLD);
        // The level is null-checked first. After that the rest runs only on ticks divisible by
        // 100.
        if (level == null || event.getServer().getTickCount() % 100 != 0) {
            return;
        }

        GrayskullState state = state(level);
        ensureCastle(level, state);
        ensureChosenPlayer(level, state);
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.level() instanceof ServerLevel level)) {
            return;
        }

        GrayskullState state = state(level.getServer().overworld());
        // Only the chosen UUID gets the tag and compass on login. giveCompass skips players who
        // already hold one.
        if (state.chosenHeMan().filter(player.getUUID()::equals).isPresent()) {
            player.addTag(AvatarCompat.CHOSEN_HE_MAN_TAG);
            giveCompass(player, state);
        }
    }

    private void ensureCastle(ServerLevel level, GrayskullState state) {
        // Once the castle is built, each pass only retrofits it. That step can move the chest off
        // an old lodestone altar or put back a missing chest.
        if (state.castleGenerated() && state.castlePos().isPresent()) {
            retrofitCastle(level, state, state.castlePos().get());
            return;
        }

        BlockPos spawn = level.getSharedSpawnPos();
        BlockPos rough = spawn.offset(CASTLE_DISTANCE_FROM_SPAWN, 0, CASTLE_DISTANCE_FROM_SPAWN / 2);
        // The heightmap height is the first free block above the surface. The floor at chest y
        // minus 1 lands there, with the chest one block above it.
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, rough.getX(), rough.getZ());
        BlockPos chest = new BlockPos(rough.getX(), y + 1, rough.getZ());

        buildCastle(level, chest);
        // The position and the generated flag are set together after building, so the next pass
        // takes the retrofit branch.
        state.setCastlePos(chest);
        state.setCastleGenerated(true);
    }

    /**
     * A chosen UUID is never replaced here. If that player is offline, the pass does nothing, and
     * a new pick happens only when no UUID is stored.
     */
    private void ensureChosenPlayer(ServerLevel level, GrayskullState state) {
        Optional<UUID> chosen = state.chosenHeMan();
        if (chosen.isPresent()) {
            ServerPlayer player = level.getServer().getPlayerList().getPlayer(chosen.get());
            if (player != null) {
                player.addTag(AvatarCompat.CHOSEN_HE_MAN_TAG);
                giveCompass(player, state);
            }
            return;
        }

        // Players who are Avatars or already tagged He-Man are excluded. Sorting by profile name
        // gives the random index a stable list to draw from.
        List<ServerPlayer> eligible = level.getServer().getPlayerList().getPlayers().stream()
                .filter(candidate -> !AvatarCompat.isAvatar(candidate))
                .filter(candidate -> !AvatarCompat.isHeMan(candidate))
                .sorted(Comparator.comparing(candidate -> candidate.getGameProfile().getName()))
                .toList();

        // With no eligible players online, the choice waits for a later pass.
        if (eligible.isEmpty()) {
            return;
        }

        ServerPlayer chosenPlayer = eligible.get(level.random.nextInt(eligible.size()));
        state.setChosenHeMan(chosenPlayer.getUUID());
        chosenPlayer.addTag(AvatarCompat.CHOSEN_HE_MAN_TAG);
        giveCompass(chosenPlayer, state);
        chosenPlayer.displayClientMessage(
                Component.literal("The Power of Grayskull has chosen you. Follow the compass to the Power Sword.")
                        .withStyle(ChatFormatting.GOLD),
                false);
    }

    private static GrayskullState state(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(GrayskullState.factory(), GrayskullState.dataName());
    }

    private static void giveCompass(ServerPlayer player, GrayskullState state) {
        // Any compass already in the inventory blocks a new one, so repeated passes don't pile
        // them up.
        if (player.getInventory().contains(stack -> stack.is(ModItems.GRAYSKULL_COMPASS.get()))) {
            return;
        }

        ItemStack compass = new ItemStack(ModItems.GRAYSKULL_COMPASS.get());
        // If no castle position is known, the compass has no target. With the false flag, the
        // tracker does not require a lodestone at that spot.
        state.castlePos().ifPresent(pos -> compass.set(
                DataComponents.LODESTONE_TRACKER,
                new LodestoneTracker(Optional.of(GlobalPos.of(Level.OVERWORLD, pos)), false)
        ));

        // If the inventory is full, the compass is dropped at the player instead.
        if (!player.getInventory().add(compass)) {
            player.drop(compass, false);
        }
    }

    private static void buildCastle(ServerLevel level, BlockPos chest) {
        // The steps run in order. Clearing comes first so the structure isn't erased, and the
        // chest comes last because its block is inside the cleared volume.
        BlockPos origin = chest.offset(-CASTLE_HALF_WIDTH, -1, -CASTLE_HALF_DEPTH);
        clearArea(level, origin);
        buildFloor(level, origin);
        buildWalls(level, origin);
        buildSkullFace(level, origin);
        buildSwordChest(level, chest, true);
    }

    /**
     * Sets air over relative x -2..18, y 1..13 and z -2..16. This covers the skull face at z -1
     * and -2 and the tower crowns at y 12. Flag 3 updates neighbours and sends the change to
     * clients.
     */
    private static void clearArea(ServerLevel level, BlockPos origin) {
        for (int x = -2; x <= 18; x++) {
            for (int y = 1; y <= 13; y++) {
                for (int z = -2; z <= 16; z++) {
                    level.setBlock(origin.offset(x, y, z), Blocks.AIR.defaultBlockState(), 3);
                }
            }
        }
    }

    private static void buildFloor(ServerLevel level, BlockPos origin) {
        for (int x = 0; x <= 16; x++) {
            for (int z = 0; z <= 14; z++) {
                set(level, origin.offset(x, 0, z), Blocks.DEEPSLATE_BRICKS.defaultBlockState());
            }
        }
    }

    private static void buildWalls(ServerLevel level, BlockPos origin) {
        BlockState wall = Blocks.DEEPSLATE_BRICKS.defaultBlockState();
        BlockState trim = Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState();

        for (int y = 1; y <= 7; y++) {
            for (int x = 0; x <= 16; x++) {
                // This leaves a doorway in the front wall (z 0) at x 6..10, y 1..3, which is 5
                // wide and 3 high. Row y 7 of every wall uses the trim block.
                if (x < 6 || x > 10 || y > 3) {
                    set(level, origin.offset(x, y, 0), y == 7 ? trim : wall);
                }
                set(level, origin.offset(x, y, 14), y == 7 ? trim : wall);
            }
            // The side walls at x 0 and x 16 overlap the corners already set by the front and back
            // walls.
            for (int z = 0; z <= 14; z++) {
                set(level, origin.offset(0, y, z), y == 7 ? trim : wall);
                set(level, origin.offset(16, y, z), y == 7 ? trim : wall);
            }
        }

        // The 4 by 4 towers sit inside the corners. For example, the tower at x 13 spans x 13..16
        // and meets the side wall at 16.
        buildTower(level, origin.offset(1, 1, 1));
        buildTower(level, origin.offset(13, 1, 1));
        buildTower(level, origin.offset(1, 1, 11));
        buildTower(level, origin.offset(13, 1, 11));
    }

    private static void buildTower(ServerLevel level, BlockPos base) {
        BlockState wall = Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState();
        // Each tower is a hollow ring 11 blocks high. At y 11 a 6 by 6 crown ring overhangs the
        // ring by one block on each side.
        for (int y = 0; y <= 10; y++) {
            for (int x = 0; x <= 3; x++) {
                for (int z = 0; z <= 3; z++) {
                    if (x == 0 || x == 3 || z == 0 || z == 3) {
                        set(level, base.offset(x, y, z), wall);
                    }
                }
            }
        }
        for (int x = -1; x <= 4; x++) {
            for (int z = -1; z <= 4; z++) {
                if (x == -1 || x == 4 || z == -1 || z == 4) {
                    set(level, base.offset(x, 11, z), Blocks.CHISELED_DEEPSLATE.defaultBlockState());
                }
            }
        }
    }

    /**
     * Calcite covers x 5..11, y 3..8 on z -1, in front of the wall. Blackstone one block further
     * out forms eyes at (6,6) and (10,6), a nose at (8,5), and teeth along y 3 with a gap at x 8.
     */
    private static void buildSkullFace(ServerLevel level, BlockPos origin) {
        BlockState bone = Blocks.CALCITE.defaultBlockState();
        BlockState dark = Blocks.BLACKSTONE.defaultBlockState();
        for (int x = 5; x <= 11; x++) {
            for (int y = 3; y <= 8; y++) {
                set(level, origin.offset(x, y, -1), bone);
            }
        }
        set(level, origin.offset(6, 6, -2), dark);
        set(level, origin.offset(10, 6, -2), dark);
        set(level, origin.offset(8, 5, -2), dark);
        for (int x = 6; x <= 10; x++) {
            if (x != 8) {
                set(level, origin.offset(x, 3, -2), dark);
            }
        }
    }

    private static void retrofitCastle(ServerLevel level, GrayskullState state, BlockPos savedPos) {
        BlockPos chestPos = savedPos;

        // The chest position is the saved one unless a lodestone there marks the older altar
        // layout. In that case the chest goes one block south.
        boolean oldPedestal = level.getBlockState(savedPos).is(Blocks.LODESTONE);
        if (oldPedestal) {
            chestPos = savedPos.south();
            level.setBlock(savedPos, Blocks.AIR.defaultBlockState(), 3);
            if (level.getBlockState(savedPos.below()).is(Blocks.POLISHED_BLACKSTONE_BRICKS)) {
                level.setBlock(savedPos.below(), Blocks.AIR.defaultBlockState(), 3);
            }
            // The box is the block above the altar grown by 1.5 on every side, a 4 by 4 by 4
            // region. Only sword item entities inside it are removed.
            level.getEntitiesOfClass(
                    ItemEntity.class,
                    new AABB(savedPos.above()).inflate(1.5),
                    entity -> entity.getItem().is(ModItems.SWORD_OF_GRAYSKULL.get())
            ).forEach(Entity::discard);
            // Saving the new position means later passes find the chest here and don't convert
            // again.
            state.setCastlePos(chestPos);
        }

        // The sword is placed only when the altar was converted; a missing chest is rebuilt empty,
        // so breaking it cannot hand out a second sword, and an existing chest's contents are left
        // alone.
        buildSwordChest(level, chestPos, oldPedestal);
    }

    /**
     * A north-facing single chest is placed only if the block is not already a chest. Slot 13 is
     * the middle of a 27-slot chest (row 2, column 5), and placing the sword overwrites whatever
     * is in that slot.
     */
    private static void buildSwordChest(ServerLevel level, BlockPos chestPos, boolean placeSword) {
        if (!level.getBlockState(chestPos).is(Blocks.CHEST)) {
            set(level, chestPos, Blocks.CHEST.defaultBlockState()
                    .setValue(ChestBlock.FACING, Direction.NORTH)
                    .setValue(ChestBlock.TYPE, ChestType.SINGLE));
        }

        if (placeSword && level.getBlockEntity(chestPos) instanceof ChestBlockEntity chest) {
            chest.setItem(13, new ItemStack(ModItems.SWORD_OF_GRAYSKULL.get()));
        }
    }

    private static void set(ServerLevel level, BlockPos pos, BlockState state) {
        level.setBlock(pos, state, 3);
    }
}
