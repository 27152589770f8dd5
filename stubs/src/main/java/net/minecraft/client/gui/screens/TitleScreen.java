/*
 * Host stand-in: the game's title screen, shown when a player leaves a world.
 */
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237113_("Title"));
    }
}
