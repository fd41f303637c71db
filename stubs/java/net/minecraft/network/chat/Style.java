// Stand-in for Minecraft's Style: colour, bold and italic of a text component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Keeps only colour, bold and italic; Minecraft's Style also has underline, strikethrough, click
 * and hover events, and font.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, null, null);

    private final TextColor color;
    private final Boolean bold;
    private final Boolean italic;

    private Style(TextColor color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public Style withColor(TextColor color) { return new Style(color, bold, italic); }

    public Style withColor(ChatFormatting formatting) { return withColor(TextColor.fromLegacyFormat(formatting)); }

    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }

    public Style withBold(Boolean bold) { return new Style(color, bold, italic); }

    public Style withItalic(Boolean italic) { return new Style(color, bold, italic); }
}
