// Stand-in for Minecraft's TextColor: an RGB colour, parsed from #RRGGBB or a chat colour name.
package net.minecraft.network.chat;

import com.mojang.serialization.DataResult;
import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;

    private TextColor(int value) { this.value = value; }

    public static TextColor fromRgb(int rgb) { return new TextColor(rgb & 0xFFFFFF); }

    public static TextColor fromLegacyFormat(ChatFormatting formatting) { return fromRgb(formatting.getColor()); }

    public static DataResult<TextColor> parseColor(String color) {
        if (color.matches("#[0-9a-fA-F]{6}")) return DataResult.success(fromRgb(Integer.parseInt(color.substring(1), 16)));
        // Names match in any letter case here; Minecraft accepts only its lowercase names.
        for (ChatFormatting formatting : ChatFormatting.values())
            if (formatting.name().equalsIgnoreCase(color)) return DataResult.success(fromLegacyFormat(formatting));
        return DataResult.error(() -> "Invalid color name: " + color);
    }

    public int getValue() { return value; }
}
