/*
 * Tests what the mod registers at load and how the cell screen behaves, using the console commands
 * and helpers from Game. Each test opens a cell, either with openCell or from a creative-tab
 * entry, and checks the results in the inventory, the menus and rendered frames. serverMenu reads
 * the server copy of the open menu and screenMenu reads the client copy, so a test can check that
 * the two agree.
 */
package com.cyretec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyretec.gui.MagneticCellMenu;
import com.cyretec.gui.MagneticCellScreen;
import com.cyretec.items.CellData;
import com.cyretec.items.CellEnergyHelper;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

/** The jobs of the start: loading, the creative tab, and the cell's GUI. */
class StartTest extends Game {
    /**
     * Smallest first, in the order the creative tab lists the tiers;
     * creativeTabHoldsHousingAndEachTierPlainAndCharged takes its line positions from this order.
     */
    static final List<String> TIERS = List.of("1k", "4k", "16k", "64k", "256k", "1m", "4m", "16m", "64m", "256m");

    static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("cyretec", path); }

    @Test
    void loadingRegistersItemsComponentMenuTabAndPayloads() {
        for (String tier : TIERS) assertNotNull(BuiltInRegistries.ITEM.get(id("magnetic_cell_" + tier)), tier);
        assertNotNull(BuiltInRegistries.ITEM.get(id("magnetic_cell_housing")));
        assertNotNull(BuiltInRegistries.ITEM.get(id("void_upgrade")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("cell_data")));
        assertNotNull(BuiltInRegistries.MENU.get(id("magnetic_cell_menu")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(id("magnetic_cells_tab")));
        // Exactly eight payload types must exist in the cyretec namespace, so adding or removing a
        // packet changes this number.
        assertEquals(8, PayloadRegistrar.PAYLOADS.keySet().stream().filter(p -> p.getNamespace().equals("cyretec")).count());
        // These checks only work because Game captured standard output during the load.
        assertTrue(LOAD_LOG.contains("Magnetic Cells: common setup done"), LOAD_LOG);
        assertTrue(LOAD_LOG.contains("Magnetic Cells: client setup done"), LOAD_LOG);
    }

    @Test
    void creativeTabHoldsHousingAndEachTierPlainAndCharged() {
        List<String> lines = Arrays.asList(run("creative").split("\n"));
        assertEquals("tab cyretec:magnetic_cells_tab: Magnetic Cells", lines.get(0));
        assertEquals("1: Magnetic Cell Housing = 1 cyretec:magnetic_cell_housing", lines.get(1));
        for (int i = 0; i < TIERS.size(); i++) {
            String name = "Magnetic Cell (" + TIERS.get(i).toUpperCase() + ") = 1 cyretec:magnetic_cell_" + TIERS.get(i);
            assertEquals((2 + 2 * i) + ": " + name, lines.get(2 + 2 * i));
            // Only the start of the charged line is compared, because component data in braces
            // follows it.
            assertTrue(lines.get(3 + 2 * i).startsWith((3 + 2 * i) + ": " + name + " {"), lines.get(3 + 2 * i));
        }
        assertEquals(22, lines.size());
        // Entry 21 is the charged 256m cell and entry 20 is the plain one. The energy and id
        // checks show that the first pick went to slot 0.
        run("pick 21", "pick 20");
        assertEquals(CellEnergyHelper.MAX_ENERGY, CellEnergyHelper.getEnergy(slot(0)));
        assertEquals(0, CellEnergyHelper.getEnergy(slot(1)));
        assertEquals(id("magnetic_cell_256m"), BuiltInRegistries.ITEM.getKey(slot(1).getItem()));
    }

    @Test
    void useOpensTheCellsGuiOnTheClientWithTheServerMenuOnItsSlot() {
        // Stone and dirt fill slots 0 and 1, so the charged 1k cell from entry 3 goes to slot 2,
        // and select makes slot 2 the held slot.
        run("give minecraft:stone", "give minecraft:dirt", "pick 3", "select 2");
        assertTrue(run("use").contains("opened Magnetic Cell (1K)"));
        MagneticCellScreen screen = assertInstanceOf(MagneticCellScreen.class, Minecraft.getInstance().screen);
        assertEquals("Magnetic Cell (1K)", screen.getTitle().getString());
        // The same value on both sides shows that the client screen and the server menu point at
        // the same inventory slot.
        assertEquals(2, screen.getMenu().cellSlotIndex);
        assertEquals(2, serverMenu().cellSlotIndex);
    }

    @Test
    void screenDrawsControlsStatsAmountsAndTooltips() {
        openCell();
        // Cobblestone goes to slot 1, and entry 2, the plain uncharged 1k cell, goes to slot 2.
        run("me 0 insert minecraft:stone 1000", "me 0 insert minecraft:dirt 24", "give minecraft:cobblestone", "pick 2");
        // The cobblestone is picked up, clicked onto filter slot 0 and put back, so it is set as a
        // filter entry and still stays in the hotbar.
        run("click " + hotbar(1), "click " + filter(0), "click " + hotbar(1));
        String frame = run("screen");
        // 1024 / 1024 is 1000 stone + 24 dirt against the 1k item limit, and 2 / 63 counts two
        // stored types against a limit of 63.
        for (String s : List.of("♦ Whitelist", "◎", "1024 / 1024  |  2 / 63 типов", "1k", "24", "Magnetic Cell (1K)"))
            assertTrue(frame.contains("  " + s + "\n"), s + " in " + frame);
        assertEquals(2, Arrays.stream(frame.split("\n")).filter("  C"::equals).count(), "cobblestone as a ghost and in the hotbar: " + frame);
        // Given coordinates, screen also prints the tooltip at that point; content(0) is the first
        // stored type, stone.
        assertTrue(run("screen " + content(0)).contains("  [Stone]\n  Кол-во: 1000\n"));
        assertTrue(run("screen 170 25").contains("  Магнит: включен\n  Клик чтобы переключить\n"));
        String cell = run("screen " + hotbar(0));
        for (String s : List.of("Тир: 1K", "Типов: 2 / 63", "Энергия: 100000 / 100000 FE (100%)", "Фильтр: Белый список", "Магнит: вкл"))
            assertTrue(cell.contains("  " + s + "\n"), s + " in " + cell);
        assertFalse(cell.contains("Нет энергии"));
        // Slot 2 holds the uncharged cell, so only its tooltip carries the no-energy warning.
        assertTrue(run("screen " + hotbar(2)).contains("  ⚠ Нет энергии — магнит неактивен!\n"));
    }

    @Test
    void scrollBarMovesWhenThereAreMoreThan27Types() {
        openCell();
        // One item each of 28 types: three rows of nine show 27, so the 28th type makes the list
        // scroll.
        for (String id : sixtyThreeTypes().subList(0, 28)) run("me 0 insert " + id + " 1");
        GuiGraphics before = frame();
        run("scroll " + content(0) + " -1");
        GuiGraphics after = frame();
        assertEquals(27, before.strings.stream().filter("1"::equals).count());
        // Scrolling one row hides the first nine types, which leaves 28 - 9 = 19 visible amounts
        // of 1.
        assertEquals(28 - 9, after.strings.stream().filter("1"::equals).count());
        // The same pixel column is sampled at its top before scrolling and 50 pixels lower after
        // it. The thumb colour must move down and leave 0xFF3A3A3A at the old spot.
        int thumbTop = before.image.getRGB(72 + 170, 19 + 57), thumbLow = after.image.getRGB(72 + 170, 19 + 57 + 50);
        assertEquals(0xFFAAAAAA, thumbTop);
        assertEquals(0xFFAAAAAA, thumbLow);
        assertEquals(0xFF3A3A3A, after.image.getRGB(72 + 170, 19 + 57));
    }

    static GuiGraphics frame() {
        // The mouse is placed at -1, -1, outside the window, so no slot or button is under it.
        GuiGraphics g = new GuiGraphics(Minecraft.WIDTH, Minecraft.HEIGHT);
        Minecraft.getInstance().screen.render(g, -1, -1, 0);
        return g;
    }

    @Test
    void carriedAndShiftClickedStacksGoIntoTheCell() {
        openCell();
        run("give minecraft:stone 64", "give minecraft:dirt 10");
        // Stone is carried and dropped on the content area, and dirt goes in by shift-click; both
        // ways end in the cell.
        run("click " + hotbar(1), "click " + content(0), "click " + hotbar(2) + " shift");
        assertEquals("Stone 64, Dirt 10", stored(slot(0)));
        assertTrue(slot(1).isEmpty() && slot(2).isEmpty() && carried().isEmpty());
        run("click " + hotbar(0) + " shift");
        assertEquals("Stone 64, Dirt 10", stored(slot(0)), "the open cell does not go into itself");
    }

    @Test
    void whatTheItemOrTypeLimitRefusesStaysWithThePlayer() {
        openCell();
        // 1000 stored + 64 carried would pass the 1024 limit, so 24 go in and 40 stay on the
        // cursor.
        run("me 0 insert minecraft:stone 1000", "give minecraft:stone 64", "click " + hotbar(1), "click " + content(0));
        assertEquals("Stone 1024", stored(slot(0)));
        assertEquals(40, carried().getCount());

        // Entry 5 is the charged 4k cell, put in slot 2 and opened. It is filled to 63 types, so
        // the diamond, a 64th type, is refused and all 3 stay in slot 3.
        run("close", "pick 5", "select 2", "use");
        for (String id : sixtyThreeTypes()) run("me 2 insert " + id + " 1");
        run("give minecraft:diamond 3", "click " + hotbar(3) + " shift");
        assertEquals(3, slot(3).getCount());
        assertEquals(63, CellData.getStored(slot(2)).size());
    }

    @Test
    void clickGivesOneAndShiftClickAllThatFits() {
        openCell();
        // A plain click moves one stone into slot 1. The shift-click then moves the other 99: 63
        // to fill slot 1 up to 64 and 36 into slot 2.
        run("me 0 insert minecraft:stone 100", "click " + content(0));
        assertEquals(1, slot(1).getCount());
        assertEquals("Stone 99", stored(slot(0)));
        run("click " + content(0) + " shift");
        assertEquals(64, slot(1).getCount());
        assertEquals(36, slot(2).getCount());
        assertEquals("", stored(slot(0)));
    }

    @Test
    void shiftClickWithRoomForPartTakesOnlyThatPartFromTheCell() {
        openCell();
        run("me 0 insert minecraft:stone 64");
        // Dirt fills slots 1 to 34, so after 54 stone land in slot 35 only 10 more fit. The
        // shift-click takes just those 10 of the 64 stored, which leaves 54.
        for (int i = 1; i < 35; i++) run("give minecraft:dirt 64");
        run("give minecraft:stone 54", "click " + content(0) + " shift");
        assertEquals(64, slot(35).getCount());
        assertEquals("Stone 54", stored(slot(0)));
    }

    @Test
    void filterSlotsAndModeDecideWhatGoesIn() {
        openCell();
        run("give minecraft:diamond", "give minecraft:stone 5", "give minecraft:dirt 5");
        // Diamond becomes filter entry 0 in the default whitelist mode and goes back to slot 1, so
        // the shift-clicked stone from slot 2 is refused.
        run("click " + hotbar(1), "click " + filter(0), "click " + hotbar(1), "click " + hotbar(2) + " shift");
        assertEquals("minecraft:diamond", BuiltInRegistries.ITEM.getKey(CellData.getFilterItems(slot(0)).get(0).getItem()).toString());
        assertEquals(5, slot(2).getCount(), "stone is not on the whitelist");

        // 10 8 switches the mode to blacklist, so the dirt from slot 3 goes in and the diamond
        // from slot 1 is refused.
        run("click 10 8", "click " + hotbar(3) + " shift", "click " + hotbar(1) + " shift");
        assertEquals(CellData.MODE_BLACKLIST, CellData.getFilterMode(slot(0)));
        assertEquals("Dirt 5", stored(slot(0)));
        assertEquals(1, slot(1).getCount(), "diamond is on the blacklist");
        assertTrue(run("screen").contains("  ♦ Blacklist\n"));

        // A right-click clears entry 0. Stone from slot 2 is then set as entry 4 and put back, and
        // a click on entry 4 with an empty cursor clears it again.
        run("click " + filter(0) + " right", "click " + hotbar(2), "click " + filter(4), "click " + hotbar(2));
        assertTrue(CellData.getFilterItems(slot(0)).get(0).isEmpty());
        assertFalse(CellData.getFilterItems(slot(0)).get(4).isEmpty());
        run("click " + filter(4));
        assertTrue(CellData.getFilterItems(slot(0)).stream().allMatch(s -> s.isEmpty()));
        // Both menus are checked, because the clear must also reach the client copy.
        assertTrue(serverMenu().getFilterSlot(4).isEmpty() && screenMenu().getFilterSlot(4).isEmpty());
    }

    static MagneticCellMenu screenMenu() { return (MagneticCellMenu) Minecraft.getInstance().player.containerMenu; }

    @Test
    void magnetButtonTogglesTheCellsMagnet() {
        openCell();
        // A new cell starts with the magnet on, so the first click turns it off and the second
        // turns it back on.
        run("click 170 25");
        assertFalse(CellData.getMagnetEnabled(slot(0)));
        assertTrue(run("screen 170 25").contains("  ○\n"));
        assertTrue(run("screen 170 25").contains("  Магнит: выключен\n"));
        run("click 170 25");
        assertTrue(CellData.getMagnetEnabled(slot(0)));
    }

    @Test
    void insertAndExtractSendTheCellsEnergyToTheClientMenu() {
        openCell();
        // Draining 1234 FE leaves 100000 - 1234 = 98766. The client menu shows 0 until the
        // shift-click insert sends the value, and after charging 1000 FE a take-out sends 99766.
        run("drain 0 1234", "give minecraft:stone");
        assertEquals(0, screenMenu().clientEnergy);
        run("click " + hotbar(1) + " shift");
        assertEquals(98766, screenMenu().clientEnergy);
        run("charge 0 1000", "click " + content(0));
        assertEquals(99766, screenMenu().clientEnergy);
        assertTrue(Main.serverPlayer.containerMenu != null);
    }
}
