/*
 * Checks the world side: building Castle Grayskull with the sword in its chest, choosing one
 * player and giving them a compass, and the compass messages. It also covers the locate command,
 * persistence across a restart, moving an old lodestone altar into a chest, and loading saved
 * meters. Each test drives a fresh world through console lines and reads blocks, tags, inventories
 * and the saved state.
 */
package com.dalnenor.masteroftheuniverse;

import static com.dalnenor.masteroftheuniverse.GameConsole.player;
import static com.dalnenor.masteroftheuniverse.GameConsole.run;
import static com.dalnenor.masteroftheuniverse.GameConsole.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;

import com.dalnenor.masteroftheuniverse.compat.AvatarCompat;
import com.dalnenor.masteroftheuniverse.registry.ModItems;
import com.dalnenor.masteroftheuniverse.state.GrayskullState;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

class WorldJobsTest {
    /**
     * The altar chest as the block query prints it, holding the sword in slot 13.
     */
    private static final String SWORD_IN_CHEST = "minecraft:chest{facing=NORTH, type=SINGLE}\n  slot 13: masteroftheuniverse:sword_of_grayskull\n";

    @Test
    void castleIsBuiltOnceEastAndSouthOfSpawnWithTheSwordInItsChest(@TempDir Path world) throws Exception {
        start(world);
        // Tick 99 still shows air where the chest goes; the castle appears on tick 100.
        assertTrue(run("join Castellan", "tick 99", "block 192 65 96").contains("minecraft:air"));
        assertTrue(run("tick 1", "block 192 65 96").contains(SWORD_IN_CHEST));
        // Sample blocks across the build check its materials and one open space.
        assertBlock(184, 64, 89, Blocks.DEEPSLATE_BRICKS);
        assertBlock(186, 65, 89, Blocks.DEEPSLATE_BRICKS);
        assertBlock(192, 65, 89, Blocks.AIR);
        assertBlock(185, 75, 90, Blocks.POLISHED_BLACKSTONE_BRICKS);
        assertBlock(192, 70, 88, Blocks.CALCITE);
        assertEquals(new BlockPos(192, 65, 96), state().castlePos().orElseThrow());

        // A castle block broken after building stays broken, so the castle is not rebuilt.
        run("setblock 184 64 89 minecraft:air", "tick 100");
        assertBlock(184, 64, 89, Blocks.AIR);

        // With the sword taken and the chest removed, the chest comes back empty, so the sword is
        // placed only once.
        String out = run("take Castellan 192 65 96 13", "setblock 192 65 96 minecraft:air", "tick 100", "block 192 65 96");
        assertTrue(out.contains("minecraft:chest{facing=NORTH, type=SINGLE}") && !out.contains("slot 13"), out);
    }

    @Test
    void choosesOneEligiblePlayerOnceAndKeepsTheTagAndOneCompass(@TempDir Path world) throws Exception {
        start(world);
        // Players tagged avatar or already He-Man are passed over, so nobody is chosen.
        String out = run("join Avatarine", "tag Avatarine add avatar", "join Hero", "tag Hero add masteroftheuniverse.he_man", "tick 100");
        assertFalse(out.contains("has chosen you"), out);
        assertTrue(state().chosenHeMan().isEmpty());

        out = run("join Chosen", "tick 100");
        // A later eligible player gets the chat message, is recorded in the state, and finds a
        // compass in slot 0 whose lodestone target is the altar.
        assertTrue(out.contains("[Chosen chat] The Power of Grayskull has chosen you. Follow the compass to the Power Sword."), out);
        assertEquals(player("Chosen").getUUID(), state().chosenHeMan().orElseThrow());
        ItemStack compass = player("Chosen").getInventory().items[0];
        assertEquals(new BlockPos(192, 65, 96), compass.get(DataComponents.LODESTONE_TRACKER).target().orElseThrow().pos());

        // Removing the chosen tag gets it put back, a new player is not chosen in their place, and
        // the chosen player still holds exactly one compass.
        run("tag Chosen remove " + AvatarCompat.CHOSEN_HE_MAN_TAG, "join Latecomer", "tick 100");
        assertTrue(player("Chosen").getTags().contains(AvatarCompat.CHOSEN_HE_MAN_TAG));
        assertFalse(player("Latecomer").getTags().contains(AvatarCompat.CHOSEN_HE_MAN_TAG));
        assertEquals(1, Arrays.stream(player("Chosen").getInventory().items).filter(s -> s.is(ModItems.GRAYSKULL_COMPASS.get())).count());
    }

