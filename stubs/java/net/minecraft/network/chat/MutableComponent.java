// Stand-in for Minecraft's MutableComponent. A translation key reads as the English words of its last part
// ("item.minecraft.diamond_sword" reads "Diamond Sword"), as the server's en_us language gives them.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(Style style) { return setStyle(style); }

    public MutableComponent withStyle(UnaryOperator<Style> change) { return setStyle(change.apply(style)); }

    /**
     * Passes the formatting through Style.withColor, where Minecraft applies it with
     * Style.applyFormat, which also handles bold, italic and other non-colour codes.
     */
    public MutableComponent withStyle(ChatFormatting formatting) { return setStyle(style.withColor(formatting)); }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (translatable) {
            for (String word : text.substring(text.lastIndexOf('.') + 1).split("_"))
                out.append(out.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        } else out.append(text);
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, translatable).setStyle(style);
        copy.siblings.addAll(siblings);
        return copy;
    }
}
