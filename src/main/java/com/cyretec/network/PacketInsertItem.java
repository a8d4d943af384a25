/*
 * Client-to-server request to move one stack into the magnetic cell open in the player's menu,
 * taken either from a player inventory slot or from the cursor. The server checks the menu, the
 * cell item and the cell's filter. CellData then inserts a copy of the source under the cell's
 * item and type limits. Exactly the accepted amount is then removed from the real source, and the
 * cell is marked changed and resynced.
 */
package com.cyretec.network;

import com.cyretec.gui.MagneticCellMenu;
import com.cyretec.items.CellData;
import com.cyretec.items.MagneticStorageCellItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketInsertItem(int inventorySlot) implements CustomPacketPayload {

    public static final Type<PacketInsertItem> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cyretec", "insert_item"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PacketInsertItem> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, PacketInsertItem::inventorySlot,
            PacketInsertItem::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PacketInsertItem pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            if (!(player.containerMenu instanceof MagneticCellMenu menu)) return;

            ItemStack cell = menu.getCellStack();
            if (cell.isEmpty()) return;
            if (!(cell.getItem() instanceof MagneticStorageCellItem ci)) return;

            // slot -1 means the stack held on the cursor
            boolean fromCarried = pkt.inventorySlot == -1;
            ItemStack source;
            if (fromCarried) {
                source = player.containerMenu.getCarried();
            } else {
                // Slot numbers out of range, other than -1, are ignored rather than used as an
                // index.
                if (pkt.inventorySlot < 0 || pkt.inventorySlot >= player.getInventory().getContainerSize()) return;
                source = player.getInventory().getItem(pkt.inventorySlot);
            }
            // Stops the cell stack from being inserted into itself, and skips items that the
            // cell's filter rejects.
            if (source.isEmpty() || source == cell || !CellData.isAllowed(cell, source)) return;

            int countBefore = source.getCount();
            // A copy is passed so the real source stays untouched until the inserted amount is
            // known; for example, 64 items in with 10 left over gives 54 inserted, and the source
            // shrinks by 54.
            ItemStack leftover = CellData.insertItem(cell, source.copy(), ci.getMaxItems(), ci.getMaxTypes());
            int inserted = countBefore - leftover.getCount();
            if (inserted <= 0) return;

            if (fromCarried) {
                // For the cursor, the leftover stack simply replaces the carried one.
                player.containerMenu.setCarried(leftover.isEmpty() ? ItemStack.EMPTY : leftover);
            } else {
                source.shrink(inserted);
            }
            // The cell is marked as changed in its inventory slot before its contents and the slot
            // updates are pushed to the client.
            CellData.markDirty(player.getInventory(), menu.cellSlotIndex);
            menu.syncToClient(player);
            player.containerMenu.broadcastChanges();
        });
    }
}
