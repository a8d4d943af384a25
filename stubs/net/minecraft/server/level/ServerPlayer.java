// Stand-in for Minecraft's ServerPlayer: the server's player, who opens menus and sends them to the client.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.main.Main;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;

/**
 * Opens and closes menus by queuing screen calls on Main.QUEUE rather than sending packets, and
 * leaves containerMenu null once closed, where Minecraft restores the inventory menu.
 */
public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(Level level) { super(level); }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != null) closeContainer();
        int id = containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        containerMenu = menu;
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf();
        extraDataWriter.accept(extraData);
        MenuType<?> type = menu.getType();
        Component title = provider.getDisplayName();
        Main.QUEUE.add(() -> Main.openScreen(type, id, extraData, title));
        return OptionalInt.of(id);
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = null;
        Main.QUEUE.add(Main::closeScreen);
    }
}
