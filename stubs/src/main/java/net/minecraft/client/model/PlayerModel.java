// Stand-in for Minecraft's PlayerModel: the parts the mod poses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Has only six parts and no mesh or rendering, unlike the game's model.
 */
public class PlayerModel<T extends LivingEntity> {
    public final ModelPart head = new ModelPart();
    public final ModelPart body = new ModelPart();
    public final ModelPart rightArm = new ModelPart();
    public final ModelPart leftArm = new ModelPart();
    public final ModelPart rightSleeve = new ModelPart();
    public final ModelPart leftSleeve = new ModelPart();

    @Override
    public String toString() {
        return "rightArm " + rightArm + " leftArm " + leftArm + " rightSleeve " + rightSleeve + " leftSleeve " + leftSleeve
                + " body " + body + " head " + head;
    }
}
