// Stand-in for Minecraft's Entity: a level and a position.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public abstract class Entity {
    protected Level level;
    private final RandomSource random = RandomSource.create();
    private double x, y, z;

    protected Entity(Level level) { this.level = level; }

    public Level level() { return level; }

    public abstract Component getName();

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    // The stand-in's entities do not turn: they face north.
    public Direction getDirection() { return Direction.NORTH; }

    public RandomSource getRandom() { return random; }
}
