// Stand-in for Minecraft's PlayerList: the players online and the operator list.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<NameAndId> ops = new HashSet<>();

    public void placeNewPlayer(ServerPlayer player) { players.add(player); }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players)
            if (player.nameAndId().name().equalsIgnoreCase(name)) return player;
        return null;
    }

    public void op(NameAndId player) { ops.add(player); }

    /**
     * Id and name must both match here; Minecraft's op list is keyed by UUID alone.
     */
    public boolean isOp(NameAndId player) { return ops.contains(player); }
}
