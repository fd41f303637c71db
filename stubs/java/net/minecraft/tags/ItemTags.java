// Stand-in for Minecraft's ItemTags: the mining tool tags.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> PICKAXES = create("pickaxes"), AXES = create("axes"), SHOVELS = create("shovels"), HOES = create("hoes");

    private static TagKey<Item> create(String name) { return new TagKey<>(Identifier.withDefaultNamespace(name)); }
}
