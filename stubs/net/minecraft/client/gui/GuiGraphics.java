// Stand-in for Minecraft's GuiGraphics: draws fills, strings, items and tooltips onto an image, and keeps each string.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class GuiGraphics {
    public final BufferedImage image;
    /** Every string drawn, without formatting codes, in order. */
    public final List<String> strings = new ArrayList<>();
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public PoseStack pose() { return pose; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(pose.x(x1), pose.y(y1), pose.x(x2) - pose.x(x1), pose.y(y2) - pose.y(y1));
    }

    /**
     * The drop shadow flag is ignored here, though Minecraft draws a shadow when it is set.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        String plain = Font.strip(text);
        strings.add(plain);
        g.setColor(new Color(color | 0xFF000000, true));
        g.drawString(plain, pose.x(x), pose.y(y + 8));
        return x + font.width(text);
    }

    /**
     * Draws a square coloured from the description id, plus the name's first letter, where
     * Minecraft renders the item's model.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        fill(x, y, x + 16, y + 16, 0xFF000000 | stack.getItem().getDescriptionId().hashCode() & 0x7F7F7F);
        drawString(Minecraft.getInstance().font, stack.getHoverName().getString().substring(0, 1), x + 5, y + 4, 0xFFFFFF, false);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        if (stack.getCount() != 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFF, true);
        }
        Item item = stack.getItem();
        if (item.isBarVisible(stack)) {
            fill(x + 2, y + 13, x + 15, y + 15, 0xFF000000);
            fill(x + 2, y + 13, x + 2 + item.getBarWidth(stack), y + 14, 0xFF000000 | item.getBarColor(stack));
        }
    }

    /**
     * Lists only the hover name and the item's own hover text, where Minecraft takes the stack's
     * full tooltip lines.
     */
    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        List<Component> lines = new ArrayList<>();
        lines.add(stack.getHoverName());
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        renderComponentTooltip(font, lines, x, y);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        int width = 0;
        for (Component line : lines) width = Math.max(width, font.width(line.getString()));
        fill(x + 10, y - 14, x + 18 + width, y - 10 + lines.size() * 10, 0xF0100010);
        for (int i = 0; i < lines.size(); i++)
            drawString(font, lines.get(i).getString(), x + 14, y - 12 + i * 10, 0xFFFFFF, true);
    }
}
