// Stand-in for Minecraft's DimensionDataStorage: saved data by name, loaded from and saved to the world's data folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path folder;
    public final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            try {
                CompoundTag tag = NbtIo.read(folder.resolve(key + ".dat"));
                // The deserializer gets a null provider, where Minecraft passes registry lookups.
                return tag == null ? factory.constructor().get() : factory.deserializer().apply(tag, null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() throws IOException {
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            if (entry.getValue().isDirty()) {
                // Since dirty flags are never cleared here, each later call writes them again.
                NbtIo.write(entry.getValue().save(new CompoundTag(), null), folder.resolve(entry.getKey() + ".dat"));
            }
        }
    }
}
