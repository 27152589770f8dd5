/*
 * Host stand-in: the saved data of the game's world; only its level name.
 */
package net.minecraft.world.level.storage;

public interface WorldData {
    String m_5462_();
}
