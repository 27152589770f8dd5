/*
 * Host stand-in: the game's chat colours, only those the mod logs with.
 */
package net.minecraft;

public enum ChatFormatting {
    WHITE, YELLOW, RED
}
