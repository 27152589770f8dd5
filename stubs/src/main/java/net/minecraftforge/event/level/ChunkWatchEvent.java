/*
 * Host stand-in: Forge's event of a player starting to watch a chunk of a server level.
 */
package net.minecraftforge.event.level;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

/**
 * Extends no event base class here, unlike Forge's.
 */
public class ChunkWatchEvent {
    private final ServerPlayer player;
    private final ChunkPos pos;
    private final Level level;

    public ChunkWatchEvent(ServerPlayer player, ChunkPos pos, Level level) {
        this.player = player;
        this.pos = pos;
        this.level = level;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ChunkPos getPos() {
        return pos;
    }

    public Level getLevel() {
        return level;
    }

    public static class Watch extends ChunkWatchEvent {
        public Watch(ServerPlayer player, ChunkPos pos, Level level) {
            super(player, pos, level);
        }
    }
}
