// Stand-in for Minecraft's VaultServerData: the players that a vault has already rewarded.
package net.minecraft.world.level.block.entity.vault;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.player.Player;

public class VaultServerData {
    /**
     * Keyed by the Player object, where Minecraft keys by UUID.
     */
    private final Set<Player> rewardedPlayers = new HashSet<>();

    boolean hasRewardedPlayer(Player player) { return rewardedPlayers.contains(player); }

    void addToRewardedPlayers(Player player) { rewardedPlayers.add(player); }
}