    @Test
    void compassIsDroppedAtAChosenPlayerWithAFullInventory(@TempDir Path world) throws Exception {
        start(world);
        run("join Packrat");
        // Thirty-six swords fill every inventory slot, so the compass must be dropped as an item
        // entity.
        for (int slot = 0; slot < 36; slot++) {
            run("give Packrat masteroftheuniverse:sword_of_grayskull");
        }
        assertTrue(run("tick 100").contains("added item masteroftheuniverse:grayskull_compass"));
    }

    @Test
    void heldCompassNamesTheDirectionAndDistanceOnceASecond(@TempDir Path world) throws Exception {
        start(world);
        run("join Navigator", "tick 100");
        // The message fires every twenty ticks with the distance along one axis: 96 - 50 = 46
        // south, 150 - 96 = 54 north, 250 - 192 = 58 west and 192 - 100 = 92 east.
        assertTrue(run("tp Navigator 192.5 65 50.5", "tick 20").contains("[Navigator action bar] Power Sword: south - 46 blocks"));
        assertTrue(run("tp Navigator 192.5 65 150.5", "tick 20").contains("Power Sword: north - 54 blocks"));
        assertTrue(run("tp Navigator 250.5 65 96.5", "tick 20").contains("Power Sword: west - 58 blocks"));
        // Nineteen ticks after the last message nothing prints; the twentieth prints again.
        String out = run("tp Navigator 100.5 65 96.5", "tick 19");
        assertFalse(out.contains("Power Sword"), out);
        assertTrue(run("tick 1").contains("Power Sword: east - 92 blocks"));

        Inventory inventory = player("Navigator").getInventory();
        // A compass in the offhand still reports, but one moved to an unselected slot does not.
        inventory.offhand = inventory.items[0];
        inventory.items[0] = ItemStack.EMPTY;
        assertTrue(run("tick 20").contains("Power Sword: east - 92 blocks"));
        inventory.items[5] = inventory.offhand;
        inventory.offhand = ItemStack.EMPTY;
        out = run("tick 20");
        assertFalse(out.contains("Power Sword"), out);
    }

    @Test
    void locateReportsTheCastleAndItsDistanceOrFailsBeforeItExists(@TempDir Path world) throws Exception {
        start(world);
        String out = run("join Seeker", "Seeker /locate grayskull");
        // Before the castle exists the command fails and returns 0; afterwards it returns the
        // distance it prints.
        assertTrue(out.contains("[Seeker command failed] Castle Grayskull has not generated yet.\nresult 0"), out);
        out = run("tick 100", "Seeker /locate grayskull");
        assertTrue(out.contains("Castle Grayskull: [192, 65, 96] (215 blocks away)\nresult 215"), out);
        // From (189, 80, 92) the castle is 3 east, 4 south and 15 below, yet the distance is 5, so
        // height does not count.
        assertTrue(run("tp Seeker 189 80 92", "Seeker /locate grayskull").contains("(5 blocks away)\nresult 5"));
    }

