/*
 * Host stand-in: a screen of the game. The game opens a screen with m_6575_, which builds it
 * through m_232761_, and closes it with m_7379_.
 */
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        m_232761_();
    }

    protected void m_232761_() {
    }

    public void m_7379_() {
    }
}
