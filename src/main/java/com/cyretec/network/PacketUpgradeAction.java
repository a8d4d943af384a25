/*
 * Client-to-server request to move a void upgrade between the player's cursor and the upgrade slot
 * of the open magnetic cell menu. The action int selects insert or extract, and any other value
 * does nothing. Insert moves one item from the cursor into an empty slot. Extract hands the slot's
 * item back to the cursor, the inventory or the ground. Both paths broadcast menu changes
 * afterwards.
 */
package com.cyretec.network;

import com.cyretec.gui.MagneticCellMenu;
import com.cyretec.items.VoidUpgradeItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketUpgradeAction(int action)
        implements CustomPacketPayload {

    public static final int INSERT  = 0;
    public static final int EXTRACT = 1;

    public static final Type<PacketUpgradeAction> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("cyretec", "upgrade_action"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PacketUpgradeAction> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT, PacketUpgradeAction::action,
                    PacketUpgradeAction::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PacketUpgradeAction pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            if (!(player.containerMenu instanceof MagneticCellMenu menu)) return;

            if (pkt.action == INSERT) {
                ItemStack carried = player.containerMenu.getCarried();
                // Insertion needs a void upgrade on the cursor and an empty upgrade slot, so an
                // upgrade that is already installed is never overwritten.
                if (!carried.isEmpty()
                        && carried.getItem() instanceof VoidUpgradeItem
                        && menu.getUpgradeItem().isEmpty()) {
                    // The one-item copy is taken before shrink, so the installed stack is separate
                    // from the cursor stack; with 3 carried, 1 goes in and 2 stay on the cursor.
                    menu.setUpgradeItem(carried.copyWithCount(1));
                    carried.shrink(1);
                    player.containerMenu.broadcastChanges();
                }
            } else if (pkt.action == EXTRACT) {
                ItemStack current = menu.getUpgradeItem();
                if (!current.isEmpty()) {
                    // The item goes to the cursor only when the cursor is empty, otherwise into
                    // the inventory, and it is dropped in the world if Inventory.add fails.
                    if (player.containerMenu.getCarried().isEmpty()) {
                        player.containerMenu.setCarried(current.copy());
                    } else {
                        ItemStack returned = current.copy();
                        if (!player.getInventory().add(returned)) {
                            player.drop(returned, false);
                        }
                    }
                    // The slot is cleared only after the copy has been placed somewhere.
                    menu.setUpgradeItem(ItemStack.EMPTY);
                    player.containerMenu.broadcastChanges();
                }
            }
        });
    }
}
