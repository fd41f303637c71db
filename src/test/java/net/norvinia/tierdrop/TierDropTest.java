/*
 * End-to-end tests through the hooks woven into the game on Host's shared server: config creation
 * at startup, chest opening, crafting, trading and vault use. Tiering is checked with Host.tier,
 * and its absence with the stack's plain name or missing data. useVault builds a fresh vault, has
 * a player use each held stack on it in turn, and returns only the items dropped by those uses.
 * Tests that change the loader's config restore it in finally.
 */
package net.norvinia.tierdrop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;
import net.fabricmc.loader.launch.MixinAgent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.VaultBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.vault.VaultBlockEntity;
import net.minecraft.world.level.block.entity.vault.VaultConfig;
import net.minecraft.world.level.block.entity.vault.VaultState;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class TierDropTest {
    @Test
    void startCopiesTheConfigAndWeavesEveryMixin() {
        assertTrue(Files.exists(Host.CONFIG));
        // Each of the four classes must have at least one method marked MixinMerged, meaning a
        // mixin method was merged into it.
        for (Class<?> target : List.of(ChestBlockEntity.class, ResultSlot.class, MerchantResultSlot.class, VaultBlockEntity.Server.class))
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.isAnnotationPresent(MixinMerged.class)), target.getName());
        assertNull(MixinAgent.failure());
    }

    @Test
    void chestTiersEquipmentOnceAndByDimension() {
        Host.Player player = Host.player("Chester", false);
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD), bread = new ItemStack(Items.BREAD), claimed = new ItemStack(Items.DIAMOND_HELMET);
        ItemTierHandler.addClaimedTag(claimed);
        Host.openChest(player, Level.OVERWORLD, sword, bread, claimed);
        // The sword is tiered, while the bread gets no custom data and the helmet, already
        // claimed, keeps its plain name.
        Host.tier(sword);
        assertEquals("Bread", bread.getHoverName().getString());
        assertNull(bread.get(DataComponents.CUSTOM_DATA));
        assertEquals("Diamond Helmet", claimed.getHoverName().getString());
        ItemStack endSword = new ItemStack(Items.DIAMOND_SWORD);
        Host.openChest(player, Level.END, endSword);
        // An End chest is expected to give tier VI or above.
        assertTrue(Host.tier(endSword) >= 6);
    }

    @Test
    void craftedEquipmentIsClaimedAndTieredOnlyWhenTheConfigSays() {
        Host.Player player = Host.player("Crafter", false);
        ItemStack plain = new ItemStack(Items.IRON_PICKAXE);
        // With the config as loaded, a crafted pickaxe is claimed but keeps its plain name.
        new ResultSlot().onTake(player, plain);
        assertTrue(ItemTierHandler.hasTierAlready(plain));
        assertEquals("Iron Pickaxe", plain.getHoverName().getString());
        TierDropConfig saved = TierDropConfigLoader.config;
        // A config parsed from an empty object sets none of its fields, yet crafted items are
        // still expected to be claimed.
        TierDropConfigLoader.config = new Gson().fromJson("{}", TierDropConfig.class);
        try {
            ItemStack bare = new ItemStack(Items.IRON_PICKAXE);
            new ResultSlot().onTake(player, bare);
            assertTrue(ItemTierHandler.hasTierAlready(bare));
            TierDropConfigLoader.config = saved;
            // This changes the shared config object itself, so the finally block sets the flag
            // back to false.
            TierDropConfigLoader.config.TierEquipment.ApplyTiersOnCraftedEquipments = true;
            ItemStack tiered = new ItemStack(Items.IRON_PICKAXE);
            new ResultSlot().onTake(player, tiered);
            Host.tier(tiered);
        } finally {
            TierDropConfigLoader.config = saved;
            TierDropConfigLoader.config.TierEquipment.ApplyTiersOnCraftedEquipments = false;
        }
    }

    @Test
    void tradeWithAMasterVillagerTiersTheResult() {
        ItemStack chestplate = new ItemStack(Items.DIAMOND_CHESTPLATE);
        new MerchantResultSlot(new Villager(5)).onTake(Host.player("Buyer", false), chestplate);
        // A level-5 villager's result is expected to reach at least tier 3.
        assertTrue(Host.tier(chestplate) >= 3);
    }

    // The player uses each held stack in turn on one vault; returns the items dropped: the extra reward first, then the loot.
    private static List<ItemStack> useVault(Host.Player player, boolean ominous, Item key, ItemStack... held) {
        ServerLevel level = player.level();
        // The z position grows with the level's entity count, so vaults from successive calls
        // differ whenever earlier calls dropped items.
        BlockPos pos = new BlockPos(0, 64, 1000 + level.getAllEntities().size());
        // The player stands at the block's centre x, 2.5 blocks toward smaller z from the vault.
        player.setPos(0.5, 64, pos.getZ() - 2.5);
        BlockState state = new BlockState().setValue(VaultBlock.STATE, VaultState.ACTIVE).setValue(VaultBlock.OMINOUS, ominous);
        level.setBlockEntity(new VaultBlockEntity(pos, state, new VaultConfig(List.of(new ItemStack(Items.IRON_SWORD), new ItemStack(Items.BREAD)), new ItemStack(key))));
        int before = level.getAllEntities().size();
        for (ItemStack stack : held) {
            player.getInventory().add(stack);
            player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(pos));
        }
        // Only entities added during this call are returned, each cast to ItemEntity for its
        // stack.
        return level.getAllEntities().subList(before, level.getAllEntities().size()).stream().map(e -> ((ItemEntity) e).getItem()).toList();
    }

    @Test
    void ominousVaultLootGetsTierSixOrAbove() {
        List<ItemStack> dropped = useVault(Host.player("Looter", false), true, Items.OMINOUS_TRIAL_KEY, new ItemStack(Items.OMINOUS_TRIAL_KEY));
        // One ominous key gives three drops: index 1 is the sword loot at tier VI or above, and
        // index 2 is the bread, left plain.
        assertEquals(3, dropped.size());
        assertTrue(Host.tier(dropped.get(1)) >= 6);
        assertEquals("Bread", dropped.get(2).getHoverName().getString());
    }

    @Test
    void ominousKeyGivesATieredExtraRewardAndAnotherHandNothing() {
        Host.Player lucky = Host.player("Lucky", false);
        // Two key uses still give only three drops, so the second use on the same vault adds
        // nothing, and exactly one congratulation message names the reward.
        List<ItemStack> dropped = useVault(lucky, true, Items.OMINOUS_TRIAL_KEY, new ItemStack(Items.OMINOUS_TRIAL_KEY), new ItemStack(Items.OMINOUS_TRIAL_KEY));
        assertEquals(3, dropped.size());
        ItemStack reward = dropped.get(0);
        assertTrue(Host.tier(reward) >= 6);
        assertEquals(List.of("Congratulations! You received " + reward.getHoverName().getString() + " as an extra Vault reward!"), lucky.messages);
        Host.Player empty = Host.player("Empty", false);
        // Holding bread instead of the key drops nothing and sends no message.
        assertEquals(List.of(), useVault(empty, true, Items.OMINOUS_TRIAL_KEY, new ItemStack(Items.BREAD)));
        assertEquals(List.of(), empty.messages);
    }
}
