// Stand-in for Minecraft's ResultSlot: taking a crafted item puts it into the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot {
    public void onTake(Player player, ItemStack stack) { player.getInventory().add(stack); }
}
