/*
 * Adapts one item stack to NeoForge's energy storage interface. Each receive, extract and
 * stored-energy query is forwarded to CellEnergyHelper with that stack, so the charge is kept on
 * the stack and not in this object. Capacity is the fixed CellEnergyHelper.MAX_ENERGY, and both
 * directions are always reported as open.
 */
package com.cyretec.capability;

import com.cyretec.items.CellEnergyHelper;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * IEnergyStorage (NeoForge) для MagneticStorageCellItem.
 * Принимает и отдаёт энергию.
 *
 * Данные читаются/пишутся через CellEnergyHelper.
 * Хранит ссылку на ItemStack.
 */
public class CellEnergyCapability implements IEnergyStorage {

    /**
     * The stack is held by reference and not copied, so every call works on the stack's current
     * state.
     */
    private final ItemStack stack;

    public CellEnergyCapability(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        return CellEnergyHelper.receiveEnergy(stack, maxReceive, simulate);
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        return CellEnergyHelper.extractEnergy(stack, maxExtract, simulate);
    }

    @Override
    public int getEnergyStored() {
        return CellEnergyHelper.getEnergy(stack);
    }

    @Override
    public int getMaxEnergyStored() {
        return CellEnergyHelper.MAX_ENERGY;
    }

    @Override public boolean canExtract() { return true; }
    @Override public boolean canReceive() { return true; }
}
