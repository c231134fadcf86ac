// Stand-in for Minecraft's PlayerRenderer: holds the model drawn for a player.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.player.Player;

public class PlayerRenderer {
    private final PlayerModel<Player> model = new PlayerModel<>();

    public PlayerModel<Player> getModel() { return model; }
}
