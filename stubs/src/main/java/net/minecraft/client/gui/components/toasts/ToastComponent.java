/*
 * Host stand-in: the game's toast list. render draws each toast once, as a frame of the game
 * loop does, and drops the ones that hide.
 */
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import java.util.ArrayList;
import java.util.List;

public class ToastComponent {
    private final Minecraft minecraft;
    private final List<Toast> toasts = new ArrayList<>();
    private final List<Long> shownAt = new ArrayList<>();

    public ToastComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Minecraft m_94929_() {
        return minecraft;
    }

    public void m_94922_(Toast toast) {
        toasts.add(toast);
        shownAt.add(System.currentTimeMillis());
    }

    /** Draws one frame; returns true while a toast is still showing. */
    public boolean render(GuiGraphics graphics) {
        for (int i = 0; i < toasts.size(); i++) {
            if (toasts.get(i).m_7172_(graphics, this, System.currentTimeMillis() - shownAt.get(i)) == Toast.Visibility.HIDE) {
                toasts.remove(i);
                shownAt.remove(i--);
            }
        }
        return !toasts.isEmpty();
    }
}
