/*
 * Host stand-in: a player on the game's server.
 */
package net.minecraft.server.level;

public class ServerPlayer {
}
