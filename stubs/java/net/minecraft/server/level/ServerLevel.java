// Stand-in for Minecraft's ServerLevel: a level of the server that holds entities; an entity added prints a line.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    /**
     * Always succeeds and prints; Minecraft returns false for an entity whose UUID is already
     * present.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        System.out.println("  [entity added in " + dimension().location().path() + " at " + entity.blockPosition() + "] " + entity.getName().getString());
        return true;
    }

    public List<Entity> getAllEntities() { return entities; }
}
