// Stand-in console: starts the stand-in game on a world folder and runs one typed host action a line (see README).
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.saveddata.SavedData;

public final class Main {
    private static MinecraftServer server;


    public static void main(String[] args) throws Exception {
        start(Path.of(args.length > 0 ? args[0] : "run/world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!run(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        run("stop");
    }

    public static MinecraftServer start(Path worldFolder) throws IOException {
        server = new MinecraftServer(worldFolder);
        System.out.println("started world " + worldFolder);
        return server;
    }

    /** Runs one console line and prints what happened; false once the world has stopped. */
    public static boolean run(String line) throws Exception {
        System.out.println("> " + line);
        String[] w = line.trim().split("\\s+");
        ServerLevel level = server.overworld();
        switch (w[0]) {
            case "", "#" -> { }
            case "join" -> server.join(w[1]);
            case "tick" -> {
                for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                    server.tick();
                }
            }
            case "give" -> System.out.println(player(w[1]).getInventory().add(new ItemStack(item(w[2]))) ? "given" : "inventory full");
            case "select" -> player(w[1]).getInventory().selected = Integer.parseInt(w[2]);
            case "take" -> {
                ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(pos(w, 2));
                ItemStack stack = chest.getItem(Integer.parseInt(w[5]));
                chest.setItem(Integer.parseInt(w[5]), ItemStack.EMPTY);
                System.out.println("took " + stack + (player(w[1]).getInventory().add(stack) ? "" : ", inventory full"));
            }
            case "use" -> {
                ServerPlayer player = player(w[1]);
                InteractionHand hand = w.length > 2 && w[2].equals("offhand") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                ItemStack stack = player.getItemInHand(hand);
                System.out.println(stack.isEmpty() ? "nothing in hand" : "use " + stack.getItem() + ": " + stack.getItem().use(level, player, hand).result());
            }
            case "release" -> player(w[1]).stopUsingItem();
            case "hurt" -> {
                ServerPlayer player = player(w[1]);
                boolean hit = player.hurt(new DamageSource(w.length > 3 ? player(w[3]) : null), Float.parseFloat(w[2]));
                System.out.println((hit ? "hit, " : "ignored, ") + w[1] + " health " + player.getHealth() + "/" + player.getMaxHealth());
            }
            case "tag" -> {
                if (w[2].equals("add")) {
                    player(w[1]).addTag(w[3]);
                } else {
                    player(w[1]).removeTag(w[3]);
                }
            }
            case "tp" -> {
                ServerPlayer player = player(w[1]);
                player.moveTo(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                player.setYRot(w.length > 5 ? Float.parseFloat(w[5]) : player.getYRot());
            }
            case "setblock" -> level.setBlock(pos(w, 1), Blocks.BY_ID.get(w[4]).defaultBlockState(), 3);
            case "block" -> block(level, pos(w, 1));
            case "status" -> status(player(w[1]));
            case "frame" -> Minecraft.getInstance().frame();
            case "tooltip" -> {
                Item item = item(w[1]);
                ItemStack stack = new ItemStack(item);
                List<Component> lines = new ArrayList<>();
                item.appendHoverText(stack, null, lines, null);
                System.out.println(Component.translatable(item.getDescriptionId(stack)).getString());
                lines.forEach(text -> System.out.println("  " + text.getString()));
            }
            case "tab" -> Registry.of(Registries.CREATIVE_MODE_TAB).entries.forEach((id, tab) -> tab(id, tab));
            case "stop" -> {
                server.stop();
                System.out.println("stopped");
                return false;
            }
            default -> {
                if (w.length < 2 || !w[1].startsWith("/")) {
                    System.out.println("unknown action: " + line);
                } else {
                    int result = server.runCommand(player(w[0]), line.substring(line.indexOf('/') + 1));
                    System.out.println(result < 0 ? "unknown command" : "result " + result);
                }
            }
        }
        printParticles("server", level);
        if (Minecraft.getInstance().level != null) {
            printParticles("client", Minecraft.getInstance().level);
        }
        return true;
    }

    private static ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private static Item item(String id) { return Registry.of(Registries.ITEM).get(ResourceLocation.parse(id)); }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private static void printParticles(String side, Level level) {
        if (!level.particles.isEmpty()) {
            System.out.println("particles (" + side + ") " + level.particles);
            level.particles.clear();
        }
    }

    private static void block(ServerLevel level, BlockPos pos) {
        System.out.println(pos + " " + level.getBlockState(pos));
        if (level.getBlockEntity(pos) instanceof ChestBlockEntity chest) {
            for (int slot = 0; slot < chest.getContainerSize(); slot++) {
                if (!chest.getItem(slot).isEmpty()) {
                    System.out.println("  slot " + slot + ": " + chest.getItem(slot));
                }
            }
        }
    }

    private static void status(ServerPlayer player) {
        System.out.println(player + " health " + player.getHealth() + "/" + player.getMaxHealth() + " tags " + player.getTags());
        player.getActiveEffects().forEach(effect -> System.out.println("  effect "
                + effect.getEffect().unwrapKey().map(key -> key.location().toString()).orElse("?") + " " + effect.getDuration() + " ticks left"));
        StringBuilder attributes = new StringBuilder("  attributes");
        Attributes.ALL.forEach(a -> attributes.append(String.format(" %s=%.3f", a.name(), player.getAttribute(a).getValue())));
        System.out.println(attributes);
        for (Map.Entry<String, SavedData> data : server.overworld().getDataStorage().cache.entrySet()) {
            savedEntries("  saved " + data.getKey(), data.getValue().save(new CompoundTag(), null), player.getUUID());
        }
        System.out.println("  position " + player.position() + " yaw " + player.getYRot() + " motion " + player.getDeltaMovement());
        Inventory inventory = player.getInventory();
        StringBuilder items = new StringBuilder("  inventory selected " + inventory.selected + ":");
        for (int slot = 0; slot < inventory.items.length; slot++) {
            items.append(inventory.items[slot].isEmpty() ? "" : " [" + slot + "] " + inventory.items[slot]);
        }
        System.out.println(items.append(inventory.offhand.isEmpty() ? "" : " [offhand] " + inventory.offhand));
        System.out.println("  cooldowns " + player.getCooldowns().ticksLeft);
    }

    /** Prints the entries of a saved data tag that are about this player: keyed by its id, or holding it. */
    private static void savedEntries(String path, CompoundTag tag, UUID id) {
        for (String key : tag.getAllKeys()) {
            Object value = tag.get(key);
            if (key.equals(id.toString())) {
                System.out.println(path + " " + value);
            } else if (value instanceof CompoundTag inner) {
                savedEntries(path + " " + key, inner, id);
            } else if (tag.hasUUID(key) && tag.getUUID(key).equals(id)) {
                System.out.println(path + " " + key);
            }
        }
    }

    private static void tab(ResourceLocation id, CreativeModeTab tab) {
        System.out.println("tab " + id + ": " + tab.getDisplayName().getString());
        for (Item item : tab.getDisplayItems()) {
            System.out.println("  " + item + " texture " + texture(Registry.of(Registries.ITEM).getKey(item)));
        }
    }

    /** The texture the item's model names, or "missing" when the model or the texture file is absent. */
    private static String texture(ResourceLocation item) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        InputStream model = loader.getResourceAsStream("assets/" + item.getNamespace() + "/models/item/" + item.getPath() + ".json");
        if (model == null) {
            return "missing";
        }
        try (Reader reader = new InputStreamReader(model, StandardCharsets.UTF_8)) {
            JsonObject textures = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("textures");
            ResourceLocation texture = ResourceLocation.parse(textures.get("layer0").getAsString());
            String file = "assets/" + texture.getNamespace() + "/textures/" + texture.getPath() + ".png";
            return loader.getResource(file) == null ? "missing" : texture.toString();
        } catch (Exception e) {
            return "missing";
        }
    }
}
