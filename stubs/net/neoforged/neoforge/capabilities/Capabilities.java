// Stand-in for NeoForge's Capabilities: the item energy capability.
package net.neoforged.neoforge.capabilities;

import net.neoforged.neoforge.energy.IEnergyStorage;

public final class Capabilities {
    public static final class EnergyStorage {
        public static final ItemCapability<IEnergyStorage, Void> ITEM = new ItemCapability<>();
    }
}
