/*
 * Runs on the server on every fifth tick of each player. It finds the first magnetic cell in the
 * hotbar, then in the main inventory. If that cell has energy and its magnet flag is on, it pulls
 * nearby dropped items into the cell's stored list. Each pickup is checked against the cell's
 * filter, total item limit and type limit, then written back through CellData before the next
 * entity is handled. If anything was absorbed, one fixed energy cost is charged and the cell's
 * slot is marked changed.
 */
package com.cyretec.capability;

import com.cyretec.CyreTecMod;
import com.cyretec.items.CellData;
import com.cyretec.items.CellEnergyHelper;
import com.cyretec.items.MagneticStorageCellItem;

import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Серверный handler: магнит работает, когда магнитная ячейка
 * лежит в инвентаре игрока (хотбар 0–8 или основной инвентарь 9–35).
 */
@EventBusSubscriber(modid = CyreTecMod.MODID)
public class MagnetEventHandler {

    /**
     * The radius is added to every side of the player's bounding box, so the search area is a box
     * reaching 8 blocks past the player on each axis, not a sphere.
     */
    private static final double MAGNET_RADIUS   = 8.0;
    private static final int    CHECK_INTERVAL  = 5; // тиков

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        // Uses the player's own tick counter, so each player is scanned on ticks 0, 5, 10 and so
        // on of their own count.
        if (player.tickCount % CHECK_INTERVAL != 0) return;

        // Ищем магнитную ячейку: сначала хотбар, затем основной инвентарь
        int cellSlot = findMagneticCellSlot(player);
        if (cellSlot < 0) return;

        ItemStack cellStack = player.getInventory().getItem(cellSlot);
        if (!CellEnergyHelper.hasEnergy(cellStack)) return;

        // Проверяем, включён ли магнит
        if (!CellData.getMagnetEnabled(cellStack)) return;

        // The cast holds because findMagneticCellSlot only returns slots whose item is a
        // MagneticStorageCellItem.
        MagneticStorageCellItem cellItem =
                (MagneticStorageCellItem) cellStack.getItem();

        AABB area = player.getBoundingBox().inflate(MAGNET_RADIUS);

        List<ItemEntity> nearby = player.level().getEntitiesOfClass(
                ItemEntity.class,
                area,
                e -> !e.hasPickUpDelay() && e.isAlive()
        );

        boolean absorbed = false;

        for (ItemEntity itemEntity : nearby) {
            ItemStack dropped = itemEntity.getItem();
            if (dropped.isEmpty()) continue;
            if (!CellData.isAllowed(cellStack, dropped)) continue;

            // Reread on each pass after the previous setStored, so the free space counts items
            // absorbed earlier in this same scan.
            List<CellData.StoredStack> stored =
                    CellData.getStored(cellStack);

            long totalStored = stored.stream().mapToLong(s -> s.amount).sum();
            long freeSpace   = cellItem.getMaxItems() - totalStored;
            // Once the cell is full no later entity can fit, so the scan stops instead of
            // skipping.
            if (freeSpace <= 0) break;

            // Example: a stack of 64 with 40 free gives toAdd 40, which leaves 24 on the ground.
            long toAdd = Math.min(dropped.getCount(), freeSpace);

            boolean found = false;
            for (CellData.StoredStack ss : stored) {
                if (ItemStack.isSameItemSameComponents(ss.type, dropped)) {
                    ss.amount += toAdd;
                    found = true;
                    break;
                }
            }
            if (!found) {
                // A new type over the type limit skips only this entity. Later entities may still
                // match types already stored.
                if (stored.size() >= cellItem.getMaxTypes()) continue;
                // The type key is a one-item copy, and the real count is kept in amount.
                stored.add(new CellData.StoredStack(dropped.copyWithCount(1), toAdd));
            }

            CellData.setStored(cellStack, stored);

            // toAdd is never more than the dropped count, so leftover lies between 0 and that
            // count and fits in an int.
            int leftover = (int)(dropped.getCount() - toAdd);
            if (leftover <= 0) itemEntity.discard();
            else itemEntity.setItem(dropped.copyWithCount(leftover));

            absorbed = true;
        }

        // Charged once per scan that absorbed anything, however many entities were taken.
        if (absorbed) {
            CellEnergyHelper.consumeEnergy(cellStack, CellEnergyHelper.ENERGY_PER_TICK);
            // Помечаем слот ячейки изменённым
            CellData.markDirty(
                    player.getInventory(), cellSlot);
        }
    }

    // Ищет магнитную ячейку сначала в хотбаре (слоты 0–8),
    // затем в основном инвентаре (9–35). Возвращает -1, если не найдена.
    private static int findMagneticCellSlot(Player player) {
        Inventory inv = player.getInventory();
        // Сначала хотбар
        for (int i = 0; i < 9; i++) {
            if (inv.getItem(i).getItem() instanceof MagneticStorageCellItem)
                return i;
        }
        // Затем основной инвентарь
        for (int i = 9; i < 36; i++) {
            if (inv.getItem(i).getItem() instanceof MagneticStorageCellItem)
                return i;
        }
        return -1;
    }

    // Возвращает стек найденной магнитной ячейки или EMPTY если не найдена.
    // Проверяет хотбар → основной инвентарь → оффхэнд.
    private static ItemStack findMagneticCell(Player player) {
        Inventory inv = player.getInventory();
        for (int i = 0; i < 9; i++) { // хотбар
            ItemStack s = inv.getItem(i);
            if (s.getItem() instanceof MagneticStorageCellItem) return s;
        }
        for (int i = 9; i < 36; i++) { // основной инвентарь
            ItemStack s = inv.getItem(i);
            if (s.getItem() instanceof MagneticStorageCellItem) return s;
        }
        // The offhand is checked last, so a cell in any hotbar or main slot takes priority.
        ItemStack off = player.getOffhandItem();
        if (off.getItem() instanceof MagneticStorageCellItem) return off;
        return ItemStack.EMPTY;
    }
}
