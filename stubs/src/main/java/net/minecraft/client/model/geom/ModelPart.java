// Stand-in for Minecraft's ModelPart: a part's rotation in radians.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float xRot;
    public float yRot;
    public float zRot;

    /**
     * Copies rotations only, whereas the game also copies the position.
     */
    public void copyFrom(ModelPart other) {
        xRot = other.xRot;
        yRot = other.yRot;
        zRot = other.zRot;
    }

    @Override
    public String toString() {
        return String.format("(%.1f, %.1f, %.1f)", Math.toDegrees(xRot), Math.toDegrees(yRot), Math.toDegrees(zRot));
    }
}
