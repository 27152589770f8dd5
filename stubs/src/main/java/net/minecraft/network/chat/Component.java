/*
 * Host stand-in: a piece of the game's chat text; only plain text is kept.
 */
package net.minecraft.network.chat;

public class Component {
    protected String text;

    protected Component(String text) {
        this.text = text;
    }

    public static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }
}
