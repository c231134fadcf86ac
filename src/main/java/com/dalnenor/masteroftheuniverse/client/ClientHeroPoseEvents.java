/*
 * On the client, just before each player is rendered, poses that player's model into a
 * sword-raising stance while the player is using the Sword of Grayskull. It works out how long the
 * item has been in use from the remaining use ticks. It turns that into an early raise factor and
 * a later surge factor, then writes arm, body and head rotations and copies the arm poses onto the
 * sleeve layers.
 */
package com.dalnenor.masteroftheuniverse.client;

import com.dalnenor.masteroftheuniverse.MasterOfTheUniverse;
import com.dalnenor.masteroftheuniverse.registry.ModItems;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

@EventBusSubscriber(modid = MasterOfTheUniverse.MOD_ID, value = Dist.CLIENT)
public class ClientHeroPoseEvents {
    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        if (!player.isUsingItem()) {
            return;
        }

        ItemStack usingStack = player.getUseItem();
        if (!usingStack.is(ModItems.SWORD_OF_GRAYSKULL.get())) {
            return;
        }

        PlayerModel<?> model = event.getRenderer().getModel();
        // Elapsed use ticks, counted against a 120-tick total; for example, 90 remaining gives age
        // 30, and the clamp keeps longer uses from going negative.
        int age = Math.max(0, 120 - player.getUseItemRemainingTicks());
        // raise goes from 0 to 1 over the first 24 ticks, so age 12 gives 0.5.
        float raise = Math.min(1.0F, age / 24.0F);
        // surge stays 0 until tick 72, then reaches 1 by tick 90; age 81 gives 0.5.
        float surge = age >= 72 ? Math.min(1.0F, (age - 72) / 18.0F) : 0.0F;
        // Finds which physical arm holds the sword: the main hand maps to the main arm, and the
        // off hand maps to the opposite arm.
        boolean rightHand = player.getUsedItemHand() == InteractionHand.MAIN_HAND
                ? player.getMainArm() == HumanoidArm.RIGHT
                : player.getMainArm() == HumanoidArm.LEFT;

        if (rightHand) {
            // At full raise the sword arm's pitch is -170 degrees, nearly straight overhead.
            model.rightArm.xRot = (float) Math.toRadians(-20.0F - 150.0F * raise);
            model.rightArm.yRot = (float) Math.toRadians(-6.0F);
            model.rightArm.zRot = (float) Math.toRadians(8.0F);

            model.leftArm.xRot = (float) Math.toRadians(-20.0F - 58.0F * surge);
            model.leftArm.yRot = 0.0F;
            model.leftArm.zRot = (float) Math.toRadians(-8.0F - 20.0F * surge);
        } else {
            model.leftArm.xRot = (float) Math.toRadians(-20.0F - 150.0F * raise);
            model.leftArm.yRot = (float) Math.toRadians(6.0F);
            model.leftArm.zRot = (float) Math.toRadians(-8.0F);

            model.rightArm.xRot = (float) Math.toRadians(-20.0F - 58.0F * surge);
            model.rightArm.yRot = 0.0F;
            model.rightArm.zRot = (float) Math.toRadians(8.0F + 20.0F * surge);
        }

        model.body.xRot = (float) Math.toRadians(-3.0F - 7.0F * surge);
        model.head.xRot = (float) Math.toRadians(-4.0F - 10.0F * raise);
        // Sleeves are copied after the arms are set so the outer skin layer follows the new pose.
        model.rightSleeve.copyFrom(model.rightArm);
        model.leftSleeve.copyFrom(model.leftArm);
    }
}
