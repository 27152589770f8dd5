/*
 * Host stand-in: a toast of the game, drawn each frame until it answers HIDE.
 */
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.gui.GuiGraphics;

public interface Toast {
    enum Visibility { SHOW, HIDE }

    Visibility m_7172_(GuiGraphics guiGraphics, ToastComponent toastComponent, long timeSinceLastVisible);

    int m_7828_();

    int m_94899_();
}
