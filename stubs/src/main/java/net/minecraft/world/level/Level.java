/*
 * Host stand-in: a level (one dimension of a world) of the game, on the client or the server side.
 */
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;

public class Level {
    private final MinecraftServer server;
    private final ResourceKey dimension;
    private final boolean clientSide;

    public Level(MinecraftServer server, ResourceKey dimension, boolean clientSide) {
        this.server = server;
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public ResourceKey m_46472_() {
        return dimension;
    }
}
