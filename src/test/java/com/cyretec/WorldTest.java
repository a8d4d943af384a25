/*
 * Tests the cell outside its screen: the magnet's pass over item entities as ticks run, FE
 * charging and draining, the AE2 cell handler through me commands, the void upgrade, and relog. It
 * uses the console commands and helpers from Game. Results are read from inventory slots, the
 * entities listing and the cell's data components. Several tests move the cell with toSlot20 so
 * that it works from the main inventory.
 */
package com.cyretec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyretec.items.CellData;
import com.cyretec.items.CellEnergyHelper;
import com.cyretec.items.VoidUpgradeItem;
import com.cyretec.network.PacketVoidFilterAction;

import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The jobs in the world: magnet pickup, FE charging, the AE2 drive, the void upgrade, save and reload. */
class WorldTest extends Game {
    /**
     * Builds a stack of one item from its id, which is enough to ask shouldVoid about that kind of
     * item.
     */
    static ItemStack stack(String id) { return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.tryParse(id))); }

    /** Moves the stack in slot 0 to slot 20, in the main inventory. */
    static void toSlot20() {
        // slot(0) must be read before slot 0 is emptied, otherwise slot 20 would receive the empty
        // stack.
        Main.serverPlayer.getInventory().setItem(20, slot(0));
        Main.serverPlayer.getInventory().setItem(0, ItemStack.EMPTY);
    }

    @Test
    void chargedCellPullsItemsWithin8BlocksEvery5Ticks() {
        run("pick 3");
        toSlot20();
        // Stone lands at x 5, inside the 8-block reach, and dirt at x 12, outside it; after 4
        // ticks no pass has run yet.
        run("drop minecraft:stone 10 5", "drop minecraft:dirt 5 12", "tick 4");
        assertEquals("", stored(slot(20)));
        run("tick");
        assertEquals("Stone 10", stored(slot(20)));
        // Pulling the 10 stone cost exactly 10 FE.
        assertEquals(CellEnergyHelper.MAX_ENERGY - 10, CellEnergyHelper.getEnergy(slot(20)));
        assertEquals("item 5 minecraft:dirt at x=12.0\n", run("entities"));
        // Five more ticks run a pass that finds only the dirt, which is out of reach.
        run("tick 5");
        assertEquals(CellEnergyHelper.MAX_ENERGY - 10, CellEnergyHelper.getEnergy(slot(20)), "a pass that takes nothing is free");
    }

    @Test
    void magnetPullsNothingWhenOffOrUnpowered() {
        openCell();
        // With the magnet switched off and the menu closed, stone dropped at x 2 stays in the
        // world.
        run("click 170 25", "close", "drop minecraft:stone 10 2", "tick 5");
        assertEquals("", stored(slot(0)));
        Main.serverPlayer.getInventory().setItem(0, ItemStack.EMPTY);
        // Entry 2, a plain cell with the magnet on but no energy, takes slot 0 and also pulls
        // nothing.
        run("pick 2", "tick 5");
        assertEquals("", stored(slot(0)));
        assertEquals("item 10 minecraft:stone at x=2.0\n", run("entities"));
    }

    @Test
    void magnetKeepsToTheFilterAndTheLimits() {
        openCell();
        // The diamond is carried while 10 8 switches the mode to blacklist, then set as filter
        // entry 0 and put back.
        run("give minecraft:diamond", "click " + hotbar(1), "click 10 8", "click " + filter(0), "click " + hotbar(1), "close");
        // With 1020 stored, only 4 of the 10 stone fit under 1024, so 6 stay in the world; the 3
        // blacklisted diamonds also stay.
        run("me 0 insert minecraft:stone 1020", "drop minecraft:diamond 3", "drop minecraft:stone 10", "tick 5");
        assertEquals("Stone 1024", stored(slot(0)), "diamond is blacklisted, stone fills the cell");
        assertEquals("item 3 minecraft:diamond at x=3.0\nitem 6 minecraft:stone at x=3.0\n", run("entities"));

        Main.serverPlayer.getInventory().setItem(0, ItemStack.EMPTY);
        // Entry 7 is the charged 16k cell. Stone, dirt and the 61 listed types make 63 types,
        // which is the limit.
        run("pick 7");
        toSlot20();
        run("me 20 insert minecraft:stone 1", "me 20 insert minecraft:dirt 1");
        for (String id : sixtyThreeTypes().subList(0, 61)) run("me 20 insert " + id + " 1");
        run("drop minecraft:cobblestone 4", "drop minecraft:dirt 4", "tick 5");
        // Dirt is already stored as entry 1, so it grows from 1 to 5, while cobblestone is a new
        // type and is refused.
        assertEquals(5, CellData.getStored(slot(20)).get(1).amount);
        assertTrue(run("entities").contains("item 4 minecraft:cobblestone"), "a 64th type stays in the world");
    }

    @Test
    void fluxMachineChargesAndDrainsTheCellWithinItsCapacity() {
        openCell();
        run("pick 2");
        // Slot 1 holds the uncharged cell from entry 2. 30000 FE is 30%, and 30% of a 13-wide bar
        // rounds to 4.
        assertTrue(run("charge 1 30000").startsWith("received 30000 FE, stored 30000 / 100000"));
        assertTrue(run("inv").contains("1: 1 cyretec:magnetic_cell_1k {cyretec:cell_data=MagCellComponent[storage=[], filterItems=[], filterMode=0, magnetEnabled=true, energy=30000]} bar 4 #FFAA00\n"));
        assertTrue(run("screen " + hotbar(1)).contains("  Энергия: 30000 / 100000 FE (30%)\n"));
        // Only 70000 of the 90000 offered fit under the 100000 capacity.
        assertTrue(run("charge 1 90000").startsWith("received 70000 FE, stored 100000 / 100000"));
        assertTrue(run("inv").contains("energy=100000]} bar 13 #00FF00\n1:"));
        // Asking for more than is stored extracts all 100000 and leaves a red bar of 0.
        assertTrue(run("drain 1 150000").startsWith("extracted 100000 FE, stored 0 / 100000"));
        assertTrue(run("inv").contains("energy=0]} bar 0 #FF0000\n"));
        assertTrue(run("screen " + hotbar(1)).contains("  Энергия: 0 / 100000 FE (0%)\n"));
    }

    @Test
    void meDriveInsertsExtractsListsAndReportsStatus() {
        run("pick 3");
        // A simulated insert reports the amount but prints no saveChanges and stores nothing, as
        // the EMPTY status shows next.
        assertEquals("inserted 100\n", run("me 0 insert minecraft:stone 100 simulate"));
        assertTrue(run("me 0 status").startsWith("status EMPTY, idle drain 0.5, [Magnetic Cell (1K)]"));
        assertEquals("saveChanges\ninserted 100\n", run("me 0 insert minecraft:stone 100"));
        assertEquals("extracted 30\n", run("me 0 extract minecraft:stone 30 simulate"));
        assertEquals("saveChanges\nextracted 30\n", run("me 0 extract minecraft:stone 30"));
        // Extracting a type the cell does not hold returns 0, with no saveChanges.
        assertEquals("extracted 0\n", run("me 0 extract minecraft:dirt 30"));
        assertEquals("minecraft:stone x70\n", run("me 0 list"));
        assertTrue(run("me 0 status").startsWith("status NOT_EMPTY"));
        // With 70 stone in a 1024-item cell, only 954 of the 2000 dirt go in, and the cell reports
        // FULL.
        assertEquals("saveChanges\ninserted 954\n", run("me 0 insert minecraft:dirt 2000"));
        assertTrue(run("me 0 status").startsWith("status FULL"));
        assertEquals("inserted 0\n", run("me 0 insert minecraft:dirt 1"));
    }

    @Test
    void meDriveKeepsToTheFilterAndTheTypeLimit() {
        openCell();
        // Diamond becomes whitelist entry 0, so the drive refuses stone and accepts diamond.
        run("give minecraft:diamond", "click " + hotbar(1), "click " + filter(0), "click " + hotbar(1), "close");
        assertEquals("inserted 0\n", run("me 0 insert minecraft:stone 5"));
        assertEquals("saveChanges\ninserted 5\n", run("me 0 insert minecraft:diamond 5"));

        run("pick 5");
        // Entry 5, the charged 4k cell, goes to slot 2 and is filled to 63 types. Stone would be a
        // 64th type and is refused, while white_wool is already stored and still takes one more.
        for (String id : sixtyThreeTypes()) run("me 2 insert " + id + " 1");
        assertEquals("inserted 0\n", run("me 2 insert minecraft:stone 1"));
        assertEquals("saveChanges\ninserted 1\n", run("me 2 insert minecraft:white_wool 1"));
    }

    @Test
    void voidUpgradeGoesInAndOutOfTheMenuAndKeepsItsFilter() {
        openCell();
        // The upgrade goes to slot 1 and stone to slot 2; the upgrade is then carried and inserted
        // by a packet sent as if from the client.
        run("give cyretec:void_upgrade", "give minecraft:stone", "click " + hotbar(1), "send upgrade insert");
        assertTrue(carried().isEmpty());
        assertTrue(serverMenu().getUpgradeItem().getItem() instanceof VoidUpgradeItem);

        // Stone is set in void filter slot 2 and the mode is switched before extracting, so the
        // upgrade on the cursor carries both in its custom data.
        run("send void slot 2 minecraft:stone", "send void mode", "send upgrade extract");
        ItemStack upgrade = carried();
        assertTrue(upgrade.getItem() instanceof VoidUpgradeItem && serverMenu().getUpgradeItem().isEmpty());
        assertTrue(upgrade.get(DataComponents.CUSTOM_DATA) != null);
        assertEquals(BuiltInRegistries.ITEM.get(ResourceLocation.tryParse("minecraft:stone")), PacketVoidFilterAction.getFilterSlot(upgrade, 2).getItem());
        assertEquals(1, PacketVoidFilterAction.getFilterMode(upgrade));
        // Mode 1 blacklists the filter: stone is kept and any other item is voided.
        assertFalse(VoidUpgradeItem.shouldVoid(upgrade, stack("minecraft:stone")), "blacklisted");
        assertTrue(VoidUpgradeItem.shouldVoid(upgrade, stack("minecraft:dirt")));
        run("send void mode");
        assertFalse(VoidUpgradeItem.shouldVoid(carried(), stack("minecraft:stone")), "the mode only changes inside the menu");

        // The stone picked up from slot 2 fills the cursor, so the extracted upgrade has to go
        // elsewhere.
        run("send upgrade insert", "click " + hotbar(2), "send upgrade extract");
        assertEquals("1 minecraft:stone", carried().toString());
        assertTrue(slot(1).getItem() instanceof VoidUpgradeItem, "the cursor is busy, so into the inventory");

        // Stone goes back to slot 2, and the upgrade from slot 1 is inserted before the menu is
        // closed.
        run("click " + hotbar(2), "click " + hotbar(1), "send upgrade insert", "close");
        assertTrue(serverMenu() == null && slot(1).getItem() instanceof VoidUpgradeItem, "closing the menu gives the upgrade back");
        assertEquals(BuiltInRegistries.ITEM.get(ResourceLocation.tryParse("minecraft:stone")), PacketVoidFilterAction.getFilterSlot(slot(1), 2).getItem());
    }

    @Test
    void relogKeepsItemsFilterModeMagnetAndEnergy() {
        openCell();
        // Diamond goes to filter slot 3, then blacklist mode, magnet off and a 4321 FE drain give
        // every saved field a value other than a new cell's.
        run("me 0 insert minecraft:stone 100", "give minecraft:diamond", "click " + hotbar(1), "click " + filter(3), "click " + hotbar(1));
        run("click 10 8", "click 170 25", "drain 0 4321");
        ItemStack before = slot(0).copy();
        // The two stacks are the cell in slot 0 and the diamond put back in slot 1.
        assertTrue(run("relog").contains("relogged: 2 stacks saved and loaded"));
        // The reloaded cell is a different object, but it matches the earlier copy in both item
        // and components.
        assertTrue(slot(0) != before && ItemStack.isSameItemSameComponents(before, slot(0)));
        assertEquals("Stone 100", stored(slot(0)));
        assertEquals("minecraft:diamond", BuiltInRegistries.ITEM.getKey(CellData.getFilterItems(slot(0)).get(3).getItem()).toString());
        assertEquals(CellData.MODE_BLACKLIST, CellData.getFilterMode(slot(0)));
        assertFalse(CellData.getMagnetEnabled(slot(0)));
        assertEquals(100000 - 4321, CellEnergyHelper.getEnergy(slot(0)));
    }

    @Test
    void storedStacksKeepTheirComponentsThroughRelog() {
        openCell();
        // The first cell, holding 5 stone, is shift-clicked into a second charged 1k cell that was
        // picked into slot 1 and opened.
        run("me 0 insert minecraft:stone 5", "close", "pick 3", "select 1", "use", "click " + hotbar(0) + " shift");
        // After relog the second cell is opened again, and a click on content 0 takes the first
        // cell back out into the now empty slot 0.
        run("relog", "use", "click " + content(0));
        assertEquals("Stone 5", stored(slot(0)), "the cell taken out of the other still holds its items");
        // It still has the full 100000 FE it had as a charged cell.
        assertEquals(100000, CellEnergyHelper.getEnergy(slot(0)));
    }
}
