// Stand-in for Minecraft's VaultBlockEntity: an active vault takes its key and ejects its loot, once a player.
package net.minecraft.world.level.block.entity.vault;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.VaultBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class VaultBlockEntity extends BlockEntity {
    private final VaultConfig config;
    private final VaultServerData serverData = new VaultServerData();

    public VaultBlockEntity(BlockPos pos, BlockState blockState, VaultConfig config) {
        super(pos, blockState);
        this.config = config;
    }

    public VaultConfig getConfig() { return config; }

    public VaultServerData getServerData() { return serverData; }

    public static final class Server {
        public static void tryInsertKey(ServerLevel level, BlockPos pos, BlockState state, VaultConfig config, VaultServerData serverData, Player player, ItemStack stack) {
            if (state.getValue(VaultBlock.STATE) != VaultState.ACTIVE || !ItemStack.isSameItemSameComponents(stack, config.keyItem())
                    || stack.getCount() < config.keyItem().getCount() || serverData.hasRewardedPlayer(player)) return;
            List<ItemStack> items = resolveItemsToEject(level, config, pos, player, stack);
            stack.shrink(config.keyItem().getCount());
            serverData.addToRewardedPlayers(player);
            // All loot appears at once and the vault state is left as is, while Minecraft switches
            // to unlocking and ejects items one by one.
            for (ItemStack item : items) level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 1.2, pos.getZ() + 0.5, item));
        }

        /**
         * Copies the fixed loot and ignores the other arguments, while Minecraft rolls a loot
         * table.
         */
        private static List<ItemStack> resolveItemsToEject(ServerLevel level, VaultConfig config, BlockPos pos, Player player, ItemInstance key) {
            List<ItemStack> items = new ArrayList<>();
            for (ItemStack loot : config.loot()) items.add(loot.copy());
            return items;
        }
    }
}
