/*
 * Grants a player, with a given probability, a random damaged diamond weapon, tool, armour piece,
 * bow or crossbow as an extra vault reward. The item is picked, given a tier by ItemTierHandler
 * when the player is a ServerPlayer, announced in chat, and then dropped as an item entity next to
 * the player when the level is a ServerLevel. One shared Random drives the roll, the pick and the
 * damage.
 */
package net.norvinia.tierdrop;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class VaultRewardHandler {

    private static final Random RANDOM = new Random();

    public static void grantVaultReward(Player player, Level world, double chance) {
        // nextDouble lies in [0, 1), so a chance of 0.25 passes for rolls up to 0.25, about one
        // call in four, and any chance of 1 or more always passes.
        if (RANDOM.nextDouble() > chance) return;

        ItemStack item = getRandomEquipment();

        // Apply a tier; near an Ominous Trial Vault different tier parameters are used
        if (player instanceof ServerPlayer serverPlayer) {
            // Different argument sets are passed near an Ominous Trial Vault; their meaning is
            // defined by ItemTierHandler.
            if (ItemTierHandler.isNearOminousTrialVault(serverPlayer)) {
                ItemTierHandler.applyTierIfEligible(item, serverPlayer, 3, 20, 5);
            } else {
                ItemTierHandler.applyTierIfEligible(item, serverPlayer, 1, 15, -1);
            }
        }

        // The message is sent even when the level is not a ServerLevel and nothing gets dropped.
        sendRewardNotification(player, item);

        // Drops into the neighbouring block in the direction the player faces, at that block's
        // integer corner coordinates rather than its centre.
        BlockPos dropPos = player.blockPosition().relative(player.getDirection());
        if (world instanceof ServerLevel serverLevel) {
            ItemEntity entity = new ItemEntity(world, dropPos.getX(), dropPos.getY(), dropPos.getZ(), item);
            serverLevel.addFreshEntity(entity);
        }
    }

    private static ItemStack getRandomEquipment() {
        // Swords and helmets appear twice among the 12 entries, so each has a 2/12 chance while
        // every other item has 1/12; all 12 stacks are built and damaged on each call.
        ItemStack[] pool = {
            damaged(Items.DIAMOND_SWORD),
            damaged(Items.DIAMOND_SWORD),
            damaged(Items.DIAMOND_HELMET),
            damaged(Items.DIAMOND_HELMET),
            damaged(Items.DIAMOND_CHESTPLATE),
            damaged(Items.DIAMOND_LEGGINGS),
            damaged(Items.DIAMOND_BOOTS),
            damaged(Items.DIAMOND_AXE),
            damaged(Items.DIAMOND_PICKAXE),
            damaged(Items.DIAMOND_SHOVEL),
            damaged(Items.BOW),
            damaged(Items.CROSSBOW)
        };
        return pool[RANDOM.nextInt(pool.length)].copy();
    }

    private static ItemStack damaged(Item item) {
        ItemStack stack = new ItemStack(item);
        int max = stack.getMaxDamage();
        if (max > 0) {
            // Damage falls in [max/2, max-1] with integer division; a diamond sword with 1561
            // durability gets nextInt(780) + 780, a value from 780 to 1559.
            stack.setDamageValue(RANDOM.nextInt(max / 2) + max / 2);
        }
        return stack;
    }

    private static void sendRewardNotification(Player player, ItemStack item) {
        Component itemName = item.getHoverName();
        // The opening words are gold (0xFFD700), the surrounding text is white, and the item's own
        // name keeps its styling.
        Component msg = Component.empty()
            .append(Component.literal("Congratulations! ").setStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFFD700))))
            .append(Component.literal("You received ").setStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFFFFFF))))
            .append(itemName)
            .append(Component.literal(" as an extra Vault reward!").setStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFFFFFF))));
        player.sendSystemMessage(msg);
    }
}
