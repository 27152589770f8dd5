/*
 * Host stand-in: Forge's event of the server having stopped.
 */
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppedEvent {
    private final MinecraftServer server;

    public ServerStoppedEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
