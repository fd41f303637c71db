/*
 * Runs when a server-side player opens a chest and tags the chest's eligible items, using values
 * chosen by the chest's dimension. The injection runs before startOpen's own body. It picks a
 * level_id, add and minTier for the dimension, then walks every slot. Each non-empty stack that
 * passes ItemTierHandler.shouldApplyTier goes to applyTierIfEligible along with the opening
 * player.
 */
package net.norvinia.tierdrop.mixin;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.norvinia.tierdrop.ItemTierHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChestBlockEntity.class)
public abstract class MixinChestBlockEntity {

    @Inject(method = "startOpen", at = @At("HEAD"))
    private void onChestOpened(ContainerUser containerUser, CallbackInfo ci) {
        // The double cast through Object is how a mixin reaches the instance it is merged into.
        ChestBlockEntity chest = (ChestBlockEntity) (Object) this;
        Level level = chest.getLevel();
        // Chests with no level and opens on the client side are skipped.
        if (level == null || level.isClientSide()) return;
        if (!(containerUser.getLivingEntity() instanceof ServerPlayer player)) return;
        ResourceKey<Level> dimension = level.dimension();
        int level_id;
        int add = 0;
        int minTier = -3;
        if (dimension == Level.OVERWORLD) {
            minTier = -3;
            level_id = 1;
        } else if (dimension == Level.END) {
            add = 25;
            level_id = 3;
            minTier = 5;
        } else if (dimension == Level.NETHER) {
            add = 15;
            minTier = -2;
            level_id = 2;
        } else {
            // Any other dimension falls back to the overworld values: level_id 1, add 0 and
            // minTier -3 from the defaults above.
            level_id = 1;
        }


        for (int i = 0; i < chest.getContainerSize(); i++) {
            ItemStack stack = chest.getItem(i);
            if (stack.isEmpty()) continue;

            if (ItemTierHandler.shouldApplyTier(stack)) {
                ItemTierHandler.applyTierIfEligible(stack, player, level_id, add, minTier);
            }
        }
    }
}
