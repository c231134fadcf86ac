/*
 * Registers two client-bound payloads under protocol version "1" and gives the server one send
 * helper for each. Meter packets are copied straight into the receiving player's persistent data
 * under the tag names GrayskullPower defines. Cinematic packets are put onto the main thread and
 * then queued in TransformationCinematicState for later polling.
 */
package com.dalnenor.masteroftheuniverse.network;

import com.dalnenor.masteroftheuniverse.power.GrayskullPower;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModNetwork {
    private ModNetwork() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(
                GrayskullMeterPayload.TYPE,
                GrayskullMeterPayload.STREAM_CODEC,
                (payload, context) -> {
                    // context.player() here is the local client player, so the meter and flag land
                    // on the receiver's own data.
                    var persistent = context.player().getPersistentData();
                    persistent.putInt(GrayskullPower.METER_TAG, payload.meter());
                    persistent.putBoolean(GrayskullPower.ACTIVE_TAG, payload.active());
                }
        );
        registrar.playToClient(
                TransformationCinematicPayload.TYPE,
                TransformationCinematicPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> TransformationCinematicState.accept(payload.playerId(), payload.starting()))
        );
    }

    public static void sendMeter(ServerPlayer player, int meter, boolean active) {
        PacketDistributor.sendToPlayer(player, new GrayskullMeterPayload(meter, active));
    }

    public static void sendTransformation(ServerPlayer player, boolean starting) {
        // Goes to every player tracking this one plus the player itself, and carries the UUID so
        // each receiver knows whose transformation changed.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new TransformationCinematicPayload(player.getUUID(), starting));
    }
}
