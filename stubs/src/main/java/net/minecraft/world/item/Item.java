// Stand-in for Minecraft's Item: properties and the overridable hooks the mod uses.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

public class Item {
    public Item(Properties properties) {
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    /**
     * NONE and 0 every time here; in Minecraft these give eating values for items with food data.
     */
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }

    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    public String getDescriptionId(ItemStack stack) {
        ResourceLocation id = Registry.of(Registries.ITEM).getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    @Override
    public String toString() { return String.valueOf(Registry.of(Registries.ITEM).getKey(this)); }

    public interface TooltipContext {
    }

    /** Item settings; the stand-in acts on none of them. */
    public static class Properties {
        public Properties durability(int durability) { return this; }
        public Properties stacksTo(int maxStackSize) { return this; }
        public Properties fireResistant() { return this; }
        public Properties attributes(ItemAttributeModifiers attributes) { return this; }
    }
}
