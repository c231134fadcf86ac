// Stand-in for Minecraft's Level: the side, game time, entities, sounds and a particle count by type.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.<Level>createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")), ResourceLocation.withDefaultNamespace("overworld"));
    public final boolean isClientSide;
    public final Random random = new Random();
    public final List<Entity> entities = new ArrayList<>();
    public final Map<String, Integer> particles = new TreeMap<>();
    public long gameTime;

    protected Level(boolean clientSide) { this.isClientSide = clientSide; }
    public long getGameTime() { return gameTime; }

    public Player getPlayerByUUID(UUID id) {
        // Searches every entity, where Minecraft searches only the player list.
        return entities.stream().filter(e -> e instanceof Player && e.getUUID().equals(id)).map(Player.class::cast).findFirst().orElse(null);
    }

    public void addParticle(SimpleParticleType type, double x, double y, double z, double vx, double vy, double vz) {
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only prints the sound; nobody hears it, unlike Minecraft.
        System.out.println("sound " + sound.location() + " at " + pos);
    }
}
