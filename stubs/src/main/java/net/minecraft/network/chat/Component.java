// Stand-in for Minecraft's Component: chat text, literal or looked up in the lang files.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text, false); }
    static MutableComponent translatable(String key) { return new MutableComponent(key, true); }

    String getString();
}
