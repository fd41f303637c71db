// Stand-in for Minecraft's ChestBlockEntity: 27 slots and an openers count.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[27];
    private int openers;

    public ChestBlockEntity(BlockPos pos, BlockState blockState) {
        super(pos, blockState);
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    /**
     * Only counts openers; Minecraft also plays the open sound and updates the lid.
     */
    public void startOpen(ContainerUser user) { openers++; }
}
