// Stand-in for Minecraft's Font: six pixels a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /**
     * Fixed six pixels a character; Minecraft's font varies per glyph.
     */
    public int width(Component text) { return text.getString().length() * 6; }
}
