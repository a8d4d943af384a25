// Stand-in for Minecraft's ItemEntity: a stack lying in the world, with its pick-up delay.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, 0.25, 0.25);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }

    public void setItem(ItemStack item) { this.item = item; }

    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    public boolean hasPickUpDelay() { return pickupDelay > 0; }

    @Override
    public void tick() {
        super.tick();
        // Counts down even 32767, which Minecraft's ItemEntity never decrements.
        if (pickupDelay > 0) pickupDelay--;
    }
}
