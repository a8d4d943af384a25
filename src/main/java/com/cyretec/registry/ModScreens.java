/*
 * Client-only mod-bus listener that, during menu screen registration, ties the MAGNETIC_CELL_MENU
 * type to MagneticCellScreen's constructor, so opening such a menu builds that screen.
 */
package com.cyretec.registry;

import com.cyretec.gui.MagneticCellScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = "cyretec", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModScreens {
    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenuTypes.MAGNETIC_CELL_MENU.get(), MagneticCellScreen::new);
    }
}
