/*
 * Defines the cell item, which stacks to 1 and resists fire. Its limits on item count, type count
 * and its tier label come from the constructor, while contents and energy live on each stack's
 * component through CellData and CellEnergyHelper. Right-clicking on the server opens
 * MagneticCellMenu bound to the inventory slot holding the cell and sends that slot to the client.
 * The tooltip and the durability bar read those helpers to show fill level, filter, magnet state
 * and charge. registerCapabilities exposes the stack's energy as a NeoForge item energy
 * capability.
 */
package com.cyretec.items;

import com.cyretec.capability.CellEnergyCapability;
import com.cyretec.gui.MagneticCellMenu;
import com.cyretec.registry.ModMenuTypes;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.jetbrains.annotations.Nullable;

public class MagneticStorageCellItem extends Item {

    /**
     * Shared by every stack of this item; insertItem takes such limits as arguments instead of
     * reading them from the stack.
     */
    private final int maxItems;
    private final int maxTypes;
    private final String tier;

    public MagneticStorageCellItem(int maxItems, int maxTypes, String tier) {
        // A stack size of 1 gives each cell its own component data.
        super(new Properties().stacksTo(1).fireResistant());
        this.maxItems = maxItems;
        this.maxTypes = maxTypes;
        this.tier = tier;
    }

    public int getMaxItems() { return maxItems; }
    public int getMaxTypes() { return maxTypes; }
    public String getTier()  { return tier; }

    // ── Capability регистрация ────────────────────────────────────────────────

    public static void registerCapabilities(RegisterCapabilitiesEvent event, MagneticStorageCellItem item) {
        // Each lookup wraps the queried stack in a new CellEnergyCapability; this has to run once
        // per cell item during capability registration.
        event.registerItem(
                Capabilities.EnergyStorage.ITEM,
                (stack, ctx) -> new CellEnergyCapability(stack),
                item
        );
    }

    // ── Right-click открывает GUI ─────────────────────────────────────────────

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The menu opens only on the server; the client receives the slot through the int written
        // to the extra-data buffer.
        if (!level.isClientSide() && player instanceof ServerPlayer sp) {
            // The slot is found once, before the menu exists, and captured by createMenu.
            int slot = findCellSlot(player, stack);
            sp.openMenu(new MenuProvider() {
                @Override public Component getDisplayName() {
                    return Component.literal("Magnetic Cell (" + tier.toUpperCase() + ")");
                }
                @Override public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                    return new MagneticCellMenu(
                            ModMenuTypes.MAGNETIC_CELL_MENU.get(), id, inv, slot
                    );
                }
            }, buf -> buf.writeInt(slot));
        }
        // sidedSuccess returns SUCCESS on the client and CONSUME on the server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    // ── Tooltip ───────────────────────────────────────────────────────────────

    @Override
    public void appendHoverText(ItemStack stack, @Nullable TooltipContext ctx,
                                List<Component> tooltip, TooltipFlag flag) {
        long stored   = CellData.getTotalStored(stack);
        // The type count is the size of the stored list, which has one entry per distinct item and
        // components.
        int types     = CellData.getStoredItems(stack).size();
        int energy    = CellEnergyHelper.getEnergy(stack);
        int percent   = CellEnergyHelper.getChargePercent(stack);

        tooltip.add(Component.literal("§7Тир: §f" + tier.toUpperCase()));
        tooltip.add(Component.literal("§7Предметов: §f" + fmtNum(stored) + " / " + fmtNum(maxItems)));
        tooltip.add(Component.literal("§7Типов: §f" + types + " / " + maxTypes));

        // The energy text turns red at 20% or below, while the bar color adds a separate step at
        // 50%.
        String ec = percent > 20 ? "§a" : "§c";
        tooltip.add(Component.literal("§7Энергия: " + ec + energy + " / 100000 FE §7(" + percent + "%)"));

        int filterMode = CellData.getFilterMode(stack);
        boolean magnetOn = CellData.getMagnetEnabled(stack);
        tooltip.add(Component.literal("§7Фильтр: §f" + (filterMode == CellData.MODE_WHITELIST
                ? "Белый список" : "Чёрный список")));
        tooltip.add(Component.literal("§7Магнит: " + (magnetOn ? "§aвкл" : "§cвыкл")));

        // Below ENERGY_PER_TICK (10 FE) the warning appears even when the magnet is switched on.
        if (!CellEnergyHelper.hasEnergy(stack)) {
            tooltip.add(Component.literal("§c⚠ Нет энергии — магнит неактивен!"));
        }
    }

    @Override
    public boolean isBarVisible(ItemStack stack) { return true; }

    @Override
    public int getBarWidth(ItemStack stack) {
        // Scales energy to the 13-pixel bar: 50,000 FE gives 6.5, which rounds to 7.
        return Math.round(CellEnergyHelper.getEnergy(stack) * 13f / CellEnergyHelper.MAX_ENERGY);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        int p = CellEnergyHelper.getChargePercent(stack);
        // Green above 50%, orange above 20%, red at 20% and below.
        return p > 50 ? 0x00FF00 : p > 20 ? 0xFFAA00 : 0xFF0000;
    }

    private static String fmtNum(long n) {
        // One decimal with a unit suffix, so 1,500 shows as 1.5K and 2,500,000 as 2.5M; below
        // 1,000 the plain number is used.
        if (n >= 1_000_000_000L) return String.format("%.1fG", n / 1e9);
        if (n >= 1_000_000L)     return String.format("%.1fM", n / 1e6);
        if (n >= 1_000L)         return String.format("%.1fK", n / 1e3);
        return String.valueOf(n);
    }

    private int findCellSlot(Player player, ItemStack stack) {
        Inventory inv = player.getInventory();
        // Compares by reference, so only the exact stack object from the hand matches; when none
        // is found, the selected hotbar slot is returned.
        for (int i = 0; i < inv.getContainerSize(); i++)
            if (inv.getItem(i) == stack) return i;
        return player.getInventory().selected;
    }
}
