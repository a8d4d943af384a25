// Stand-in for Minecraft's Entity: a position, a box, a tick count and whether it is still alive.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * tick only counts ticks and discard only flags removal, with none of Minecraft's movement or
 * level notification.
 */
public abstract class Entity {
    private final Level level;
    private final double width, height;
    private double x, y, z;
    private boolean removed;
    public int tickCount;

    protected Entity(Level level, double width, double height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level level() { return level; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public boolean isAlive() { return !removed; }

    public void discard() { removed = true; }

    public void tick() { tickCount++; }
}
