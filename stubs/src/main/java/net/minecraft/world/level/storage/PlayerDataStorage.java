// Stand-in for Minecraft's PlayerDataStorage: each player's tags, inventory, effects, health and persistent data in the world's playerdata folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;

public class PlayerDataStorage {
    private final Path folder;

    public PlayerDataStorage(Path folder) { this.folder = folder; }

    public void save(Player player) throws IOException {
        // Position, attributes and the rest of Minecraft's player data are not written.
        CompoundTag tag = new CompoundTag();
        tag.put("Tags", player.getTags().toArray(new String[0]));
        Inventory inventory = player.getInventory();
        tag.put("Inventory", ContainerHelper.saveAllItems(inventory.items));
        if (!inventory.offhand.isEmpty()) {
            tag.put("Offhand", inventory.offhand.save());
        }
        tag.putInt("SelectedItemSlot", inventory.selected);
        CompoundTag effects = new CompoundTag();
        for (MobEffectInstance effect : player.getActiveEffects()) {
            // Only the effect id and duration are kept; amplifier and other effect settings are
            // lost, unlike Minecraft.
            effects.putInt(effect.getEffect().unwrapKey().orElseThrow().location().toString(), effect.getDuration());
        }
        tag.put("active_effects", effects);
        tag.putFloat("Health", player.getHealth());
        tag.put("NeoForgeData", player.getPersistentData());
        NbtIo.write(tag, folder.resolve(player.getUUID() + ".dat"));
    }

    /** Gives a player who joins again what was saved; effects come before health, which their max health bounds. */
    public void load(Player player) throws IOException {
        CompoundTag tag = NbtIo.read(folder.resolve(player.getUUID() + ".dat"));
        if (tag == null) {
            return;
        }
        for (String name : (String[]) tag.get("Tags")) {
            player.addTag(name);
        }
        Inventory inventory = player.getInventory();
        ContainerHelper.loadAllItems(tag.getCompound("Inventory"), inventory.items);
        if (tag.contains("Offhand")) {
            inventory.offhand = ItemStack.parse(tag.getCompound("Offhand"));
        }
        inventory.selected = tag.getInt("SelectedItemSlot");
        CompoundTag effects = tag.getCompound("active_effects");
        for (String id : effects.getAllKeys()) {
            player.addEffect(new MobEffectInstance(DeferredHolder.create(ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.parse(id))), effects.getInt(id)));
        }
        player.setHealth(tag.getFloat("Health"));
        CompoundTag data = tag.getCompound("NeoForgeData");
        data.getAllKeys().forEach(key -> player.getPersistentData().put(key, data.get(key)));
    }
}
