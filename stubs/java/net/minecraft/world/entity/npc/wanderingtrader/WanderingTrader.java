// Stand-in for Minecraft's WanderingTrader, as a merchant.
package net.minecraft.world.entity.npc.wanderingtrader;

import net.minecraft.world.item.trading.Merchant;

public class WanderingTrader implements Merchant {
}
