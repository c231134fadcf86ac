/*
 * A server-to-client packet that carries a meter value and an active flag under the
 * "grayskull_meter" id.
 */
package com.dalnenor.masteroftheuniverse.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record GrayskullMeterPayload(int meter, boolean active) implements CustomPacketPayload {
    public static final Type<GrayskullMeterPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("masteroftheuniverse", "grayskull_meter"));
    /**
     * composite writes the meter as a VarInt, then the flag as one boolean. It reads them back in
     * that same order into the record constructor, so the pairs must follow the parameter order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GrayskullMeterPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, GrayskullMeterPayload::meter,
                    ByteBufCodecs.BOOL, GrayskullMeterPayload::active,
                    GrayskullMeterPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
