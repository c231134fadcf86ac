// Stand-in for Minecraft's LodestoneTracker: the target a compass points at.
package net.minecraft.world.item.component;

import java.util.Optional;

import net.minecraft.core.GlobalPos;

public record LodestoneTracker(Optional<GlobalPos> target, boolean tracked) {
    @Override
    public String toString() {
        return "pointing at " + target.map(GlobalPos::pos).map(Object::toString).orElse("nothing");
    }
}
