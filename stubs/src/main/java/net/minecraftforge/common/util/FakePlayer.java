/*
 * Host stand-in: Forge's player that a machine of another mod plays, not a person.
 */
package net.minecraftforge.common.util;

import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {
}
