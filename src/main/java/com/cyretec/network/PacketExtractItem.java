/*
 * Client-to-server request to take stored items out of the magnetic cell in the open menu. The
 * payload carries an index into the cell's contents and a flag that chooses between taking one
 * item and taking all of it. The server acts only when the player's open menu is a
 * MagneticCellMenu, and then hands the work to that menu.
 */
package com.cyretec.network;

import com.cyretec.gui.MagneticCellMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketExtractItem(int contentIndex, boolean extractAll) implements CustomPacketPayload {

    public static final Type<PacketExtractItem> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cyretec", "extract_item"));

    /**
     * Wire order is the int index and then the boolean flag, and the composite decoder reads them
     * back in that order into the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketExtractItem> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, PacketExtractItem::contentIndex,
            ByteBufCodecs.BOOL, PacketExtractItem::extractAll,
            PacketExtractItem::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PacketExtractItem pkt, IPayloadContext ctx) {
        // The work is queued onto the main thread, so the menu and the inventory change outside
        // the network thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            // A packet that arrives after the menu has closed or been swapped is dropped here.
            if (!(player.containerMenu instanceof MagneticCellMenu menu)) return;
            if (pkt.extractAll) {
                menu.extractAll(pkt.contentIndex, player);
            } else {
                menu.extractOne(pkt.contentIndex, player);
            }
        });
    }
}
