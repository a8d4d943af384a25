/*
 * Client-to-server edits to the void upgrade installed in the magnetic cell menu, plus static
 * readers for the same data. The upgrade's CUSTOM_DATA holds a nine-entry list of compounds, each
 * with an optional item id, and an int mode. handle copies that tag, changes one list entry or the
 * mode, stores the tag back as a new CustomData and reinstalls the stack in the menu.
 * getFilterSlot and getFilterMode read the tag without changing the stack.
 */
package com.cyretec.network;

import com.cyretec.gui.MagneticCellMenu;
import com.cyretec.items.CellData;
import com.cyretec.items.VoidUpgradeItem;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C2S  SET_SLOT slotIdx=0-8, stack=filter item
 *      TOGGLE_MODE  stack unused
 * Mutates DataComponents.CUSTOM_DATA on the menu's upgrade item.
 */
public record PacketVoidFilterAction(int action, int slotIdx, ItemStack stack)
        implements CustomPacketPayload {

    public static final int SET_SLOT    = 0;
    public static final int TOGGLE_MODE = 1;

    private static final String FILTER_TAG  = VoidUpgradeItem.VOID_FILTER_TAG;
    private static final String MODE_TAG    = VoidUpgradeItem.VOID_MODE_TAG;
    /**
     * Filter lists are padded up to this many entries, and only slot indices below this number are
     * written.
     */
    private static final int    FILTER_SIZE = 9;

    public static final Type<PacketVoidFilterAction> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("cyretec", "void_filter_action"));

    /**
     * Same id-only encoding as the filter-slot packet: count and components are not sent, and a
     * bad id decodes to EMPTY.
     */
    private static final StreamCodec<FriendlyByteBuf, ItemStack> ITEM_CODEC =
            StreamCodec.of(
                    (buf, s) -> buf.writeUtf(s.isEmpty() ? "" : BuiltInRegistries.ITEM.getKey(s.getItem()).toString()),
                    buf -> {
                        String id = buf.readUtf();
                        if (id.isEmpty()) return ItemStack.EMPTY;
                        ResourceLocation rl = ResourceLocation.tryParse(id);
                        if (rl == null) return ItemStack.EMPTY;
                        Item item = BuiltInRegistries.ITEM.get(rl);
                        return item == null ? ItemStack.EMPTY : new ItemStack(item);
                    }
            );

    /**
     * Wire order is action, slot index, then item id string; TOGGLE_MODE packets still carry the
     * slot and item fields.
     */
    public static final StreamCodec<FriendlyByteBuf, PacketVoidFilterAction> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT, PacketVoidFilterAction::action,
                    ByteBufCodecs.INT, PacketVoidFilterAction::slotIdx,
                    ITEM_CODEC,        PacketVoidFilterAction::stack,
                    PacketVoidFilterAction::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PacketVoidFilterAction pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            if (!(player.containerMenu instanceof MagneticCellMenu menu)) return;

            ItemStack upgrade = menu.getUpgradeItem();
            if (upgrade.isEmpty()) return;

            CustomData  existingData = upgrade.get(DataComponents.CUSTOM_DATA);
            // Because the code works on a copy, set below replaces the upgrade's component as a
            // whole; a missing component starts from an empty tag.
            CompoundTag tag          = existingData != null ? existingData.copyTag() : new CompoundTag();

            if (pkt.action == SET_SLOT) {
                // An absent list starts empty and is padded with blank compounds, so list.set
                // below always has an entry within range.
                ListTag list = tag.contains(FILTER_TAG, Tag.TAG_LIST)
                        ? tag.getList(FILTER_TAG, Tag.TAG_COMPOUND)
                        : new ListTag();
                while (list.size() < FILTER_SIZE) list.add(new CompoundTag());
                // An out-of-range slot writes no entry, but the padded list is still saved back to
                // the tag.
                if (pkt.slotIdx >= 0 && pkt.slotIdx < FILTER_SIZE) {
                    CompoundTag entry = new CompoundTag();
                    // A compound with no ItemId key is how an empty slot is stored, and
                    // getFilterSlot reads it as EMPTY.
                    if (!pkt.stack.isEmpty())
                        entry.putString(ITEM_ID_TAG, BuiltInRegistries.ITEM.getKey(pkt.stack.getItem()).toString());
                    list.set(pkt.slotIdx, entry);
                }
                tag.put(FILTER_TAG, list);
                upgrade.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                menu.setUpgradeItem(upgrade);

            } else if (pkt.action == TOGGLE_MODE) {
                // Only a stored MODE_WHITELIST becomes MODE_BLACKLIST; any other stored value
                // becomes MODE_WHITELIST, and a missing key reads as 0 through getInt.
                tag.putInt(MODE_TAG, tag.getInt(MODE_TAG) == CellData.MODE_WHITELIST ? CellData.MODE_BLACKLIST : CellData.MODE_WHITELIST);
                upgrade.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                menu.setUpgradeItem(upgrade);
            }

            player.containerMenu.broadcastChanges();
        });
    }

    private static final String ITEM_ID_TAG = "ItemId";

    /**
     * Returns a fresh one-item stack for the entry at idx, or EMPTY when the upgrade, its data,
     * the list, the entry's ItemId or a resolvable id is missing; an idx past the stored list size
     * also counts as missing, for example idx 5 on a list of 3.
     */
    public static ItemStack getFilterSlot(ItemStack upgrade, int idx) {
        if (upgrade.isEmpty()) return ItemStack.EMPTY;
        CustomData cd = upgrade.get(DataComponents.CUSTOM_DATA);
        if (cd == null) return ItemStack.EMPTY;
        CompoundTag tag = cd.copyTag();
        if (!tag.contains(FILTER_TAG, Tag.TAG_LIST)) return ItemStack.EMPTY;
        ListTag list = tag.getList(FILTER_TAG, Tag.TAG_COMPOUND);
        if (idx >= list.size()) return ItemStack.EMPTY;
        CompoundTag entry = list.getCompound(idx);
        if (!entry.contains(ITEM_ID_TAG)) return ItemStack.EMPTY;
        ResourceLocation rl = ResourceLocation.tryParse(entry.getString(ITEM_ID_TAG));
        if (rl == null) return ItemStack.EMPTY;
        Item item = BuiltInRegistries.ITEM.get(rl);
        return item == null ? ItemStack.EMPTY : new ItemStack(item);
    }

    /**
     * Returns the stored mode int, or 0 for an empty upgrade or missing custom data; a missing
     * mode key also yields 0 through getInt.
     */
    public static int getFilterMode(ItemStack upgrade) {
        if (upgrade.isEmpty()) return 0;
        CustomData cd = upgrade.get(DataComponents.CUSTOM_DATA);
        if (cd == null) return 0;
        return cd.copyTag().getInt(MODE_TAG);
    }
}
