// Stand-in for Minecraft's Level: a dimension with block entities; a sound played prints a line.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld"), NETHER = dimension("the_nether"), END = dimension("the_end");

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final RandomSource random = RandomSource.create();

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    private static ResourceKey<Level> dimension(String name) { return new ResourceKey<>(Identifier.withDefaultNamespace(name)); }

    public ResourceKey<Level> dimension() { return dimension; }

    // The stand-in runs the server side only.
    public boolean isClientSide() { return false; }

    public RandomSource getRandom() { return random; }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public BlockState getBlockState(BlockPos pos) {
        BlockEntity blockEntity = blockEntities.get(pos);
        // Without a block entity a position gives a state with no properties; Minecraft stores
        // block states apart from block entities, but here a state exists only through one.
        return blockEntity != null ? blockEntity.getBlockState() : new BlockState();
    }

    // A moderate regional difficulty everywhere: the stand-in keeps no world time.
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(0.5F); }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.printf("  [sound in %s] %s (%s) volume %.2f pitch %.2f%n", dimension.location().path(), sound.location(), source, volume, pitch);
    }
}
