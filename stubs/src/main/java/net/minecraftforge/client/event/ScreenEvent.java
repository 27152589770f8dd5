/*
 * Host stand-in: Forge's screen events; Init.Post follows the building of a screen.
 */
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;

public class ScreenEvent {
    private final Screen screen;

    public ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public static class Init extends ScreenEvent {
        public Init(Screen screen) {
            super(screen);
        }

        public static class Post extends Init {
            public Post(Screen screen) {
                super(screen);
            }
        }
    }
}
