/*
 * Host stand-in: the game's drawing surface. Nothing is rendered; what is drawn is kept as lines
 * so the example and the tests can read it.
 */
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        drawn.add("[" + texture + " " + width + "x" + height + "]");
    }

    public void m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(text);
    }
}
