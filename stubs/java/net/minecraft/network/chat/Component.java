// Stand-in for Minecraft's Component: a text, literal or translatable, with style and siblings.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) { return new MutableComponent(text, false); }

    static MutableComponent translatable(String key) { return new MutableComponent(key, true); }

    static MutableComponent empty() { return literal(""); }
}
