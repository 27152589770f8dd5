/*
 * Host stand-in: Forge's sides of the game.
 */
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
