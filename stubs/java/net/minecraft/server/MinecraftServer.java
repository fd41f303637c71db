// Stand-in for Minecraft's dedicated server: the overworld, the nether and the end, the players and the operator
// list, and the commands. start() calls the mods' main entrypoints and fires Fabric API's CommandRegistrationCallback.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer implements CommandSource {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public MinecraftServer() {
        for (ResourceKey<Level> dimension : new ResourceKey[]{Level.OVERWORLD, Level.NETHER, Level.END})
            levels.put(dimension, new ServerLevel(this, dimension));
    }

    public void start() {
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        // Passes null for the CommandBuildContext that Fabric API supplies, so a command that
        // reads registries from it fails here.
        CommandRegistrationCallback.EVENT.invoker().register(commands.getDispatcher(), null, Commands.CommandSelection.DEDICATED);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public PlayerList getPlayerList() { return playerList; }

    public Commands getCommands() { return commands; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, this, null); }

    @Override
    public void sendSystemMessage(Component message) { System.out.println("  [console] " + message.getString()); }
}
