/*
 * Host stand-in: the game's font; nothing is measured here.
 */
package net.minecraft.client.gui;

public class Font {
}
