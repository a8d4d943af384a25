// Stand-in for Minecraft's Inventory: 36 main slots (0-8 the hotbar), 4 armour slots and the offhand (40).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;

    private final ItemStack[] items = new ItemStack[41];
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return items.length; }

    @Override public ItemStack getItem(int slot) { return items[slot]; }

    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    /** The host sends the whole inventory to the client after every command. */
    @Override public void setChanged() { }

    public ItemStack getSelected() { return items[selected]; }

    /** Merges into matching stacks, then fills empty main slots; the stack shrinks by what went in. True when all did. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            ItemStack there = items[i];
            if (there.isEmpty() || !ItemStack.isSameItemSameComponents(there, stack)) continue;
            int n = Math.min(stack.getCount(), Math.min(there.getMaxStackSize(), getMaxStackSize()) - there.getCount());
            if (n > 0) {
                there.grow(n);
                stack.shrink(n);
            }
        }
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++)
            if (items[i].isEmpty()) items[i] = stack.split(stack.getMaxStackSize());
        setChanged();
        return stack.isEmpty();
    }
}
