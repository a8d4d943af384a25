/*
 * Client-to-server edit of one filter ghost slot in the magnetic cell menu. Only the item's
 * registry id crosses the wire, so count and components are dropped. The server rebuilds a
 * single-item stack, or EMPTY for a blank, unparsable or unresolved id, and passes it to the
 * menu's setFilterSlot.
 */
package com.cyretec.network;

import com.cyretec.gui.MagneticCellMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Ghost-slot filter edit.
 *
 * The item travels as its registry id string (empty string for no item).
 */
public record PacketSetFilterSlot(int filterIndex, ItemStack stack) implements CustomPacketPayload {

    public static final Type<PacketSetFilterSlot> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("cyretec", "set_filter_slot"));

    /* ── ItemStack string codec ────────────────────────────────────── */

    private static final StreamCodec<FriendlyByteBuf, ItemStack> ITEM_CODEC =
            StreamCodec.of(
                    (buf, stack) -> buf.writeUtf(stack.isEmpty() ? "" : BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()),
                    buf -> {
                        String id = buf.readUtf();
                        if (id.isEmpty()) return ItemStack.EMPTY;
                        // tryParse returns null for a malformed id instead of throwing, so bad
                        // client input becomes an empty stack.
                        ResourceLocation rl = ResourceLocation.tryParse(id);
                        if (rl == null) return ItemStack.EMPTY;
                        Item item = BuiltInRegistries.ITEM.get(rl);
                        return item == null ? ItemStack.EMPTY : new ItemStack(item);
                    }
            );

    /**
     * Field order on the wire is the filter index, then the item id string.
     */
    public static final StreamCodec<FriendlyByteBuf, PacketSetFilterSlot> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT, PacketSetFilterSlot::filterIndex,
                    ITEM_CODEC, PacketSetFilterSlot::stack,
                    PacketSetFilterSlot::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PacketSetFilterSlot pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            if (player.containerMenu instanceof MagneticCellMenu menu) {
                // copyWithCount(1) keeps the ghost entry at exactly one item, whatever the decoded
                // stack holds; filterIndex is passed through as received, so the menu's
                // setFilterSlot decides which range it accepts.
                menu.setFilterSlot(pkt.filterIndex,
                        pkt.stack.isEmpty() ? ItemStack.EMPTY : pkt.stack.copyWithCount(1));
            }
        });
    }
}
