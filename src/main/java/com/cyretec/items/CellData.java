/*
 * Static helpers over the MagCellComponent data component on a cell stack. Each getter reads the
 * component, falling back to MagCellComponent.EMPTY when it is absent. Each setter builds a
 * modified copy with a with-method and writes it back, because the record is immutable. Stored
 * contents are passed around as mutable StoredStack lists that are converted to and from component
 * entries on every call, so edits to a returned list persist only after setStored. Filter checks
 * combine the item list with the whitelist/blacklist mode, and isAllowedByTag applies the same
 * mode logic to a list kept in another item's custom data.
 */
package com.cyretec.items;

import com.cyretec.registry.ModDataComponents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class CellData {

    /**
     * Filter mode values kept in the component; 0 is also the codec default, so a cell with no
     * saved mode behaves as a whitelist.
     */
    public static final int MODE_WHITELIST = 0;
    public static final int MODE_BLACKLIST  = 1;

    // ── StoredStack ───────────────────────────────────────────────────────────────

    public static class StoredStack {
        /**
         * Item type with its count fixed to 1; the real quantity lives in amount, a long, so it
         * can exceed an ItemStack's int count.
         */
        public final ItemStack type;
        public long amount;
        public StoredStack(ItemStack type, long amount) {
            // Copying with count 1 leaves the caller's stack untouched and makes type comparisons
            // independent of the incoming count.
            this.type   = type.copyWithCount(1);
            this.amount = amount;
        }
        public ItemStack toDisplayStack() {
            // Caps the count at the item's max stack size, so 500 cobblestone shows as 64; an
            // amount of 0 gives an empty stack.
            return type.copyWithCount((int) Math.min(amount, type.getItem().getMaxStackSize(type)));
        }
    }

    // ── Внутренние accessor-ы ─────────────────────────────────────────────────

    private static MagCellComponent get(ItemStack stack) {
        // A missing component reads as EMPTY, so a fresh cell reports no storage, whitelist mode,
        // magnet on and zero energy.
        MagCellComponent c = stack.get(ModDataComponents.CELL_DATA.get());
        return c != null ? c : MagCellComponent.EMPTY;
    }

    private static void set(ItemStack stack, MagCellComponent component) {
        stack.set(ModDataComponents.CELL_DATA.get(), component);
    }

    /** Помечает стак грязным — вызывать после изменения компонента через инвентарь слотов */
    public static void markDirty(Inventory inv, int slot) {
        // Putting the same stack back into its slot and calling setChanged makes the inventory
        // treat the slot as changed after its component was replaced.
        ItemStack stack = inv.getItem(slot);
        inv.setItem(slot, stack);
        inv.setChanged();
    }

    // ── Хранилище ─────────────────────────────────────────────────────────────

    public static List<StoredStack> getStored(ItemStack cell) {
        // Builds a new list on each call; changing it alters nothing on the stack until setStored
        // is called.
        return get(cell).toStoredStacks();
    }

    /**
     * Keeps filter, mode, magnet and energy as they are; fromStoredStacks drops entries with an
     * amount of 0 or less, so zeroing an amount removes that type.
     */
    public static void setStored(ItemStack cell, List<StoredStack> stored) {
        set(cell, get(cell).withStorage(MagCellComponent.fromStoredStacks(stored)));
    }

    public static List<ItemStack> getStoredItems(ItemStack cell) {
        // Each entry becomes one stack holding its full amount, clamped to Integer.MAX_VALUE
        // rather than to the max stack size; the list length is the type count the tooltip shows.
        List<ItemStack> result = new ArrayList<>();
        for (StoredStack s : getStored(cell))
            result.add(s.type.copyWithCount((int) Math.min(s.amount, Integer.MAX_VALUE)));
        return result;
    }

    /** Возвращает непринятый остаток */
    public static ItemStack insertItem(ItemStack cell, ItemStack toInsert, int maxItems, int maxTypes) {
        // Space is counted in items across all types: with maxItems 1000, 990 stored and 64
        // offered, freeSpace is 10, toAdd is 10 and the returned remainder holds 54.
        if (toInsert.isEmpty()) return ItemStack.EMPTY;
        List<StoredStack> stored = getStored(cell);
        long totalStored = stored.stream().mapToLong(s -> s.amount).sum();
        long freeSpace = maxItems - totalStored;
        if (freeSpace <= 0) return toInsert.copy();
        long toAdd    = Math.min(toInsert.getCount(), freeSpace);
        long leftover = toInsert.getCount() - toAdd;
        // A match needs the same item and the same components; the first match takes the whole
        // toAdd and is saved at once.
        for (StoredStack s : stored) {
            if (ItemStack.isSameItemSameComponents(s.type, toInsert)) {
                s.amount += toAdd;
                setStored(cell, stored);
                return leftover > 0 ? toInsert.copyWithCount((int) leftover) : ItemStack.EMPTY;
            }
        }
        // Checked only after no existing type matched, so a full type count still lets known types
        // grow; a new type is then refused whole as an unchanged copy.
        if (stored.size() >= maxTypes) return toInsert.copy();
        stored.add(new StoredStack(toInsert, toAdd));
        setStored(cell, stored);
        return leftover > 0 ? toInsert.copyWithCount((int) leftover) : ItemStack.EMPTY;
    }

    // ── Режим фильтра ────────────────────────────────────────────────────────

    public static int getFilterMode(ItemStack stack) { return get(stack).filterMode(); }
    public static void setFilterMode(ItemStack stack, int mode) {
        set(stack, get(stack).withFilterMode(mode));
    }
    public static void toggleFilterMode(ItemStack stack) {
        // Any mode other than whitelist, including unexpected values, switches to whitelist.
        setFilterMode(stack, getFilterMode(stack) == MODE_WHITELIST ? MODE_BLACKLIST : MODE_WHITELIST);
    }

    // ── Магнит ───────────────────────────────────────────────────────────────

    public static boolean getMagnetEnabled(ItemStack stack) { return get(stack).magnetEnabled(); }
    public static void setMagnetEnabled(ItemStack stack, boolean enabled) {
        set(stack, get(stack).withMagnet(enabled));
    }
    public static void toggleMagnet(ItemStack stack) {
        setMagnetEnabled(stack, !getMagnetEnabled(stack));
    }

    // ── Фильтр предметов ─────────────────────────────────────────────────────

    public static List<ItemStack> getFilterItems(ItemStack stack) {
        return get(stack).toFilterStacks();
    }

    public static void setFilterItems(ItemStack stack, List<ItemStack> items) {
        set(stack, get(stack).withFilter(MagCellComponent.filterFromStacks(items)));
    }

    public static boolean isAllowed(ItemStack cell, ItemStack item) {
        List<ItemStack> filterItems = getFilterItems(cell);
        // An empty list, or one holding only empty slots, lets every item through in either mode.
        if (filterItems.stream().allMatch(ItemStack::isEmpty)) return true;
        boolean inFilter = filterItems.stream()
                .anyMatch(f -> !f.isEmpty() && ItemStack.isSameItem(f, item));
        return getFilterMode(cell) == MODE_WHITELIST ? inFilter : !inFilter;
    }

    // ── Ёмкость ───────────────────────────────────────────────────────────────

    public static long getTotalStored(ItemStack stack) {
        // Recomputed from the component on each call by summing every entry's amount as a long.
        return getStored(stack).stream().mapToLong(s -> s.amount).sum();
    }

    // ── Тэг-фильтр (для VoidUpgrade и прочего) ────────────────────────────────

    public static boolean isAllowedByTag(ItemStack upgradeItem, ItemStack target,
                                         String filterTag, String modeTag) {
        // No custom data means no filter has been set, so the target is allowed.
        var customData = upgradeItem.get(DataComponents.CUSTOM_DATA);
        if (customData == null) return true;
        var root = customData.copyTag();
        // getInt gives 0 for an absent key, so a missing mode counts as whitelist.
        int mode = root.getInt(modeTag);
        // A missing or empty list allows everything, whatever the mode.
        if (!root.contains(filterTag, Tag.TAG_LIST)) return true;
        var list = root.getList(filterTag, Tag.TAG_COMPOUND);
        if (list.isEmpty()) return true;
        boolean inFilter = false;
        for (int i = 0; i < list.size(); i++) {
            var entry = list.getCompound(i);
            // Entries without ItemId or with an unparsable id are skipped, and the loop stops at
            // the first entry naming the target's item.
            if (entry.contains("ItemId")) {
                var rl = ResourceLocation.tryParse(entry.getString("ItemId"));
                if (rl != null) {
                    var item = BuiltInRegistries.ITEM.get(rl);
                    if (item != null && ItemStack.isSameItem(new ItemStack(item), target)) {
                        inFilter = true;
                        break;
                    }
                }
            }
        }
        // For example, blacklist mode with the target listed returns false.
        return mode == MODE_WHITELIST ? inFilter : !inFilter;
    }
}
