/*
 * Registers the menu type for the magnetic cell screen.
 */
package com.cyretec.registry;

import com.cyretec.gui.MagneticCellMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "cyretec");

    /**
     * On the client the factory reads one int from the extra data buffer, so the server side that
     * opens this menu must write an int as the first value. The first constructor argument is
     * passed as null.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<MagneticCellMenu>> MAGNETIC_CELL_MENU =
            MENU_TYPES.register("magnetic_cell_menu", () -> IMenuTypeExtension.create((id, inv, buf) -> new MagneticCellMenu(null, id, inv, buf.readInt())));
}
