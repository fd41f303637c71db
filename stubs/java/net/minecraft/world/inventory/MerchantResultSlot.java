// Stand-in for Minecraft's MerchantResultSlot: taking a trade's result from a merchant puts it into the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;

public class MerchantResultSlot {
    private final Merchant merchant;

    public MerchantResultSlot(Merchant merchant) { this.merchant = merchant; }

    public void onTake(Player player, ItemStack stack) { player.getInventory().add(stack); }
}
