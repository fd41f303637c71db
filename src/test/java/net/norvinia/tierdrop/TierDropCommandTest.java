/*
 * Runs /tierdrop unclaim and unclaimall through the server's command dispatcher as Host players
 * and as a console source. Each test checks which stacks lose the claim tag and the exact chat
 * lines produced. claimed() tags a stack and puts it in a player's inventory, then returns that
 * stack so its claim can be checked afterwards. Each test uses new player names because all tests
 * share one server.
 */
package net.norvinia.tierdrop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class TierDropCommandTest {
    private static ItemStack claimed(Host.Player player, Item item) {
        ItemStack stack = new ItemStack(item);
        ItemTierHandler.addClaimedTag(stack);
        player.getInventory().add(stack);
        return stack;
    }

    private static void run(CommandSourceStack source, String command) { Host.SERVER.getCommands().performPrefixedCommand(source, command); }

    @Test
    void unclaimByNameFreesMatchingItemsOnlySoTheyCanBeTieredAgain() {
        Host.Player op = Host.player("Opal", true);
        ItemStack sword = claimed(op, Items.IRON_SWORD), helmet = claimed(op, Items.IRON_HELMET);
        // An unquoted "sword" is expected to match the Iron Sword but not the Iron Helmet.
        run(op.createCommandSourceStack(), "/tierdrop unclaim sword");
        assertEquals(List.of("[TierDrop] Removed tier claim from 1 item(s) matching \"sword\" in Opal's inventory."), op.messages);
        assertFalse(ItemTierHandler.hasTierAlready(sword));
        assertTrue(ItemTierHandler.hasTierAlready(helmet));
        // After the claim is removed, opening the stack in a chest is expected to tier it;
        // Host.tier fails if it does not.
        Host.openChest(op, Level.OVERWORLD, sword);
        Host.tier(sword);
    }

    @Test
    void unclaimWithAPlayerActsOnThatPlayersInventory() {
        Host.Player op = Host.player("Olga", true), target = Host.player("Tess", false);
        ItemStack own = claimed(op, Items.IRON_SWORD), theirs = claimed(target, Items.IRON_SWORD);
        // The quotes keep "iron sword" as one argument, and Tess names the inventory to act on, so
        // the operator's own sword keeps its claim.
        run(op.createCommandSourceStack(), "/tierdrop unclaim \"iron sword\" Tess");
        assertFalse(ItemTierHandler.hasTierAlready(theirs));
        assertTrue(ItemTierHandler.hasTierAlready(own));
    }

    @Test
    void unclaimAllFreesEveryClaimedItem() {
        Host.Player op = Host.player("Omar", true);
        ItemStack sword = claimed(op, Items.IRON_SWORD), helmet = claimed(op, Items.IRON_HELMET);
        run(op.createCommandSourceStack(), "/tierdrop unclaimall");
        assertFalse(ItemTierHandler.hasTierAlready(sword) || ItemTierHandler.hasTierAlready(helmet));
        assertEquals(List.of("[TierDrop] Removed tier claim from 2 item(s) in Omar's inventory."), op.messages);
    }

    @Test
    void refusalsAndFailures() {
        Host.Player player = Host.player("Pat", false), op = Host.player("Oren", true);
        ItemStack sword = claimed(player, Items.IRON_SWORD);
        run(player.createCommandSourceStack(), "/tierdrop unclaimall");
        // A non-operator gets the same reply as for a command that does not exist, and the sword
        // keeps its claim.
        assertEquals(List.of("Unknown or incomplete command"), player.messages);
        assertTrue(ItemTierHandler.hasTierAlready(sword));

        List<String> console = new ArrayList<>();
        // This source has a message sink and the server but no entity, so nothing identifies a
        // player to act on.
        run(new CommandSourceStack(message -> console.add(message.getString()), Host.SERVER, null), "/tierdrop unclaim sword");
        assertEquals(List.of("[TierDrop] This command must be run by a player, or specify a target player."), console);

        run(op.createCommandSourceStack(), "/tierdrop unclaim bow");
        // A search that matches nothing gets this message instead of the removal count.
        assertEquals(List.of("[TierDrop] No claimed tiered items matching \"bow\" found in Oren's inventory."), op.messages);
    }
}