    @Test
    void stateWorldAndPlayersSurviveARestartWithNoSecondCastleOrChoice(@TempDir Path world) throws Exception {
        GameConsole.chosenWithSword(world, "Keeper");
        // Sets up a chosen He-Man with a broken castle block and lost health, then saves meter 42
        // and next-transformation tick 5000 before stopping.
        run("join Other", "setblock 185 64 89 minecraft:air", "use Keeper", "tick 100", "hurt Keeper 5");
        UUID keeper = player("Keeper").getUUID();
        float health = player("Keeper").getHealth();
        state().setPowerMeter(keeper, 42);
        state().setNextTransformationTick(keeper, 5000L);
        run("stop");

        start(world);
        run("join Other", "join Keeper");
        // Health, inventory, tags, the broken block, the empty chest and both saved values come
        // back unchanged, and no one else is chosen.
        assertEquals(health, player("Keeper").getHealth());
        assertTrue(run("status Keeper").contains("[0] masteroftheuniverse:grayskull_compass [pointing at (192, 65, 96)] [1] masteroftheuniverse:sword_of_grayskull"));
        String out = run("tick 100", "block 192 65 96");
        assertTrue(out.contains("minecraft:chest{facing=NORTH, type=SINGLE}") && !out.contains("slot 13"), out);
        assertTrue(player("Keeper").getTags().contains(AvatarCompat.CHOSEN_HE_MAN_TAG));
        assertFalse(player("Other").getTags().contains(AvatarCompat.CHOSEN_HE_MAN_TAG));
        assertBlock(184, 64, 89, Blocks.DEEPSLATE_BRICKS);
        assertBlock(185, 64, 89, Blocks.AIR);
        assertEquals(42, state().getPowerMeter(keeper));
        assertEquals(5000L, state().nextTransformationTick(keeper));
        // The deadline is 12200: the player transformed at tick 200, after 100 setup ticks and 100
        // gathering ticks, plus 12000.
        assertEquals(12200L, state().heManUntilTick(keeper));

        // Game time carries over the restart: 200 + 100 + 11899 = 12199 keeps the tag, and one
        // more tick reaches 12200 and ends it.
        run("tick 11899");
        assertTrue(player("Keeper").getTags().contains(AvatarCompat.HE_MAN_TAG));
        run("tick 1");
        assertFalse(player("Keeper").getTags().contains(AvatarCompat.HE_MAN_TAG));
    }

    @Test
    void lodestoneAltarIsRetrofittedIntoAChestOneBlockSouth(@TempDir Path world) throws Exception {
        start(world);
        // Rebuilds the altar in the old lodestone form, with a blackstone base and the sword
        // floating above it as an item.
        run("join Mason", "tick 100", "setblock 192 65 96 minecraft:lodestone", "setblock 192 64 96 minecraft:polished_blackstone_bricks");
        ServerLevel level = GameConsole.server.overworld();
        level.entities.add(new ItemEntity(level, 192.5, 66.2, 96.5, new ItemStack(ModItems.SWORD_OF_GRAYSKULL.get())));

        // The next castle pass removes the floating sword, clears the lodestone and its base, and
        // places the chest one block south with the sword. It also moves the stored castle
        // position there.
        String out = run("tick 100", "block 192 65 97");
        assertTrue(out.contains("removed item masteroftheuniverse:sword_of_grayskull"), out);
        assertTrue(out.contains(SWORD_IN_CHEST), out);
        assertBlock(192, 65, 96, Blocks.AIR);
        assertBlock(192, 64, 96, Blocks.AIR);
        assertEquals(new BlockPos(192, 65, 97), state().castlePos().orElseThrow());

        // Taking that sword and waiting again does not refill the chest.
        out = run("take Mason 192 65 97 13", "tick 100", "block 192 65 97");
        assertFalse(out.contains("slot 13"), out);
    }

    @Test
    void loadSkipsKeysThatAreNotPlayerIds() {
        UUID id = UUID.randomUUID();
        // Keys in the saved meters that are not UUIDs are skipped while valid ones load; the level
        // argument is null here.
        CompoundTag meters = new CompoundTag();
        meters.putInt("not-a-player", 9);
        meters.putInt(id.toString(), 7);
        CompoundTag tag = new CompoundTag();
        tag.put("PowerMeters", meters);
        assertEquals(7, GrayskullState.load(tag, null).getPowerMeter(id));
    }

    private static GrayskullState state() {
        return GameConsole.server.overworld().getDataStorage().computeIfAbsent(GrayskullState.factory(), GrayskullState.dataName());
    }

    private static void assertBlock(int x, int y, int z, Block block) {
        // The coordinates form the failure message, so a mismatch names the block.
        assertEquals(block, GameConsole.server.overworld().getBlockState(new BlockPos(x, y, z)).block(), x + " " + y + " " + z);
    }
}
