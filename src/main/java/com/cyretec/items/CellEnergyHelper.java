/*
 * Reads and writes the FE value kept inside the cell's MagCellComponent, clamping every write to
 * 0..MAX_ENERGY and leaving the other fields unchanged. Receive and extract follow the simulate
 * pattern: they return the amount that would move and write it only when simulate is false.
 */
package com.cyretec.items;

import com.cyretec.registry.ModDataComponents;

import net.minecraft.world.item.ItemStack;

public class CellEnergyHelper {
    public static final int MAX_ENERGY = 100_000;
    public static final int ENERGY_PER_TICK = 10;

    public static int getEnergy(ItemStack stack) {
        MagCellComponent c = stack.get(ModDataComponents.CELL_DATA.get());
        return c != null ? c.energy() : 0;
    }

    public static void setEnergy(ItemStack stack, int energy) {
        // Clamping makes over-consumption stop at 0, so consuming 50 from 30 stores 0.
        int clamped = Math.max(0, Math.min(energy, MAX_ENERGY));
        MagCellComponent c = stack.get(ModDataComponents.CELL_DATA.get());
        stack.set(ModDataComponents.CELL_DATA.get(),
                (c != null ? c : MagCellComponent.EMPTY).withEnergy(clamped));
    }

    public static boolean hasEnergy(ItemStack stack) {
        // Needs at least one tick's worth, so a cell holding 5 FE counts as having no energy.
        return getEnergy(stack) >= ENERGY_PER_TICK;
    }

    public static void consumeEnergy(ItemStack stack, int amount) {
        setEnergy(stack, getEnergy(stack) - amount);
    }

    public static int receiveEnergy(ItemStack stack, int maxReceive, boolean simulate) {
        int current  = getEnergy(stack);
        // Accepts only up to the free capacity, so at 99,995 FE a request for 100 returns 5.
        int received = Math.min(maxReceive, MAX_ENERGY - current);
        if (!simulate) setEnergy(stack, current + received);
        return received;
    }

    public static int extractEnergy(ItemStack stack, int maxExtract, boolean simulate) {
        int current   = getEnergy(stack);
        int extracted = Math.min(maxExtract, current);
        if (!simulate) setEnergy(stack, current - extracted);
        return extracted;
    }

    public static int getChargePercent(ItemStack stack) {
        // Integer division truncates, so 99,999 FE reports 99%.
        return (int)((long) getEnergy(stack) * 100 / MAX_ENERGY);
    }
}
