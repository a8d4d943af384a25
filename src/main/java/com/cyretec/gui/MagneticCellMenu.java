/*
 * Opens a menu over a storage cell item that sits in the player's inventory at a given slot index,
 * with nine filter ghost slots, a 5×9 content grid, and the player's inventory and hotbar. Filter
 * items are cached in an array loaded from the cell's data at construction and written back in
 * full on every change, while the filter mode and energy are read from the cell each time.
 * extractOne and extractAll take stored items by index, rewrite the cell's stored list, mark the
 * slot dirty, and push energy and slot changes to the client. The menu stays valid only while that
 * slot holds a magnetic storage cell, and any upgrade item it holds goes back to the player when
 * it closes.
 */
package com.cyretec.gui;

import com.cyretec.items.CellData;
import com.cyretec.items.CellEnergyHelper;
import com.cyretec.items.MagneticStorageCellItem;
import com.cyretec.network.PacketHandler;
import com.cyretec.network.PacketSyncContents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Container menu for the Magnetic Cell GUI.
 *
 * Layout:
 *   y=20:  Filter row — 9 invisible ghost slots
 *   y=56:  Content grid — 5 rows × 9 cols, 18px per row (custom rendered)
 *   y=122: Player inventory (3 rows)
 *   y=180: Player hotbar
 */
public class MagneticCellMenu extends AbstractContainerMenu {

    // ── Layout constants ─────────────────────────────────────────
    public static final int FILTER_SLOTS  = 9;
    public static final int CONTENT_COLS  = 9;
    public static final int CONTENT_ROWS  = 5;

    /**
     * GUI size in pixels; the slot positions below are measured from the GUI's top-left corner.
     */
    public static final int GUI_W    = 176;
    public static final int GUI_H    = 202;
    /**
     * Slots step by 18 pixels, so filter slot i sits at x = 4 + 18·i; the last one (i = 8) is at x
     * = 148.
     */
    public static final int FILTER_X = 4,  FILTER_Y  = 20;   // 9 ghost slots, y=20
    public static final int CONTENT_X = 4, CONTENT_Y = 56;    // 5×9 grid, y=56-146
    public static final int INV_X    = 4,  INV_Y     = 122;   // inventory, y=122-176
    public static final int HOTBAR_Y = 180;   // hotbar, y=180-196

    // ── State ────────────────────────────────────────────────────
    public final int         cellSlotIndex;
    public final Inventory    playerInventory;
    /**
     * Display values for the client; they start at 0 of the helper's maximum until something
     * updates them.
     */
    public int                clientEnergy    = 0;
    public int                clientMaxEnergy = CellEnergyHelper.MAX_ENERGY;

    /** Cached filter items — 9 slots */
    private final ItemStack[] filterSlots = new ItemStack[FILTER_SLOTS];

    // ── Constructor ──────────────────────────────────────────────
    public MagneticCellMenu(MenuType<?> type, int windowId, Inventory inv, int cellSlotIndex) {
        super(type, windowId);
        this.playerInventory = inv;
        this.cellSlotIndex   = cellSlotIndex;

        // Init filter slots as empty
        for (int i = 0; i < FILTER_SLOTS; i++) filterSlots[i] = ItemStack.EMPTY;
        // Runs after every entry is set to EMPTY, so positions the cell has no saved item for stay
        // EMPTY, never null.
        loadFilterFromCell();

        // ── 9 Filter ghost slots (hidden, one row) ──
        for (int i = 0; i < FILTER_SLOTS; i++) {
            // Slots are added in a fixed order, which fixes the menu indices: filter 0–8, content
            // 9–53, inventory 54–80, hotbar 81–89.
            addSlot(new FilterSlot(this, i, FILTER_X + i * 18, FILTER_Y));
        }

        // ── Content grid — 5 rows × 9 cols (read-only rendering) ──
        for (int row = 0; row < CONTENT_ROWS; row++)
            for (int col = 0; col < CONTENT_COLS; col++)
                addSlot(new ContentSlot(this, row * CONTENT_COLS + col, CONTENT_X + col * 18, CONTENT_Y + row * 18));

        // ── Player inventory ──
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                addSlot(new Slot(inv, col + row * 9 + 9, INV_X + col * 18, INV_Y + row * 18));

        // ── Player hotbar ──
        for (int col = 0; col < 9; col++)
            addSlot(new Slot(inv, col, INV_X + col * 18, HOTBAR_Y));
    }

    /**
     * The buffer's first int is read as the cell's inventory slot index, so the opening side must
     * write it there.
     */
    public MagneticCellMenu(MenuType<?> type, int windowId, Inventory inv, FriendlyByteBuf buf) {
        this(type, windowId, inv, buf.readInt());
    }

