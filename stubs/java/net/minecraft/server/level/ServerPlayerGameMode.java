// Stand-in for Minecraft's ServerPlayerGameMode: using an item on a block fires Fabric API's UseBlockCallback first,
// then, when that passes, lets a vault there take the key.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.vault.VaultBlockEntity;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (result != InteractionResult.PASS) return result;
        // Minecraft skips empty stacks and inactive vaults before this call.
        if (level.getBlockEntity(hit.getBlockPos()) instanceof VaultBlockEntity vault && level instanceof ServerLevel serverLevel) {
            VaultBlockEntity.Server.tryInsertKey(serverLevel, hit.getBlockPos(), vault.getBlockState(), vault.getConfig(), vault.getServerData(), player, stack);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }
}
