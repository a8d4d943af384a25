/*
 * Loads the game once, when the class is first initialised, and keeps everything the load printed
 * in LOAD_LOG. Before each test, the open menu is closed, the player's inventory is emptied, every
 * server entity is discarded and hotbar slot 0 is selected. Subclasses drive the game only through
 * run, which sends console lines to Main.run and fails the test on any output containing "error:".
 * They read the results back through the slot, menu, carried and stored helpers.
 */
package com.cyretec;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.cyretec.gui.MagneticCellMenu;
import com.cyretec.items.CellData;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;

/** Starts the stand-in host once (it loads the mod as NeoForge would) and gives each test an empty inventory. */
abstract class Game {
    static final String LOAD_LOG;

    static {
        // System.out is redirected into a UTF-8 buffer only while the game loads; the finally
        // block restores it even when loading throws.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            Main.load();
        } catch (Exception e) {
            // A failed load leaves the class unusable, so no subclass test can run against a
            // half-loaded game.
            throw new ExceptionInInitializerError(e);
        } finally {
            System.setOut(out);
        }
        LOAD_LOG = log.toString(StandardCharsets.UTF_8);
    }

    @BeforeEach
    void newGame() {
        // The close comes first, so anything an open menu returns on closing is cleared along with
        // the rest of the inventory.
        run("close");
        Inventory inv = Main.serverPlayer.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) inv.setItem(i, ItemStack.EMPTY);
        Main.serverLevel.getEntities().forEach(Entity::discard);
        run("select 0");
    }

    /** Runs commands as typed at the console; none may fail. */
    static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            String printed = Main.run(line);
            assertFalse(printed.contains("error:"), line + " -> " + printed);
            out.append(printed);
        }
        return out.toString();
    }

    /** A charged 1k cell from the creative tab, opened from hotbar slot 0. */
    static void openCell() {
        run("pick 3", "use");
    }

    static ItemStack slot(int i) { return Main.serverPlayer.getInventory().getItem(i); }

    /**
     * A cast of null gives null, so with no menu open this returns null; any menu of another type
     * throws ClassCastException.
     */
    static MagneticCellMenu serverMenu() { return (MagneticCellMenu) Main.serverPlayer.containerMenu; }

    static ItemStack carried() { return Main.serverPlayer.containerMenu.getCarried(); }

    static String stored(ItemStack cell) {
        return CellData.getStored(cell).stream().map(s -> s.type.getHoverName() + " " + s.amount).collect(Collectors.joining(", "));
    }

    static String hotbar(int i) { return (6 + 18 * i) + " 182"; }

    /**
     * Content index k is laid out in rows of nine, so k = 10 is column 1, row 1, which gives "24
     * 76".
     */
    static String content(int k) { return (6 + 18 * (k % 9)) + " " + (58 + 18 * (k / 9)); }

    static String filter(int i) { return (6 + 18 * i) + " 22"; }

    /** The first 63 of the host's vanilla items after stone, dirt, cobblestone, diamond and ender pearl. */
    static List<String> sixtyThreeTypes() {
        List<String> ids = new java.util.ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM)
            if (BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("minecraft")) ids.add(BuiltInRegistries.ITEM.getKey(item).toString());
        // The ids follow registry iteration order; subList throws if fewer than 68 minecraft items
        // are registered.
        return ids.subList(5, 5 + 63);
    }
}
