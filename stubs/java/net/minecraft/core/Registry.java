// Stand-in for Minecraft's Registry: values by identifier.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
    private final Map<Identifier, T> entries = new HashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        // Overwrites silently; Minecraft rejects a duplicate id.
        registry.entries.put(id, value);
        return value;
    }
}
