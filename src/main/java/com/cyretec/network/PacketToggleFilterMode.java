/*
 * Client-to-server request, with no fields, to flip the filter mode stored on the magnetic cell in
 * the open menu. The server confirms the menu type and that the cell is not empty, then lets
 * CellData toggle the mode on that stack.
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

public record PacketToggleFilterMode() implements CustomPacketPayload {

    public static final Type<PacketToggleFilterMode> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cyretec", "toggle_filter_mode"));

    /**
     * StreamCodec.unit writes no bytes and decodes to this one shared instance, which works
     * because the record holds no state.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketToggleFilterMode> STREAM_CODEC =
            StreamCodec.unit(new PacketToggleFilterMode());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PacketToggleFilterMode pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            if (!(player.containerMenu instanceof MagneticCellMenu menu)) return;
            ItemStack cell = menu.getCellStack();
            if (!cell.isEmpty()) CellData.toggleFilterMode(cell);
        });
    }
}
