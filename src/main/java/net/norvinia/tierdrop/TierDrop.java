/*
 * Entry point that loads the config, registers the command, and hooks block use so that opening a
 * vault with its key item grants an extra reward. The reward is passed a chance of 1.0 for an
 * ominous trial key and 0.5 for any other key.
 */
package net.norvinia.tierdrop;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.VaultBlock;
import net.minecraft.world.level.block.entity.vault.VaultBlockEntity;
import net.minecraft.world.level.block.entity.vault.VaultConfig;
import net.minecraft.world.level.block.entity.vault.VaultState;
import net.minecraft.world.phys.BlockHitResult;
import net.norvinia.tierdrop.mixin.MixinVaultServerData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TierDrop implements ModInitializer {
    public static final String MOD_ID = "tierdrop";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    @Override
    public void onInitialize() {
        // Loading comes first, so the config is in place before anything uses it, including
        // TierConfig's static table.
        TierDropConfigLoader.loadConfig();
        UseBlockCallback.EVENT.register(this::onVaultOpen);
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> TierDropCommand.register(dispatcher));
    }

    /**
     * Runs on the server only, and always returns PASS so the vanilla vault interaction still
     * happens.
     */
    private InteractionResult onVaultOpen(Player player, Level world, InteractionHand hand, BlockHitResult hit) {
        if (world.isClientSide()) return InteractionResult.PASS;
        BlockPos pos = hit.getBlockPos();
        // Checks the main-hand item whichever hand fired the event.
        ItemStack stack = player.getMainHandItem();
        if (world.getBlockEntity(pos) instanceof VaultBlockEntity vault) {
            VaultConfig config = vault.getConfig();
            ItemStack keyItem = config.keyItem();
            VaultState state = vault.getBlockState().getValue(VaultBlock.STATE);
            // The held stack must match the key's item and components and hold at least the key's
            // count. The vault must also be in an openable state, and the mixin accessor must
            // report that this player has not yet been rewarded.
            if (ItemStack.isSameItemSameComponents(stack, keyItem) && stack.getCount() >= keyItem.getCount())
                if (canBeUnlocked(state) && !((MixinVaultServerData) vault.getServerData()).tierdrop$hasRewardedPlayer(player)) {
                    double chance = stack.getItem() == Items.OMINOUS_TRIAL_KEY ? 1.0 : 0.5;
                    VaultRewardHandler.grantVaultReward(player, world, chance);
                }
        }
        return InteractionResult.PASS;
    }
    /**
     * Treats every state except INACTIVE, UNLOCKING and EJECTING as openable.
     */
    private static boolean canBeUnlocked(VaultState state) { return state != VaultState.INACTIVE && state != VaultState.UNLOCKING && state != VaultState.EJECTING; }

}
