/*
 * Mod entry point. The constructor attaches the item, menu type, creative tab and data component
 * registers to the mod event bus. It then adds listeners for common setup, client setup and
 * payload handler registration. The two setup listeners only log from queued work, and payload
 * registration is handed to PacketHandler.
 */
package com.cyretec;

import com.cyretec.network.PacketHandler;
import com.cyretec.registry.ModCreativeTab;
import com.cyretec.registry.ModDataComponents;
import com.cyretec.registry.ModItems;
import com.cyretec.registry.ModMenuTypes;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(CyreTecMod.MODID)
public class CyreTecMod {
    public static final String MODID = "cyretec";
    public static final Logger  LOGGER = LogManager.getLogger(MODID);

    /**
     * NeoForge passes in the mod bus. Deferred registers have to be attached here, before the bus
     * fires its registry events, or their entries are never created.
     */
    public CyreTecMod(IEventBus modBus) {
        // Регистрируем всё
        ModItems.ITEMS.register(modBus);
        ModMenuTypes.MENU_TYPES.register(modBus);
        ModCreativeTab.CREATIVE_TABS.register(modBus);
        ModDataComponents.DATA_COMPONENTS.register(modBus);

        // FML события
        modBus.addListener(this::commonSetup);
        modBus.addListener(this::clientSetup);

        // Регистрация payload-хендлеров
        modBus.addListener(this::registerPackets);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the lambda on the main thread after the parallel setup phase, not on
        // the worker thread that delivers the event.
        event.enqueueWork(() -> {
            LOGGER.info("Magnetic Cells: common setup done");
        });
    }

    private void clientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            LOGGER.info("Magnetic Cells: client setup done");
        });
    }

    /**
     * Passes the event straight through, so every payload type is declared inside PacketHandler
     * and not in this class.
     */
    private void registerPackets(RegisterPayloadHandlersEvent event) {
        PacketHandler.register(event);
    }
}
