// Stand-in for Minecraft's CustomData component: an immutable compound tag; update() gives a new one.
package net.minecraft.world.item.component;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;

public record CustomData(CompoundTag tag) {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());

    public CompoundTag copyTag() { return tag.copy(); }

    public CustomData update(Consumer<CompoundTag> change) {
        CompoundTag copy = tag.copy();
        change.accept(copy);
        return new CustomData(copy);
    }
}
