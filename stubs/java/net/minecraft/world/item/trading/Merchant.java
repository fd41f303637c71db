// Stand-in for Minecraft's Merchant: who trades with a player.
package net.minecraft.world.item.trading;

public interface Merchant {
}
