// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.players.NameAndId;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player implements CommandSource {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final NameAndId nameAndId;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        // Always the offline-mode UUID derived from the name; online-mode servers use account
        // UUIDs instead.
        nameAndId = new NameAndId(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    @Override
    public ServerLevel level() { return (ServerLevel) level; }

    public void setServerLevel(ServerLevel level) { this.level = level; }

    public ServerStatsCounter getStats() { return stats; }

    public NameAndId nameAndId() { return nameAndId; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, level().getServer(), this); }
}
