/*
 * Carries a player's UUID and a flag that is true when a transformation starts and false when it
 * ends, sent under the "transformation_cinematic" id. Its codec is written by hand: encode puts
 * the UUID first and then the boolean, and decode reads them back in that order to rebuild the
 * record.
 */
package com.dalnenor.masteroftheuniverse.network;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record TransformationCinematicPayload(UUID playerId, boolean starting) implements CustomPacketPayload {
    public static final Type<TransformationCinematicPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("masteroftheuniverse", "transformation_cinematic")
    );
    public static final StreamCodec<RegistryFriendlyByteBuf, TransformationCinematicPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public TransformationCinematicPayload decode(RegistryFriendlyByteBuf buffer) {
                    // Argument order matters: the UUID must be read before the boolean to match
                    // encode.
                    return new TransformationCinematicPayload(buffer.readUUID(), buffer.readBoolean());
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, TransformationCinematicPayload payload) {
                    buffer.writeUUID(payload.playerId());
                    buffer.writeBoolean(payload.starting());
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
