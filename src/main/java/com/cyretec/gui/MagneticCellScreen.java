/*
 * Draws a client-side screen for a magnetic storage cell using only filled rectangles and text. It
 * shows a filter strip (mode button, nine phantom filter slots, magnet toggle), a three-row
 * scrollable grid of the stacks that CellData reads from the cell stack, and the player inventory.
 * Clicks become packets sent to the server. Filter mode, filter slots and the magnet are also
 * changed locally at once, while extraction and insertion are only sent. scrollOffset and
 * totalRows are shared between rendering and input: renderContentItems recomputes them each frame,
 * and mouseScrolled clamps against the last computed totalRows.
 */
package com.cyretec.gui;

import com.cyretec.items.CellData;
import com.cyretec.items.MagneticStorageCellItem;
import com.cyretec.network.PacketExtractItem;
import com.cyretec.network.PacketHandler;
import com.cyretec.network.PacketInsertItem;
import com.cyretec.network.PacketSetFilterSlot;
import com.cyretec.network.PacketToggleFilterMode;
import com.cyretec.network.PacketToggleMagnet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class MagneticCellScreen extends AbstractContainerScreen<MagneticCellMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("cyretec", "textures/gui/magnetic_cell.png");

    /**
     * Drives the grid drawing, the content hit area, the scrollbar height and the lower bound of
     * totalRows.
     */
    private static final int VISIBLE_ROWS = 3;
    // scrollOffset измеряется в строках (1 строка = 9 предметов)
    private int scrollOffset = 0;
    /**
     * Stays 1 until the first frame that renders a non-empty cell; from then on it is at least
     * VISIBLE_ROWS.
     */
    private int totalRows = 1;

    // Раскладка GUI
    private static final int GUI_W = 176, GUI_H = 202;

    // Кнопка фильтр-режима (левый верхний угол)
    private static final int BTN_X = 4, BTN_Y = 5, BTN_W = 58, BTN_H = 12;

    // Слоты фильтра (9 штук, y=20). Справа, x=166 — кнопка магнита
    private static final int FILTER_X = 4, FILTER_Y = 20;
    /**
     * The filter slots end at 4 + 9*18 = 166, so the 8x18 magnet button starts right after the
     * last slot and matches its height.
     */
    private static final int MAGBTN_X = 166, MAGBTN_Y = 20, MAGBTN_W = 8, MAGBTN_H = 18;

    // Зона контента (3 строки × ширина 162px, справа полоса скролла)
    private static final int CONTENT_X = 4, CONTENT_Y = 56, SCROLL_X = 168;

    // Инвентарь
    private static final int INV_X = 4, INV_Y = 122, HOTBAR_Y = 180;
    private static final int INV_LABEL_Y = 114;

    // Цвета слотов фильтра
    private static final int SLOT_WL_BG    = 0xFF3A5A3A, SLOT_WL_L  = 0xFF5A7A5A, SLOT_WL_D  = 0xFF1A3A1A, SLOT_WL_IN  = 0xFF2A4A2A;
    /**
     * renderBg picks the whole whitelist or blacklist set from the current filter mode, so all
     * nine slots recolour together when the mode flips.
     */
    private static final int SLOT_BL_BG    = 0xFF5A3A3A, SLOT_BL_L  = 0xFF7A5A5A, SLOT_BL_D  = 0xFF3A1A1A, SLOT_BL_IN  = 0xFF4A2A2A;

    /**
     * The size must be set before init runs, because the parent init centres the window using
     * imageWidth and imageHeight to compute leftPos and topPos.
     */
    public MagneticCellScreen(MagneticCellMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth  = GUI_W;
        this.imageHeight = GUI_H;
    }

    @Override protected void init() { super.init(); }

    /**
     * Everything is drawn in screen coordinates offset by leftPos/topPos; the hit tests below undo
     * the same offset.
     */
    @Override
    protected void renderBg(GuiGraphics g, float pt, int mx, int my) {
        int x = leftPos, y = topPos;

        g.fill(x, y, x + GUI_W, y + GUI_H, 0xFFC6C6C6);
        drawBorder(g, x, y, GUI_W, GUI_H);

        // ══════════════════════════════════════════════════════════════════════
        // ЗОНА ФИЛЬТРА (y=2..42): кнопка режима + 9 слотов + кнопка магнита
        // ══════════════════════════════════════════════════════════════════════
        drawPanel(g, x + 2, y + 2, 172, 36);

        // Кнопка режима
        boolean wl = menu.getFilterMode() == CellData.MODE_WHITELIST;
        drawBtn(g, x+BTN_X, y+BTN_Y, BTN_W, BTN_H,
                wl ? 0xFF2A6A2A : 0xFF6A2A2A,
                wl ? 0xFF4A9A4A : 0xFF9A4A4A,
                wl ? 0xFF0A4A0A : 0xFF4A0A0A);
        // Текст режима
        String modeStr = wl ? "♦ Whitelist" : "♦ Blacklist";
        // Centres the label inside the button, e.g. a 50px string gets (58 - 50) / 2 = 4px of left
        // padding.
        g.drawString(font, modeStr,
                x+BTN_X + (BTN_W - font.width(modeStr))/2, y+BTN_Y+2,
                wl ? 0x88FF88 : 0xFF8888, true);

        // 9 цветных слотов фильтра
        int slBg  = wl ? SLOT_WL_BG  : SLOT_BL_BG;
        int slL   = wl ? SLOT_WL_L   : SLOT_BL_L;
        int slD   = wl ? SLOT_WL_D   : SLOT_BL_D;
        int slIn  = wl ? SLOT_WL_IN  : SLOT_BL_IN;
        for (int i = 0; i < 9; i++)
            drawColorSlot(g, x+FILTER_X+i*18, y+FILTER_Y, slBg, slL, slD, slIn);

        // Фантомные предметы фильтра
        for (int i = 0; i < 9; i++) {
            ItemStack fs = menu.getFilterSlot(i);
            if (!fs.isEmpty()) {
                g.renderItem(fs, x+FILTER_X + i*18 + 1, y+FILTER_Y + 1);
            }
        }

        // Кнопка магнита — тумблер справа от слотов фильтра
        ItemStack cell = menu.getCellStack();
        // An empty cell is drawn as "on"; renderMagnetTooltip uses the same rule so the icon and
        // the tooltip agree.
        boolean magnetOn = cell.isEmpty() || CellData.getMagnetEnabled(cell);
        // Корпус кнопки
        int magMid   = magnetOn ? 0xFF1A5A6A : 0xFF444444;
        int magLight = magnetOn ? 0xFF3A8A9A : 0xFF666666;
        int magDark  = magnetOn ? 0xFF0A3A4A : 0xFF222222;
        g.fill(x + MAGBTN_X, y + MAGBTN_Y, x + MAGBTN_X + MAGBTN_W, y + MAGBTN_Y + MAGBTN_H, magMid);
        g.fill(x + MAGBTN_X, y + MAGBTN_Y, x + MAGBTN_X + MAGBTN_W, y + MAGBTN_Y + 1, magLight);
        g.fill(x + MAGBTN_X, y + MAGBTN_Y, x + MAGBTN_X + 1, y + MAGBTN_Y + MAGBTN_H, magLight);
        g.fill(x + MAGBTN_X, y + MAGBTN_Y + MAGBTN_H - 1, x + MAGBTN_X + MAGBTN_W, y + MAGBTN_Y + MAGBTN_H, magDark);
        g.fill(x + MAGBTN_X + MAGBTN_W - 1, y + MAGBTN_Y, x + MAGBTN_X + MAGBTN_W, y + MAGBTN_Y + MAGBTN_H, magDark);
        // Иконка ◎ / ○
        String magIcon = magnetOn ? "◎" : "○";
        int iconX = x + MAGBTN_X + (MAGBTN_W - font.width(magIcon)) / 2;
        // Centres an 8px-tall glyph in the 18px button: (18 - 8) / 2 = 5px from the top.
        int iconY = y + MAGBTN_Y + (MAGBTN_H - 8) / 2;
        g.drawString(font, magIcon, iconX, iconY, magnetOn ? 0x88EEFF : 0xAAAAAA, true);

        drawDiv(g, x+2, y+40, 172);

        // ── Инфо-панель над контентом ─────────────────────────────────────────
        drawPanel(g, x+2, y+44, 172, 66);
        // The pattern binding gives the capacity limits, so the stats line is shown only when the
        // stack really is a storage cell item.
        if (!cell.isEmpty() && cell.getItem() instanceof MagneticStorageCellItem ci) {
            long stored = CellData.getTotalStored(cell);
            int types = CellData.getStored(cell).size();
            String stat = stored + " / " + ci.getMaxItems() + "  |  " + types + " / " + ci.getMaxTypes() + " типов";
            g.drawString(font, stat, x+CONTENT_X+2, y+47, 0x707070, false);
        }

        // ── Зона контента — 3 строки ─────────────────────────────────────────
        // Рисуем только фон зоны, предметы рисуются в renderContentItems()
        for (int row = 0; row < VISIBLE_ROWS; row++)
            for (int col = 0; col < 9; col++)
                drawSlot(g, x+CONTENT_X + col*18, y+CONTENT_Y + row*18);

        // Полоса скролла справа от 54px зоны контента
        int sbH = VISIBLE_ROWS * 18;
        g.fill(x+SCROLL_X, y+CONTENT_Y, x+SCROLL_X+6, y+CONTENT_Y+sbH, 0xFF3A3A3A);
        // The thumb is drawn only when there is something to scroll; otherwise just the dark track
        // shows.
        if (totalRows > VISIBLE_ROWS) {
            // Thumb height is proportional to the visible fraction, with a 6px minimum, e.g. 6
            // rows give 54*3/6 = 27px.
            int tH = Math.max(6, sbH * VISIBLE_ROWS / totalRows);
            // The offset maps linearly onto the free track, e.g. 6 rows at offset 3 give
            // (54-27)*3/3 = 27, so the thumb sits at the bottom; Math.max keeps the divisor at
            // least 1.
            int tY = y + CONTENT_Y + (sbH - tH) * scrollOffset / Math.max(1, totalRows - VISIBLE_ROWS);
            g.fill(x+SCROLL_X+1, tY, x+SCROLL_X+5, tY+tH, 0xFFAAAAAA);
        }

        // This call recomputes totalRows and clamps scrollOffset, so the scrollbar drawn above
        // uses the values from the previous frame.
        renderContentItems(g);

        drawDiv(g, x+2, y+CONTENT_Y + sbH + 2, 172);

        // ── Инвентарь игрока ──────────────────────────────────────────────────
        g.drawString(font, "Инвентарь", x+INV_X, y+INV_LABEL_Y, 0x404040, false);
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                drawSlot(g, x+INV_X+col*18, y+INV_Y+row*18);

        drawDiv(g, x+2, y+HOTBAR_Y-4, 172);
        for (int col = 0; col < 9; col++)
            drawSlot(g, x+INV_X+col*18, y+HOTBAR_Y);
    }

    // ── Рисование предметов из ячейки ─────────────────────────────────────────
    private void renderContentItems(GuiGraphics g) {
        ItemStack cell = menu.getCellStack();
        if (cell.isEmpty()) return;

        List<CellData.StoredStack> stored = CellData.getStored(cell);
        // Rows needed, but never fewer than the visible three, e.g. 20 stacks give ceil(2.22) = 3
        // and 30 stacks give 4.
        totalRows = Math.max(VISIBLE_ROWS, (int) Math.ceil(stored.size() / 9.0));
        // Re-clamps the offset when the stored list shrinks, e.g. from 6 rows at offset 3 down to
        // 4 rows forces the offset to 1.
        scrollOffset = Math.max(0, Math.min(scrollOffset, totalRows - VISIBLE_ROWS));

        // The first index shown is the scroll offset in whole rows times 9 items per row.
        int start = scrollOffset * 9;
        for (int row = 0; row < VISIBLE_ROWS; row++) {
            for (int col = 0; col < 9; col++) {
                int idx = start + row * 9 + col;
                // Cells past the end of the list stay as empty slot backgrounds.
                if (idx >= stored.size()) continue;

                CellData.StoredStack ss = stored.get(idx);
                int ix = leftPos + CONTENT_X + col * 18;
                int iy = topPos + CONTENT_Y + row * 18;
                g.renderItem(ss.type, ix, iy);

                String amt = fmtAmt(ss.amount);
                // The count badge is drawn at 75% size, right-aligned to ix + 17, e.g. a 12px
                // string starts at ix + 17 - 9 = ix + 8.
                float scale = 0.75f;
                // Правый нижний угол, с учётом смещения Z чтобы быть над предметом
                float tx = ix + 17 - font.width(amt) * scale;
                float ty = iy + 17 - 7.0f * scale;
                g.pose().pushPose();
                // The Z offset of 250 lifts the text above the item just rendered, so the count is
                // not hidden by the item model.
                g.pose().translate(tx, ty, 250);
                g.pose().scale(scale, scale, 1f);
                g.drawString(font, amt, 0, 0, 0xFFFFFF, true);
                g.pose().popPose();
            }
        }
    }

    // ── Форматирование количества ─────────────────────────────────────────────
    // До 999: точно ("64"). Больше: сокращённо ("1K", "64K", "1M", "10M", "1G")
    private static String fmtNum(long n) {
        // Rounds with %.0f rather than truncating, e.g. 1500 becomes "2K" and 999999 becomes
        // "1000K".
        if (n >= 1_000_000_000L) return String.format("%.0fG", n / 1e9);
        if (n >= 1_000_000L)     return String.format("%.0fM", n / 1e6);
        if (n >= 1_000L)         return String.format("%.0fK", n / 1e3);
        return String.valueOf(n);
    }

    // Для бейджа: до 999 точно, больше — целое с суффиксом "k", "M", "G"
    private String fmtAmt(long n) {
        // Integer division truncates, so 1999 shows as "1k" and 999 stays "999"; this keeps the
        // badge short enough for an 18px slot.
        if (n >= 1_000_000_000L) return (n / 1_000_000_000L) + "G";
        if (n >= 1_000_000L)     return (n / 1_000_000L)     + "M";
        if (n >= 1_000L)         return (n / 1_000L)         + "k";
        return String.valueOf(n);
    }

    // ── Заголовки ─────────────────────────────────────────────────────────────
    @Override
    protected void renderLabels(GuiGraphics g, int mx, int my) {
        // Рисуем только заголовок, справа от кнопки режима
        String t = title.getString();
        // Label coordinates are relative to the GUI origin; x = 66 lies just right of the mode
        // button, which ends at 4 + 58 = 62.
        g.drawString(font, t, 66, 7, 0x404040, false);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // The order matters: the background first, then super.render (which calls renderBg and
        // renderLabels), then the custom tooltips, so they are drawn over the items and the grid.
        renderBackground(g, 0, 0, 0f);
        super.render(g, mx, my, pt);
        renderContentTooltip(g, mx, my);
        renderMagnetTooltip(g, mx, my);
        this.renderTooltip(g, mx, my);
    }

    private void renderContentTooltip(GuiGraphics g, int mx, int my) {
        // The index already includes the scroll offset; it is checked again against a fresh list
        // because the cell contents may change between frames.
        int idx = hoveredContentIdx(mx, my);
        if (idx < 0) return;
        ItemStack cell = menu.getCellStack();
        if (cell.isEmpty()) return;
        List<CellData.StoredStack> stored = CellData.getStored(cell);
        if (idx >= stored.size()) return;

        CellData.StoredStack ss = stored.get(idx);
        List<Component> lines = new ArrayList<>();
        lines.add(ss.type.getDisplayName());
        // The § codes set the colours: gray for the label and white for the value.
        lines.add(Component.literal("§7Кол-во: §f" + ss.amount));
        lines.add(Component.literal("§7ЛКМ §f- 1шт   §7Shift+ЛКМ §f- всё"));
        g.renderComponentTooltip(font, lines, mx, my);
    }

    private void renderMagnetTooltip(GuiGraphics g, int mx, int my) {
        // The hit test uses the same rectangle as the button drawing, so the tooltip appears
        // exactly over the toggle.
        if (!isOver(mx, my, MAGBTN_X, MAGBTN_Y, MAGBTN_W, MAGBTN_H)) return;
        ItemStack cell = menu.getCellStack();
        boolean on = cell.isEmpty() || CellData.getMagnetEnabled(cell);
        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal(on ? "§aМагнит: включен" : "§cМагнит: выключен"));
        lines.add(Component.literal("§7Клик чтобы переключить"));
        g.renderComponentTooltip(font, lines, mx, my);
    }

    // ── Клики ─────────────────────────────────────────────────────────────────
    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        // Кнопка режима
        if (isOver(mx, my, BTN_X, BTN_Y, BTN_W, BTN_H)) {
            PacketHandler.sendToServer(new PacketToggleFilterMode());
            // The local change makes the button relabel on the next frame without waiting for the
            // server round trip.
            menu.toggleFilterMode();
            return true;
        }

        // Кнопка магнита — пакет на сервер и сразу переключение на клиенте
        if (isOver(mx, my, MAGBTN_X, MAGBTN_Y, MAGBTN_W, MAGBTN_H)) {
            PacketHandler.sendToServer(new PacketToggleMagnet());
            // Оптимистичное обновление клиента
            ItemStack cell = menu.getCellStack();
            // With an empty cell only the packet is sent, because there is no local stack data to
            // flip.
            if (!cell.isEmpty()) {
                CellData.toggleMagnet(cell);
            }
            return true;
        }

        // Кликнули в слоты фильтра (y=20, 9 штук)
        int fi = hoveredFilter(mx, my);
        if (fi >= 0) {
            // Если в руке предмет — ставим фантом, если руки пустые или ПКМ — убираем
            ItemStack carried = minecraft.player.containerMenu.getCarried();
            // The right button (1) or an empty hand clears the slot; otherwise a one-item copy is
            // used, so the carried stack itself is never consumed, e.g. carrying 64 stone sets a
            // single stone.
            ItemStack toSet = (btn == 1 || carried.isEmpty()) ? ItemStack.EMPTY : carried.copyWithCount(1);
            PacketHandler.sendToServer(new PacketSetFilterSlot(fi, toSet));
            menu.setFilterSlot(fi, toSet);
            return true;
        }

        // Content clicks are handled before the shift-click check below, so a shift-click on the
        // grid extracts rather than inserts.
        if (btn == 0) {
            ItemStack carried = minecraft.player.containerMenu.getCarried();
            int ci = hoveredContentIdx(mx, my);
            // ЛКМ с пустой рукой — извлечь предмет из хранилища
            if (ci >= 0 && carried.isEmpty()) {
                // Sends the scrolled data index together with the shift state; the tooltip
                // describes no-shift as one item and shift as everything.
                PacketHandler.sendToServer(new PacketExtractItem(ci, hasShiftDown()));
                return true;
            }
            // ЛКМ с предметом в руке — положить в ячейку
            if (!carried.isEmpty() && isOverContent(mx, my)) {
                // Passes -1 where the shift-click path passes an inventory slot index, so the
                // server can tell the carried stack apart from an inventory slot.
                PacketHandler.sendToServer(new PacketInsertItem(-1));
                return true;
            }
        }

        // Shift+ЛКМ по инвентарю — сразу залить в ячейку
        if (btn == 0 && hasShiftDown()) {
            // Catching shift-clicks here keeps them from reaching the parent handler's quick-move.
            int invSlot = hoveredInvSlot(mx, my);
            if (invSlot >= 0) {
                PacketHandler.sendToServer(new PacketInsertItem(invSlot));
                return true;
            }
        }

        // Clicks that fall outside every custom area go to the normal slot handling.
        return super.mouseClicked(mx, my, btn);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double scrollX, double delta) {
        if (isOverContent(mx, my)) {
            int max = Math.max(0, totalRows - VISIBLE_ROWS);
            // A positive delta (scrolling up) lowers the offset by one row per notch; the int cast
            // truncates, e.g. offset 2 with delta 0.5 gives 1.5, which becomes 1.
            scrollOffset = (int) Math.max(0, Math.min(max, scrollOffset - delta));
            return true;
        }
        return super.mouseScrolled(mx, my, scrollX, delta);
    }

    // ── Хит-детекция ──────────────────────────────────────────────────────────
    private boolean isOver(double mx, double my, int rx, int ry, int w, int h) {
        // Converts the mouse position to GUI-relative pixels so that callers can pass the layout
        // constants directly.
        int px = (int)(mx - leftPos), py = (int)(my - topPos);
        return px >= rx && px < rx+w && py >= ry && py < ry+h;
    }
    private boolean isOverContent(double mx, double my) {
        return isOver(mx, my, CONTENT_X, CONTENT_Y, 9*18, VISIBLE_ROWS*18);
    }
    private int hoveredFilter(double mx, double my) {
        for (int i = 0; i < 9; i++)
            if (isOver(mx, my, FILTER_X+i*18, FILTER_Y, 18, 18)) return i;
        return -1;
    }

    private int hoveredContentIdx(double mx, double my) {
        for (int row = 0; row < VISIBLE_ROWS; row++)
            for (int col = 0; col < 9; col++)
                if (isOver(mx, my, CONTENT_X+col*18, CONTENT_Y+row*18, 18, 18)) {
                    ItemStack cell = menu.getCellStack();
                    if (cell.isEmpty()) return -1;
                    // Adds the scroll rows before flattening, e.g. offset 2, row 1, col 4 gives
                    // (2+1)*9 + 4 = 31.
                    int dataIdx = (scrollOffset + row) * 9 + col;
                    // Returns -1 for an empty cell in the grid, so callers cannot tell an empty
                    // cell apart from a click outside the grid.
                    return dataIdx < CellData.getStored(cell).size() ? dataIdx : -1;
                }
        return -1;
    }

    private int hoveredInvSlot(double mx, double my) {
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                if (isOver(mx, my, INV_X+col*18, INV_Y+row*18, 18, 18)) return col+row*9+9;
        for (int col = 0; col < 9; col++)
            if (isOver(mx, my, INV_X+col*18, HOTBAR_Y, 18, 18)) return col;
        return -1;
    }

    // ── Отрисовка ─────────────────────────────────────────────────────────────
    private void drawBorder(GuiGraphics g, int x, int y, int w, int h) {
        g.fill(x, y, x+w, y+1, 0xFF373737);
        g.fill(x, y+h-1, x+w, y+h, 0xFFFFFFFF);
        g.fill(x, y, x+1, y+h, 0xFF373737);
        g.fill(x+w-1, y, x+w, y+h, 0xFFFFFFFF);
    }
    private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.fill(x, y, x+w, y+h, 0xFFBBBBBB);
        g.fill(x, y, x+w, y+1, 0xFF555555);
        g.fill(x, y, x+1, y+h, 0xFF555555);
        g.fill(x, y+h-1, x+w, y+h, 0xFFEEEEEE);
        g.fill(x+w-1, y, x+w, y+h, 0xFFEEEEEE);
    }
    /**
     * Draws an 18x18 frame around a 16x16 interior that starts at (x, y), dark above and to the
     * left, so the slot looks sunken and items drawn at (x, y) fill it.
     */
    private void drawSlot(GuiGraphics g, int x, int y) {
        g.fill(x-1, y-1, x+17, y,    0xFF373737);
        g.fill(x-1, y-1, x,    y+17, 0xFF373737);
        g.fill(x-1, y+17, x+18, y+18, 0xFFFFFFFF);
        g.fill(x+17, y-1, x+18, y+18, 0xFFFFFFFF);
        g.fill(x, y, x+16, y+16, 0xFF6B6B6B);
    }
    /**
     * Unlike drawSlot, the frame starts at (x, y) itself, which is why the phantom items are
     * rendered at +1.
     */
    private void drawColorSlot(GuiGraphics g, int x, int y, int bg, int light, int dark, int inner) {
        g.fill(x, y, x+18, y+18, bg);
        g.fill(x, y,    x+18, y+1,  dark);
        g.fill(x, y,    x+1,  y+18, dark);
        g.fill(x, y+17, x+18, y+18, light);
        g.fill(x+17, y, x+18, y+18, light);
        g.fill(x+1, y+1, x+17, y+17, inner);
    }
    private void drawBtn(GuiGraphics g, int x, int y, int w, int h, int mid, int light, int dark) {
        g.fill(x, y, x+w, y+h, mid);
        g.fill(x, y, x+w, y+1, light);
        g.fill(x, y, x+1, y+h, light);
        g.fill(x, y+h-1, x+w, y+h, dark);
        g.fill(x+w-1, y, x+w, y+h, dark);
    }
    /**
     * A dark line and a light line with a 1px gap make an engraved separator.
     */
    private void drawDiv(GuiGraphics g, int x, int y, int w) {
        g.fill(x, y, x+w, y+1, 0xFF555555);
        g.fill(x, y+2, x+w, y+3, 0xFFEEEEEE);
    }
}