    // ── Filter serialization ─────────────────────────────────────
    private void loadFilterFromCell() {
        // getCellStack gives EMPTY for a bad index, and then nothing is loaded; saved filter
        // entries past the ninth are ignored.
        ItemStack cell = getCellStack();
        if (cell.isEmpty()) return;
        List<ItemStack> items = CellData.getFilterItems(cell);
        for (int i = 0; i < Math.min(items.size(), FILTER_SLOTS); i++) {
            filterSlots[i] = items.get(i).copy();
        }
    }

    /** Returns the cached filter slot stack */
    public ItemStack getFilterSlot(int i) {
        // An out-of-range index reads as EMPTY instead of throwing.
        return (i >= 0 && i < FILTER_SLOTS) ? filterSlots[i] : ItemStack.EMPTY;
    }

    /** Save filter slot to cell NBT */
    public void setFilterSlot(int i, ItemStack stack) {
        if (i < 0 || i >= FILTER_SLOTS) return;
        // A ghost copy with count 1 is kept, so placing a stack of 64 records one item and leaves
        // the player's stack untouched.
        filterSlots[i] = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1);
        saveFilterToCell();
    }

    private void saveFilterToCell() {
        ItemStack cell = getCellStack();
        if (cell.isEmpty()) return;
        List<ItemStack> items = new ArrayList<>();
        // All nine entries are written, empty ones included, so clearing one slot does not shift
        // the later filter items down.
        for (ItemStack fs : filterSlots) {
            items.add(fs.copy());
        }
        CellData.setFilterItems(cell, items);
    }

    // ── Upgrade slot ─────────────────────────────────────────────
    private ItemStack upgradeItem = ItemStack.EMPTY;

    public ItemStack getUpgradeItem() { return upgradeItem; }

    public void setUpgradeItem(ItemStack stack) {
        // Null is turned into EMPTY so that removed() can safely call isEmpty on it.
        upgradeItem = (stack == null) ? ItemStack.EMPTY : stack;
        saveFilterToCell();
    }

    /** The upgrade is kept only while the menu is open: on closing it goes back to the player */
    @Override
    public void removed(Player player) {
        super.removed(player);
        // Inventory.add shrinks the stack by what it inserted; if it returns false, only the
        // leftover that didn't fit is dropped at the player.
        if (!upgradeItem.isEmpty() && !player.getInventory().add(upgradeItem)) player.drop(upgradeItem, false);
        // Clearing it means a second call to removed() hands out nothing.
        upgradeItem = ItemStack.EMPTY;
    }

    // ── Filter mode toggle ───────────────────────────────────────
    public int getFilterMode() { return CellData.getFilterMode(getCellStack()); }

    public void toggleFilterMode() {
        ItemStack c = getCellStack();
        // Without a cell in the slot the toggle does nothing.
        if (!c.isEmpty()) CellData.toggleFilterMode(c);
    }

    // ── Sync energy to client ────────────────────────────────────
    public void syncToClient(Player player) {
        // Only the server side sends; on a client player this returns at once.
        if (!(player instanceof ServerPlayer sp)) return;
        int energy = CellEnergyHelper.getEnergy(getCellStack());
        PacketHandler.sendToPlayer(sp, new PacketSyncContents(energy, CellEnergyHelper.MAX_ENERGY));
    }

    public void loadContentFromCell() {}

    // ── Extract operations ────────────────────────────────────────
    public void extractOne(int idx, Player player) {
        ItemStack cell = getCellStack();
        if (cell.isEmpty()) return;
        // The stored entries are copied into a fresh list that is changed and then written back
        // whole with setStored.
        List<CellData.StoredStack> stored = new ArrayList<>(CellData.getStored(cell));
        if (idx < 0 || idx >= stored.size()) return;
        CellData.StoredStack ss = stored.get(idx);
        ItemStack give = ss.type.copyWithCount(1);
        // add returns true only if the single item fit, so the stored amount falls only when the
        // player really received it.
        if (player.getInventory().add(give)) {
            ss.amount -= 1;
            // Removing an emptied entry shifts every later entry down one index, so client-side
            // indices go stale until the next update.
            if (ss.amount <= 0) stored.remove(idx);
            CellData.setStored(cell, stored);
            CellData.markDirty(playerInventory, cellSlotIndex);
            syncToClient(player);
            // Sends the changed slots of whatever menu the player has open.
            player.containerMenu.broadcastChanges();
        }
    }

    public void extractAll(int idx, Player player) {
        ItemStack cell = getCellStack();
        if (cell.isEmpty()) return;
        List<CellData.StoredStack> stored = new ArrayList<>(CellData.getStored(cell));
        if (idx < 0 || idx >= stored.size()) return;
        CellData.StoredStack ss = stored.get(idx);
        // Chunks are capped at the item's max stack size; for example, 150 stored with max 64
        // gives chunks of 64, 64 and 22 while space lasts.
        int maxStack = ss.type.getItem().getMaxStackSize(ss.type);
        long remaining = ss.amount;
        long extracted = 0;
        while (remaining > 0) {
            int chunk = (int) Math.min(maxStack, remaining);
            ItemStack give = ss.type.copyWithCount(chunk);
            player.getInventory().add(give); // false when only part fits, but that part is in
            long added = chunk - give.getCount();
            // If nothing from a chunk fit, the inventory is full and the loop stops; otherwise it
            // would retry forever.
            if (added <= 0) break;
            extracted += added;
            remaining -= added;
        }
        // ss.amount is lowered by the total that went in, so a partial extraction leaves the
        // remainder stored.
        if (extracted > 0) {
            ss.amount -= extracted;
            if (ss.amount <= 0) stored.remove(idx);
            CellData.setStored(cell, stored);
            CellData.markDirty(playerInventory, cellSlotIndex);
            syncToClient(player);
            player.containerMenu.broadcastChanges();
        }
    }

    // ── Queries ──────────────────────────────────────────────────
    public ItemStack getCellStack() {
        // The index is range-checked, and the returned stack is the one the inventory holds, so
        // CellData writes go to that stack.
        if (cellSlotIndex >= 0 && cellSlotIndex < playerInventory.getContainerSize()) {
            return playerInventory.getItem(cellSlotIndex);
        }
        return ItemStack.EMPTY;
    }

    /**
     * Shift-clicking moves nothing in this menu.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    @Override
    public boolean stillValid(Player player) {
        ItemStack cell = getCellStack();
        // The menu closes once the slot is empty or holds another item, for example after the cell
        // is moved out.
        return !cell.isEmpty() && cell.getItem() instanceof MagneticStorageCellItem;
    }

    // ── Dummy inventory for decoy slots ──────────────────────────
    private static final SimpleContainer FAKE_INV =
        new SimpleContainer(FILTER_SLOTS + 1);

    // ── Filter ghost slot ────────────────────────────────────────
    public static class FilterSlot extends Slot {
        private final MagneticCellMenu menu;
        private final int fi;
        /**
         * Backed by the shared FAKE_INV only nominally; item reads and writes go to the menu's
         * filter cache at index fi.
         */
        public FilterSlot(MagneticCellMenu m, int i, int x, int y) { super(MagneticCellMenu.FAKE_INV, i, x, y); menu = m; fi = i; }
        @Override public ItemStack getItem() { return menu.getFilterSlot(fi); }
        /**
         * Goes through setFilterSlot, which trims to one item and saves all nine filters to the
         * cell.
         */
        @Override public void set(ItemStack s) { menu.setFilterSlot(fi, s); }
        // Allow any item to be placed in filter slot
        @Override public boolean mayPlace(ItemStack s) { return true; }
        /**
         * Limits a ghost placement to a single item.
         */
        @Override public int getMaxStackSize() { return 1; }
        @Override public boolean hasItem() { return !menu.getFilterSlot(fi).isEmpty(); }
        @Override public boolean isActive() { return false; } // Always invisible
        @Override public ItemStack remove(int amount) {
            // Allow removing (clearing) filter items
            ItemStack cur = menu.getFilterSlot(fi);
            // Taking from a ghost slot only clears the filter entry and returns the cached copy;
            // no real stored item leaves the cell.
            if (cur.isEmpty()) return ItemStack.EMPTY;
            menu.setFilterSlot(fi, ItemStack.EMPTY);
            return cur;
        }
    }

    // ── Content slot (no-op, keeps slot structure for rendering) ──
    public static class ContentSlot extends Slot {
        public final int ci;
        /**
         * ci is the grid position, row·9 + col; the slot always reads empty and refuses every
         * placement.
         */
        public ContentSlot(MagneticCellMenu m, int i, int x, int y) { super(MagneticCellMenu.FAKE_INV, i, x, y); ci = i; }
        @Override public ItemStack getItem() { return ItemStack.EMPTY; }
        @Override public void set(ItemStack s) {}
        @Override public boolean mayPlace(ItemStack s) { return false; }
        @Override public boolean hasItem() { return false; }
        @Override public ItemStack remove(int amount) { return ItemStack.EMPTY; }
        @Override public boolean isActive() { return false; } // Always invisible
    }

}
