/*
 * Registers each custom payload of the mod under the cyretec namespace and offers two thin
 * wrappers for sending them. Seven payloads go from client to server and one, the energy sync,
 * goes from server to client. Each registration pairs a payload's TYPE, its STREAM_CODEC and its
 * static handle method. A new payload therefore needs a line here with the matching direction, or
 * it can be neither sent nor received.
 */
package com.cyretec.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketHandler {

    public static void register(RegisterPayloadHandlersEvent event) {
        // All payloads registered below share this registrar and its version string "1".
        PayloadRegistrar reg = event.registrar("cyretec").versioned("1");

        // C2S
        reg.playToServer(PacketToggleFilterMode.TYPE, PacketToggleFilterMode.STREAM_CODEC,
                (pkt, ctx) -> PacketToggleFilterMode.handle(pkt, ctx));
        reg.playToServer(PacketSetFilterSlot.TYPE, PacketSetFilterSlot.STREAM_CODEC,
                (pkt, ctx) -> PacketSetFilterSlot.handle(pkt, ctx));
        reg.playToServer(PacketExtractItem.TYPE, PacketExtractItem.STREAM_CODEC,
                (pkt, ctx) -> PacketExtractItem.handle(pkt, ctx));
        reg.playToServer(PacketInsertItem.TYPE, PacketInsertItem.STREAM_CODEC,
                (pkt, ctx) -> PacketInsertItem.handle(pkt, ctx));
        reg.playToServer(PacketToggleMagnet.TYPE, PacketToggleMagnet.STREAM_CODEC,
                (pkt, ctx) -> PacketToggleMagnet.handle(pkt, ctx));
        reg.playToServer(PacketUpgradeAction.TYPE, PacketUpgradeAction.STREAM_CODEC,
                (pkt, ctx) -> PacketUpgradeAction.handle(pkt, ctx));
        reg.playToServer(PacketVoidFilterAction.TYPE, PacketVoidFilterAction.STREAM_CODEC,
                (pkt, ctx) -> PacketVoidFilterAction.handle(pkt, ctx));

        // S2C
        reg.playToClient(PacketSyncContents.TYPE, PacketSyncContents.STREAM_CODEC,
                (pkt, ctx) -> PacketSyncContents.handle(pkt, ctx));
    }

    /**
     * Meant for client-side callers; sendToPlayer is the server-side counterpart and targets a
     * single player's connection.
     */
    public static <MSG extends CustomPacketPayload> void sendToServer(MSG msg) {
        PacketDistributor.sendToServer(msg);
    }

    public static <MSG extends CustomPacketPayload> void sendToPlayer(ServerPlayer player, MSG msg) {
        PacketDistributor.sendToPlayer(player, msg);
    }
}
