// Stand-in for Minecraft's Container: numbered slots of item stacks.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    void setChanged();

    default int getMaxStackSize() { return 99; }

    /**
     * Minecraft's Container leaves this abstract.
     */
    default ItemStack removeItem(int slot, int count) {
        ItemStack taken = getItem(slot).split(count);
        setChanged();
        return taken;
    }
}
