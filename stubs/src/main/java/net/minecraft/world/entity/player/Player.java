// Stand-in for Minecraft's Player: profile, inventory, cooldowns, messages (printed) and dropping items.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private HumanoidArm mainArm = HumanoidArm.RIGHT;

    protected Player(Level level, GameProfile profile) {
        super(level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile getGameProfile() { return profile; }
    public Inventory getInventory() { return inventory; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    @Override
    public HumanoidArm getMainArm() { return mainArm; }
    public void setMainArm(HumanoidArm arm) { mainArm = arm; }
    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // Prints to standard output, where Minecraft sends the message to the player's client.
        System.out.println("[" + profile.getName() + (actionBar ? " action bar] " : " chat] ") + message.getString());
    }

    /**
     * The randomly flag is ignored and an empty stack still gives an item entity, where Minecraft
     * returns null.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        ItemEntity item = new ItemEntity(level, getX(), getY() + 1.3D, getZ(), stack);
        level.entities.add(item);
        System.out.println("added " + item);
        return item;
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        inventory.tick();
    }

    @Override
    public void copyFrom(LivingEntity other) {
        super.copyFrom(other);
        mainArm = ((Player) other).mainArm;
        inventory = ((Player) other).inventory;
    }

    @Override
    public String toString() { return profile.getName(); }
}
