// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec, decodes it and hands it to the one client's handler.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Player you = Minecraft.getInstance().player;
        if (you != null && you.getUUID().equals(player.getUUID())) {
            deliver(payload);
        }
    }

    /** Everyone in the world tracks everyone here, so the one client receives it while it is in the world. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        if (Minecraft.getInstance().player != null) {
            deliver(payload);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(T payload) {
        var registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.TO_CLIENT.get(((CustomPacketPayload) payload).type());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        registration.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() { return Minecraft.getInstance().player; }
            // Work runs at once on the calling thread here, unlike NeoForge, which schedules it on
            // the main thread.
            @Override
            public void enqueueWork(Runnable work) { work.run(); }
        });
    }
}
