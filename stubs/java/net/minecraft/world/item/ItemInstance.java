// Stand-in for Minecraft's ItemInstance, which ItemStack implements.
package net.minecraft.world.item;

public interface ItemInstance {
}
