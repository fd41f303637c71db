/*
 * Runs after a server player takes a crafted item from a result slot. If the config enables it,
 * eligible stacks get a tier with add 0 and minTier -3. They use level_id 3 when crafted items may
 * reach high tiers, and 1 otherwise. Afterwards, whatever that setting is, every weapon, armor or
 * tool stack is stamped in its custom data with a tierdrop:origin compound holding tierDrop set to
 * claimed.
 */
package net.norvinia.tierdrop.mixin;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.norvinia.tierdrop.ItemTierHandler;
import net.norvinia.tierdrop.TierDropConfigLoader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ResultSlot.class)
public class MixinCraftingSlot {

    /**
     * At TAIL, vanilla onTake has already run on this stack before it is changed here.
     */
    @Inject(method = "onTake", at = @At("TAIL"))
    private void onTakeCraftedItem(Player player, ItemStack stack, CallbackInfo ci) {
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        if (stack.isEmpty()) return;

        if (TierDropConfigLoader.config.TierEquipment.ApplyTiersOnCraftedEquipments) {
            if (ItemTierHandler.shouldApplyTier(stack)) {

                int minTier = -3;
                int level_id = TierDropConfigLoader.config.TierEquipment.AllowCraftedEquipmentsToGetHighTiers ? 3 : 1;
                ItemTierHandler.applyTierIfEligible(stack, serverPlayer, level_id, 0, minTier);
            }
        }

        if (ItemTierHandler.isWeaponOrArmorOrTool(stack)) {
            // Starting from the existing custom data keeps other keys already on the stack. update
            // yields a new value, so it is stored back with set below.
            CustomData existingCustomData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
            CustomData newCustomData = existingCustomData.update(tag -> {
                CompoundTag tdTag = new CompoundTag();
                tdTag.putString("tierDrop", "claimed");
                tag.put("tierdrop:origin", tdTag);
            });
            stack.set(DataComponents.CUSTOM_DATA, newCustomData);
        }
    }
}
