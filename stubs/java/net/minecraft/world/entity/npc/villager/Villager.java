// Stand-in for Minecraft's Villager, as a merchant of some level.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.world.item.trading.Merchant;

public class Villager implements Merchant {
    private final VillagerData villagerData;

    public Villager(int level) { villagerData = new VillagerData(level); }

    public VillagerData getVillagerData() { return villagerData; }
}
