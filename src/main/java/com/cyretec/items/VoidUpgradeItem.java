/*
 * Upgrade item whose custom data holds a filter list and mode under VoidFilter and VoidMode.
 */
package com.cyretec.items;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class VoidUpgradeItem extends Item {
    public static final String VOID_MODE_TAG   = "VoidMode";
    public static final String VOID_FILTER_TAG = "VoidFilter";

    public VoidUpgradeItem() { super(new Properties().stacksTo(1)); }

    public static boolean shouldVoid(ItemStack upgrade, ItemStack item) {
        // Anything other than a non-empty VoidUpgradeItem never voids.
        if (upgrade.isEmpty() || !(upgrade.getItem() instanceof VoidUpgradeItem)) return false;
        // With no filter set this returns true, so every item is voided.
        return CellData.isAllowedByTag(upgrade, item, VOID_FILTER_TAG, VOID_MODE_TAG);
    }
}
