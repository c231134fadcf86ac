// Stand-in for Minecraft's GuiGraphics: a 427 x 240 GUI whose fills and strings are printed.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /**
     * The size is fixed here, whereas the game's follows the window and the GUI scale.
     */
    public int guiWidth() { return 427; }
    public int guiHeight() { return 240; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("fill %d,%d to %d,%d width %d color %08X alpha %d%n", x1, y1, x2, y2, x2 - x1, color, color >>> 24);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        System.out.printf("string \"%s\" at %d,%d color %08X%n", text.getString(), x, y, color);
        return x + font.width(text);
    }
}
