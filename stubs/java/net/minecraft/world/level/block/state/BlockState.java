// Stand-in for Minecraft's BlockState: immutable property values; setValue gives a new state.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Map<Property<?>, Object> values;

    public BlockState() { this(Map.of()); }

    private BlockState(Map<Property<?>, Object> values) { this.values = values; }

    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        if (!hasProperty(property)) throw new IllegalArgumentException("Cannot get property " + property.name());
        return (T) values.get(property);
    }

    /**
     * Adds a property the state lacks, where Minecraft throws IllegalArgumentException.
     */
    public <T> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(changed);
    }
}
