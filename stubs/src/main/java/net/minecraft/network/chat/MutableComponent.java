// Stand-in for Minecraft's MutableComponent: text with its styles.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translate;
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        styles.addAll(List.of(formats));
        return this;
    }

    @Override
    public String getString() { return translate ? Language.getInstance().getOrDefault(text) : text; }
    @Override
    public String toString() { return getString() + (styles.isEmpty() ? "" : " " + styles); }
}
