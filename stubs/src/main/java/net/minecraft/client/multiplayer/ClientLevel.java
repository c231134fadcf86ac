// Stand-in for Minecraft's ClientLevel: the client's copy of the world, counting the particles it adds.
package net.minecraft.client.multiplayer;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }
    @Override
    public void addParticle(SimpleParticleType type, double x, double y, double z, double vx, double vy, double vz) {
        // Only counts, keyed by name.
        particles.merge(type.name(), 1, Integer::sum);
    }
}
