/*
 * Adjusts vault rewards after the vault has chosen them and before they are ejected. The static
 * injection reads the returned list and checks the OMINOUS property of the block state at pos.
 * Each eligible stack goes to applyTierIfEligible with level_id 3, plus add 20 and minTier 5 for
 * an ominous vault, or add 15 and minTier -2 otherwise.
 */
package net.norvinia.tierdrop.mixin;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.VaultBlock;
import net.minecraft.world.level.block.entity.vault.VaultBlockEntity;
import net.minecraft.world.level.block.entity.vault.VaultConfig;
import net.minecraft.world.level.block.state.BlockState;
import net.norvinia.tierdrop.ItemTierHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(VaultBlockEntity.Server.class)
public class MixinVaultBlockEntity {

    @Inject(method = "resolveItemsToEject", at = @At("RETURN"), remap = true)
    private static void onResolveVaultLoot(ServerLevel level, VaultConfig reward, BlockPos pos, Player player, ItemInstance insert, CallbackInfoReturnable<List<ItemStack>> cir) {
        // The stacks in the returned list are edited in place, so the list itself is left as
        // returned.
        List<ItemStack> items = cir.getReturnValue();
        if (items == null || items.isEmpty()) return;
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        // The ominous flag is read once per call, so every item from one payout gets the same
        // values.
        BlockState state = level.getBlockState(pos);
        boolean isOminous = state.getValue(VaultBlock.OMINOUS);

        for (ItemStack stack : items) {
            if (stack.isEmpty()) continue;

            if (ItemTierHandler.shouldApplyTier(stack)) {
                if (isOminous) {
                    ItemTierHandler.applyTierIfEligible(stack, serverPlayer, 3, 20, 5);
                }
                else {
                    ItemTierHandler.applyTierIfEligible(stack, serverPlayer, 3, 15, -2);
                }
            }
        }
    }
}
