// Stand-in for Minecraft's ContainerUser: who opens a container.
package net.minecraft.world.entity;

public interface ContainerUser {
    LivingEntity getLivingEntity();
}
