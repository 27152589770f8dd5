/*
 * Host stand-in: the game's server, integrated (client) or dedicated. As in the game, its
 * directory is the working directory.
 */
package net.minecraft.server;

import net.minecraft.world.level.storage.WorldData;

import java.io.File;

public class MinecraftServer {
    private final boolean dedicated;
    private final String levelName;
    public int playerCount;

    public MinecraftServer(boolean dedicated, String levelName, int playerCount) {
        this.dedicated = dedicated;
        this.levelName = levelName;
        this.playerCount = playerCount;
    }

    public File m_6237_() {
        return new File("").getAbsoluteFile();
    }

    public boolean m_6982_() {
        return dedicated;
    }

    public WorldData m_129910_() {
        return () -> levelName;
    }

    public int m_7416_() {
        return playerCount;
    }
}
