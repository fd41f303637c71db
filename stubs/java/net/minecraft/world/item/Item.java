// Stand-in for Minecraft's Item: an id, a durability, default components and tags.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.tags.TagKey;

public class Item {
    private final String id;
    final Map<DataComponentType<?>, Object> components = new HashMap<>();
    final Set<TagKey<Item>> tags = new HashSet<>();
    int maxDamage;

    public Item(String id) { this.id = id; }

    <T> Item with(DataComponentType<T> type, T value) {
        components.put(type, value);
        return this;
    }

    Item durability(int maxDamage) {
        this.maxDamage = maxDamage;
        return this;
    }

    Item tag(TagKey<Item> tag) {
        tags.add(tag);
        return this;
    }

    public String getDescriptionId() { return "item.minecraft." + id; }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }
}
