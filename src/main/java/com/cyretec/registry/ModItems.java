/*
 * Registers the mod's items under the cyretec namespace: a craftable housing, ten storage cell
 * tiers and a void upgrade. On the mod event bus it also attaches capabilities to each cell tier.
 * Items are created lazily by the suppliers when the item registry fills, so holders must not be
 * read before then; registerCapabilities runs later, once the items exist.
 */
package com.cyretec.registry;

import com.cyretec.items.MagneticStorageCellItem;
import com.cyretec.items.VoidUpgradeItem;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Subscribes the static methods to the mod event bus, where RegisterCapabilitiesEvent is posted.
 */
@EventBusSubscriber(modid = "cyretec", bus = EventBusSubscriber.Bus.MOD)
public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "cyretec");

    /**
     * A plain item with no custom behaviour, stack size capped at 16.
     */
    public static final DeferredHolder<Item, Item> MAGNETIC_CELL_HOUSING =
            ITEMS.register("magnetic_cell_housing", () -> new Item(new Item.Properties().stacksTo(16)));

    /**
     * Each tier's first argument is four times the previous one, from 1024 here up to 1024 × 4^9 =
     * 268435456 for 256m. The third argument is the tier label matching the registry name, and the
     * second is 63 for every tier.
     */
    public static final DeferredHolder<Item, MagneticStorageCellItem> MAGNETIC_CELL_1K =
            ITEMS.register("magnetic_cell_1k", () -> new MagneticStorageCellItem(1024, 63, "1k"));

    public static final DeferredHolder<Item, MagneticStorageCellItem> MAGNETIC_CELL_4K =
            ITEMS.register("magnetic_cell_4k", () -> new MagneticStorageCellItem(4096, 63, "4k"));

    public static final DeferredHolder<Item, MagneticStorageCellItem> MAGNETIC_CELL_16K =
            ITEMS.register("magnetic_cell_16k", () -> new MagneticStorageCellItem(16384, 63, "16k"));

    public static final DeferredHolder<Item, MagneticStorageCellItem> MAGNETIC_CELL_64K =
            ITEMS.register("magnetic_cell_64k", () -> new MagneticStorageCellItem(65536, 63, "64k"));

    public static final DeferredHolder<Item, MagneticStorageCellItem> MAGNETIC_CELL_256K =
            ITEMS.register("magnetic_cell_256k", () -> new MagneticStorageCellItem(262144, 63, "256k"));

    public static final DeferredHolder<Item, MagneticStorageCellItem> MAGNETIC_CELL_1M =
            ITEMS.register("magnetic_cell_1m", () -> new MagneticStorageCellItem(1048576, 63, "1m"));

    public static final DeferredHolder<Item, MagneticStorageCellItem> MAGNETIC_CELL_4M =
            ITEMS.register("magnetic_cell_4m", () -> new MagneticStorageCellItem(4194304, 63, "4m"));

    public static final DeferredHolder<Item, MagneticStorageCellItem> MAGNETIC_CELL_16M =
            ITEMS.register("magnetic_cell_16m", () -> new MagneticStorageCellItem(16777216, 63, "16m"));

    public static final DeferredHolder<Item, MagneticStorageCellItem> MAGNETIC_CELL_64M =
            ITEMS.register("magnetic_cell_64m", () -> new MagneticStorageCellItem(67108864, 63, "64m"));

    public static final DeferredHolder<Item, MagneticStorageCellItem> MAGNETIC_CELL_256M =
            ITEMS.register("magnetic_cell_256m", () -> new MagneticStorageCellItem(268435456, 63, "256m"));

    public static final DeferredHolder<Item, VoidUpgradeItem> VOID_UPGRADE =
            ITEMS.register("void_upgrade", () -> new VoidUpgradeItem());

    /**
     * This list must stay in step with the creative tab's list: a tier added to only one of them
     * either lacks capabilities or is missing from the tab. VOID_UPGRADE is not listed, so it gets
     * no capability here.
     */
    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        for (var reg : List.of(
                MAGNETIC_CELL_1K,
                MAGNETIC_CELL_4K,
                MAGNETIC_CELL_16K,
                MAGNETIC_CELL_64K,
                MAGNETIC_CELL_256K,
                MAGNETIC_CELL_1M,
                MAGNETIC_CELL_4M,
                MAGNETIC_CELL_16M,
                MAGNETIC_CELL_64M,
                MAGNETIC_CELL_256M)) {
            // Registration for each item is delegated to MagneticStorageCellItem. reg.get()
            // resolves here because item registration has finished before this event fires.
            MagneticStorageCellItem.registerCapabilities(event, reg.get());
        }
    }
}
