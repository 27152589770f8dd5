/*
 * Host stand-in: chat text that can be appended to; a style changes nothing here.
 */
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent extends Component {
    MutableComponent(String text) {
        super(text);
    }

    public MutableComponent m_7220_(Component sibling) {
        text += sibling.text;
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }
}
