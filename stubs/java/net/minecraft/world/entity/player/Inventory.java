// Stand-in for Minecraft's Inventory: a player's 36 slots; slot 0 is the main hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }

    public int getContainerSize() { return items.length; }

    public ItemStack getItem(int slot) { return items[slot]; }

    /**
     * Fills the first empty slot and never merges stacks, unlike Minecraft.
     */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.length; i++)
            if (items[i].isEmpty()) {
                items[i] = stack;
                return true;
            }
        return false;
    }
}
