/*
 * Registers one item data component type, cell_data, which carries a MagCellComponent on item
 * stacks.
 */
package com.cyretec.registry;

import com.cyretec.items.MagCellComponent;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "cyretec");

    /**
     * The persistent codec saves the value with the stack to disk, and the stream codec sends it
     * to clients so they see the same data.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<MagCellComponent>> CELL_DATA =
            DATA_COMPONENTS.register("cell_data", () -> DataComponentType.<MagCellComponent>builder()
                    .persistent(MagCellComponent.CODEC)
                    .networkSynchronized(MagCellComponent.STREAM_CODEC)
                    .build());
}
