// Stand-in for AE2's StorageCells: the registered cell handlers, and finding the one for a stack.
package appeng.api.storage;

import appeng.api.storage.cells.ICellHandler;
import appeng.api.storage.cells.ISaveProvider;
import appeng.api.storage.cells.StorageCell;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class StorageCells {
    private static final List<ICellHandler> HANDLERS = new ArrayList<>();

    public static synchronized void addCellHandler(ICellHandler handler) { HANDLERS.add(handler); }

    public static StorageCell getCellInventory(ItemStack stack, ISaveProvider host) {
        for (ICellHandler handler : HANDLERS)
            if (handler.isCell(stack)) return handler.getCellInventory(stack, host);
        return null;
    }
}
