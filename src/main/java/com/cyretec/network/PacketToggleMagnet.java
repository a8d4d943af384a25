/*
 * Payload with no fields that the server handles by passing the cell stack of the sender's open
 * MagneticCellMenu to CellData.toggleMagnet. Its codec writes nothing and decodes to the one
 * shared instance. The handler finds the cell from the sender's current menu, not from the packet.
 */
package com.cyretec.network;

import com.cyretec.gui.MagneticCellMenu;
import com.cyretec.items.CellData;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketToggleMagnet() implements CustomPacketPayload {

    public static final Type<PacketToggleMagnet> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cyretec", "toggle_magnet"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PacketToggleMagnet> STREAM_CODEC =
            StreamCodec.unit(new PacketToggleMagnet());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PacketToggleMagnet pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            // A packet that arrives after the menu was closed or replaced is ignored.
            if (!(player.containerMenu instanceof MagneticCellMenu menu)) return;
            ItemStack cell = menu.getCellStack();
            if (!cell.isEmpty()) CellData.toggleMagnet(cell);
        });
    }
}
