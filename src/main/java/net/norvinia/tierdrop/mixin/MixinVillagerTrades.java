/*
 * Applies a tier to a traded item when a server player takes it from a merchant result slot,
 * scaling the values by who is selling. The defaults of level 2, add 0 and min -4 cover other
 * merchants. Villagers and wandering traders override them, and the Hero of the Village effect
 * then raises add by 10 and min by 1 before the single applyTierIfEligible call.
 */
package net.norvinia.tierdrop.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.norvinia.tierdrop.ItemTierHandler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantResultSlot.class)
public class MixinVillagerTrades {

    /**
     * Shadows the slot's merchant so the type and level of the trading entity can be read.
     */
    @Shadow
    @Final
    private Merchant merchant;

    @Inject(method = "onTake", at = @At("HEAD"))
    private void onTakeTrade(Player player, ItemStack stack, CallbackInfo ci) {
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        if (stack.isEmpty()) return;

        if (!ItemTierHandler.shouldApplyTier(stack)) return;

        int level = 2;
        int add = 0;
        int min = -4;

        if (merchant instanceof Villager villager) {
            // Example: a level 5 villager gives add 25, min 2 and level 3, while a level 2
            // villager gives add 10, min -1 and level 2.
            int villagerLevel = villager.getVillagerData().level();
            add += villagerLevel * 5;
            min = villagerLevel - 3;
            level = villagerLevel >= 4 ? 3 : 2;
        } else if (merchant instanceof WanderingTrader) {
            level = 3;
            add = 15;
            min = 0;
        }

        if (serverPlayer.hasEffect(MobEffects.HERO_OF_THE_VILLAGE)) {
            add += 10;
            min += 1;
        }

        ItemTierHandler.applyTierIfEligible(stack, serverPlayer, level, add, min);
    }
}
