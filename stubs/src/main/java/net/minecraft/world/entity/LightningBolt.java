// Stand-in for Minecraft's LightningBolt: a bolt, harmless when visual only.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(Level level) { super(level); }
    public void setVisualOnly(boolean visualOnly) { this.visualOnly = visualOnly; }
    @Override
    public String toString() { return "lightning_bolt at " + position() + (visualOnly ? " (visual only)" : ""); }
}
