/*
 * Server-to-client update of the energy values for the magnetic cell screen. The decoded pair is
 * written into the client-side copy of the open MagneticCellMenu, where clientEnergy and
 * clientMaxEnergy can be read. No other cell data travels in this payload.
 */
package com.cyretec.network;

import com.cyretec.gui.MagneticCellMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Slim payload: only energy values.
 */
public record PacketSyncContents(int energy, int maxEnergy)
        implements CustomPacketPayload {

    public static final Type<PacketSyncContents> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("cyretec", "sync_contents"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PacketSyncContents> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT, PacketSyncContents::energy,
                    ByteBufCodecs.INT, PacketSyncContents::maxEnergy,
                    PacketSyncContents::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PacketSyncContents pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            // Without a client player there is no menu to update.
            if (mc.player == null) return;
            // Values that arrive while another menu is open are discarded, not stored for later.
            if (mc.player.containerMenu instanceof MagneticCellMenu menu) {
                menu.clientEnergy    = pkt.energy;
                menu.clientMaxEnergy = pkt.maxEnergy;
            }
        });
    }
}
