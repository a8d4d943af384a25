// Stand-in for Minecraft's Font: 6 pixels a character, 9 a line; § formatting codes take no room.
package net.minecraft.client.gui;

public class Font {
    public static String strip(String text) { return text.replaceAll("§.", ""); }

    public int width(String text) { return strip(text).length() * 6; }
}
