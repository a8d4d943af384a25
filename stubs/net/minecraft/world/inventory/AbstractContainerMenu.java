// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, and the server's handling of slot clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { carried = stack; }

    /** The host sends the server's inventory and carried stack to the client after every command. */
    public void broadcastChanges() { }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** A click on a slot: left (0) moves the whole stack, right (1) half of it, or one when placing. */
    public void clicked(int slotId, int button, boolean quickMove, Player player) {
        Slot slot = slots.get(slotId);
        if (quickMove) {
            quickMoveStack(player, slotId);
            return;
        }
        ItemStack there = slot.getItem();
        if (there.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried))
                slot.set(carried.split(Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried))));
        } else if (carried.isEmpty()) {
            carried = slot.remove(button == 0 ? there.getCount() : (there.getCount() + 1) / 2);
        } else if (ItemStack.isSameItemSameComponents(there, carried)) {
            int n = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(there) - there.getCount());
            if (n > 0 && slot.mayPlace(carried)) {
                there.grow(n);
                carried.shrink(n);
                slot.setChanged();
            }
        } else if (slot.mayPlace(carried) && carried.getCount() <= slot.getMaxStackSize(carried)) {
            slot.set(carried);
            carried = there;
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    /** On closing, the carried stack goes back into the inventory, or is dropped when it doesn't fit. */
    public void removed(Player player) {
        if (!carried.isEmpty() && !player.getInventory().add(carried)) player.drop(carried, false);
        carried = ItemStack.EMPTY;
    }
}
