/*
 * Host stand-in: the game's toast list. render draws each toast once, as a frame of the game
 * loop does, and drops the ones that hide.
 */
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import java.util.LinkedHashMap;
import java.util.Map;

public class ToastComponent {
    private final Minecraft minecraft;
    /** Each toast with the time it was added, in the order they were added. */
    private final Map<Toast, Long> toasts = new LinkedHashMap<>();

    public ToastComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Minecraft m_94929_() {
        return minecraft;
    }

    public void m_94922_(Toast toast) {
        toasts.put(toast, System.currentTimeMillis());
    }

    /** Draws one frame; returns true while a toast is still showing. */
    public boolean render(GuiGraphics graphics) {
        toasts.entrySet().removeIf(shown -> shown.getKey().m_7172_(graphics, this, System.currentTimeMillis() - shown.getValue()) == Toast.Visibility.HIDE);
        return !toasts.isEmpty();
    }
}
