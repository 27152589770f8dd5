/*
 * Host stand-in: Forge's events of a level being loaded and saved.
 */
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;

public class LevelEvent {
    private final Level level;

    public LevelEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public static class Load extends LevelEvent {
        public Load(Level level) {
            super(level);
        }
    }

    public static class Save extends LevelEvent {
        public Save(Level level) {
            super(level);
        }
    }
}
