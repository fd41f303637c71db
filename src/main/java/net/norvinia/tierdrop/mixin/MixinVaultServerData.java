/*
 * Mixin invoker interface: casting VaultServerData to it lets mod code call hasRewardedPlayer for
 * a player.
 */
package net.norvinia.tierdrop.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.vault.VaultServerData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(VaultServerData.class)
public interface MixinVaultServerData {

    @Invoker("hasRewardedPlayer")
    boolean tierdrop$hasRewardedPlayer(Player player);
}
