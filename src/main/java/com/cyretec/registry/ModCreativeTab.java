/*
 * Defines the mod's single creative tab through a deferred register; it lists the craftable cell
 * housing, then every cell tier in the loop twice, once plain and once preloaded with maximum
 * energy through CellEnergyHelper. The icon and item list are lambdas, so ModItems holders are
 * read only when the tab is built or drawn, after item registration.
 */
package com.cyretec.registry;

import com.cyretec.items.CellEnergyHelper;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTab {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "cyretec");

    /**
     * The title is a translation key, so the visible name comes from language files.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAGNETIC_CELLS_TAB =
            CREATIVE_TABS.register("magnetic_cells_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.cyretec"))
                    .icon(() -> new ItemStack(ModItems.MAGNETIC_CELL_1K.get()))
                    .displayItems((params, output) -> {
                        // Крафтовый корпус
                        output.accept(ModItems.MAGNETIC_CELL_HOUSING.get());

                        // Все ячейки - обычные и заряженные
                        for (var reg : List.of(
                                ModItems.MAGNETIC_CELL_1K,
                                ModItems.MAGNETIC_CELL_4K,
                                ModItems.MAGNETIC_CELL_16K,
                                ModItems.MAGNETIC_CELL_64K,
                                ModItems.MAGNETIC_CELL_256K,
                                ModItems.MAGNETIC_CELL_1M,
                                ModItems.MAGNETIC_CELL_4M,
                                ModItems.MAGNETIC_CELL_16M,
                                ModItems.MAGNETIC_CELL_64M,
                                ModItems.MAGNETIC_CELL_256M)) {

                            output.accept(reg.get());
                            // The plain entry comes first, then a separate stack whose energy is
                            // set to CellEnergyHelper.MAX_ENERGY. With ten tiers plus the housing,
                            // the tab shows 21 entries.
                            ItemStack charged = new ItemStack(reg.get());
                            CellEnergyHelper.setEnergy(charged, CellEnergyHelper.MAX_ENERGY);
                            output.accept(charged);
                        }
                    })
                    .build());
}
