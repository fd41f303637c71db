// Stand-in for Minecraft's VaultBlock: its block state properties.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.vault.VaultState;
import net.minecraft.world.level.block.state.properties.Property;

public class VaultBlock {
    public static final Property<VaultState> STATE = new Property<>("vault_state");
    public static final Property<Boolean> OMINOUS = new Property<>("ominous");
}
