// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    BOLD, DARK_GRAY, GRAY, GOLD, GREEN, WHITE
}
