/*
 * When AE2 is loaded, registers a cell handler during common setup so AE2 treats magnetic storage
 * cell items as storage cells. The handler wraps each cell stack in a StorageCell that reads and
 * writes the same CellData stored list the magnet uses. That list enforces the cell's item filter,
 * total item limit and type limit. Every modulating insert or extract writes straight to the stack
 * and then asks the host to save, so persist has nothing left to do. Simulated calls work out the
 * same amounts without writing anything.
 */
package com.cyretec.compat;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.StorageCells;
import appeng.api.storage.cells.CellState;
import appeng.api.storage.cells.ICellHandler;
import appeng.api.storage.cells.ISaveProvider;
import appeng.api.storage.cells.StorageCell;

import com.cyretec.CyreTecMod;
import com.cyretec.items.CellData;
import com.cyretec.items.MagneticStorageCellItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(modid = CyreTecMod.MODID, bus = EventBusSubscriber.Bus.MOD)
public class AE2Integration {

    /**
     * Guards setup so no handler is added when the ae2 mod id is absent.
     */
    public static boolean isLoaded() {
        return ModList.get().isLoaded("ae2");
    }

    // ── Регистрация обработчика ячеек в AE2 ──────────────────────────────────
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        if (!isLoaded()) return;
        // Registration is queued onto the main thread, not run on the parallel setup worker.
        event.enqueueWork(() -> StorageCells.addCellHandler(new MagneticCellHandler()));
    }

    // ── CellHandler ──────────────────────────────────────────────────────────
    public static class MagneticCellHandler implements ICellHandler {

        @Override
        public boolean isCell(ItemStack is) {
            return is.getItem() instanceof MagneticStorageCellItem;
        }

        @Override
        public StorageCell getCellInventory(ItemStack is, ISaveProvider host) {
            if (is.getItem() instanceof MagneticStorageCellItem ci)
                return new MagneticStorageCell(is, host, ci);
            return null;
        }
    }

    // ── StorageCell ──────────────────────────────────────────────────────────
    public static class MagneticStorageCell implements StorageCell {

        /**
         * All cell contents live in the stack's data. This wrapper keeps only references and does
         * no caching, so it always sees the current contents.
         */
        private final ItemStack               cellStack;
        private final MagneticStorageCellItem cellItem;
        /**
         * Can be null, and each save call checks for that before using it.
         */
        private final ISaveProvider           saveProvider;

        public MagneticStorageCell(ItemStack stack, ISaveProvider saveProvider,
                                   MagneticStorageCellItem cellItem) {
            this.cellStack    = stack;
            this.cellItem     = cellItem;
            this.saveProvider = saveProvider;
        }

        @Override
        public Component getDescription() {
            return cellStack.getDisplayName();
        }

        @Override
        public CellState getStatus() {
            List<CellData.StoredStack> stored = CellData.getStored(cellStack);
            long total = CellData.getTotalStored(cellStack);
            long max   = cellItem.getMaxItems();
            if (total == 0) return CellState.EMPTY;
            if (stored.size() >= cellItem.getMaxTypes() || total >= max)
                return CellState.FULL;
            if (total > max * 0.75) return CellState.TYPES_FULL;
            return CellState.NOT_EMPTY;
        }

        @Override
        public double getIdleDrain() { return 0.5; }

        @Override
        public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
            // Only item keys are accepted, and any other key kind inserts nothing.
            if (!(what instanceof AEItemKey itemKey)) return 0;
            ItemStack item = itemKey.toStack(1);
            if (!CellData.isAllowed(cellStack, item)) return 0;

            List<CellData.StoredStack> stored = CellData.getStored(cellStack);
            long total = CellData.getTotalStored(cellStack);
            long free  = cellItem.getMaxItems() - total;
            // Free space is checked before the type check, so a full cell returns 0 even for a
            // type it already holds.
            if (free <= 0) return 0;

            boolean exists = stored.stream()
                    .anyMatch(st -> ItemStack.isSameItemSameComponents(st.type, item));
            // A new type is refused once the type slots are used up, but existing types can still
            // grow.
            if (!exists && stored.size() >= cellItem.getMaxTypes()) return 0;

            // Example: a request of 500 with 200 free inserts 200. The same number is returned in
            // simulate and modulate mode, so a simulation predicts the real insert.
            long toInsert = Math.min(amount, free);
            if (mode == Actionable.MODULATE) {
                boolean found = false;
                for (CellData.StoredStack ss : stored) {
                    if (ItemStack.isSameItemSameComponents(ss.type, item)) {
                        ss.amount += toInsert;
                        found = true;
                        break;
                    }
                }
                if (!found) stored.add(new CellData.StoredStack(item.copyWithCount(1), toInsert));
                CellData.setStored(cellStack, stored);
                if (saveProvider != null) saveProvider.saveChanges();
            }
            return toInsert;
        }

        @Override
        public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
            // Only item keys can be extracted, and any other kind returns 0.
            if (!(what instanceof AEItemKey itemKey)) return 0;
            ItemStack item = itemKey.toStack(1);
            List<CellData.StoredStack> stored = CellData.getStored(cellStack);
            for (int i = 0; i < stored.size(); i++) {
                CellData.StoredStack ss = stored.get(i);
                if (!ItemStack.isSameItemSameComponents(ss.type, item)) continue;
                // Example: with 30 stored and 50 requested, 30 is returned and, when modulating,
                // the entry is removed.
                long can = Math.min(ss.amount, amount);
                if (mode == Actionable.MODULATE) {
                    ss.amount -= can;
                    // Removing index i during the loop does no harm because the method returns
                    // right after, before any shifted index is visited.
                    if (ss.amount <= 0) stored.remove(i);
                    CellData.setStored(cellStack, stored);
                    if (saveProvider != null) saveProvider.saveChanges();
                }
                return can;
            }
            return 0;
        }

        @Override
        public void getAvailableStacks(KeyCounter out) {
            // Empty types and non-positive amounts are skipped, so AE2 is only given stock that
            // exists.
            for (CellData.StoredStack ss : CellData.getStored(cellStack))
                if (!ss.type.isEmpty() && ss.amount > 0)
                    out.add(AEItemKey.of(ss.type), ss.amount);
        }

        @Override
        public boolean isPreferredStorageFor(AEKey what, IActionSource source) {
            // The cell is preferred for exactly the items its filter allows.
            if (what instanceof AEItemKey itemKey)
                return CellData.isAllowed(cellStack, itemKey.toStack(1));
            return false;
        }

        @Override
        public void persist() {
            // Данные записываются в стек сразу при каждом изменении
        }
    }
}
