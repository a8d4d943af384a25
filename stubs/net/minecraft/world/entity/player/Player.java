// Stand-in for Minecraft's Player: an inventory, the open menu, the hands, and dropping items.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * drop sets the item at a fixed height and z with no throw motion and ignores includeThrowerName,
 * unlike Minecraft, which throws it from eye level.
 */
public class Player extends Entity {
    private final Inventory inventory = new Inventory(this);
    /** The open menu; null while none is. */
    public AbstractContainerMenu containerMenu;

    public Player(Level level) {
        super(level, 0.6, 1.8);
        setPos(0, 64, 0);
    }

    public Inventory getInventory() { return inventory; }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : getOffhandItem();
    }

    public ItemStack getOffhandItem() { return inventory.getItem(Inventory.SLOT_OFFHAND); }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity entity = new ItemEntity(level(), getX(), 65.3, 0, stack);
        entity.setPickUpDelay(40);
        level().addFreshEntity(entity);
        return entity;
    }
}
