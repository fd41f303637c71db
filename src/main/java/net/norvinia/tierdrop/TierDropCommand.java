/*
 * Registers a Brigadier /tierdrop command tree that lets operators or the console strip the
 * "tierdrop:origin" key from the custom-data component of items in a player's inventory, either
 * for stacks whose name matches a search string or for every claimed stack, and adds a help
 * message. Both removal handlers follow the same path: resolvePlayer picks the target, each
 * inventory slot is scanned, hasTierClaim tests the key, removeTierClaim rewrites the component,
 * and the count of changed stacks is reported to the source and returned as the command result.
 * Exceptions inside a handler are logged, reported as a failure, and turned into a result of 0.
 */
package net.norvinia.tierdrop;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * TierDrop admin commands.
 *
 * Permission: operators, or the server console
 *
 * Usage:
 *   /tierdrop unclaim <item_name>           — remove tier claim from item(s) matching name
 *   /tierdrop unclaim <item_name> <player>  — same but target another player
 *   /tierdrop unclaimall                    — remove tier claim from ALL tiered items in inventory
 *   /tierdrop unclaimall <player>           — same but target another player
 */
public class TierDropCommand {

    /**
     * Builds one literal root, so the requires check below gates every subcommand, including help.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        // item_name uses StringArgumentType.string(), so a name containing spaces must be quoted,
        // and the optional player argument is nested under item_name, so the name always comes
        // first.
        dispatcher.register(
                Commands.literal("tierdrop")
                        .requires(src -> {
                            // getPlayer gives null for any source that is not a player, such as
                            // the console; such sources pass, while players pass only when they
                            // are on the server's operator list.
                            ServerPlayer player = src.getPlayer();
                            if (player == null) return true;
                            return src.getServer().getPlayerList().isOp(player.nameAndId());
                        })

                        // /tierdrop unclaim <item_name>
                        .then(Commands.literal("unclaim")
                                        .then(Commands.argument("item_name", StringArgumentType.string())
                                                        .executes(ctx -> executeUnclaim(ctx, null,
                                                                        StringArgumentType.getString(ctx, "item_name")))
                                                        // /tierdrop unclaim <item_name> <player>
                                                        .then(Commands.argument("player", EntityArgument.player())
                                                                        .executes(ctx -> executeUnclaim(ctx,
                                                                                        EntityArgument.getPlayer(ctx,
                                                                                                        "player"),
                                                                                        StringArgumentType.getString(
                                                                                                        ctx, "item_name"))))))

                        // /tierdrop unclaimall
                        // /tierdrop unclaimall <player>
                        .then(Commands.literal("unclaimall")
                                        .executes(ctx -> executeUnclaimAll(ctx, null))
                                        .then(Commands.argument("player", EntityArgument.player())
                                                        .executes(ctx -> executeUnclaimAll(ctx,
                                                                        EntityArgument.getPlayer(ctx, "player")))))

                        // /tierdrop help
                        .then(Commands.literal("help")
                                        .executes(TierDropCommand::executeHelp)));
    }

    // ─── unclaim <item_name> ─────────────────────────────────────────────────

    private static int executeUnclaim(CommandContext<CommandSourceStack> ctx,
                    ServerPlayer targetArg, String itemName) {
        // Counts stacks rather than items, so a matching stack of 16 adds one to the total.
        try {
            ServerPlayer player = resolvePlayer(ctx, targetArg);
            if (player == null)
                return 0;

            // Normalize search name — lowercase and trim
            String searchName = itemName.toLowerCase().trim();
            int removed = 0;

            // Walks every index the inventory container exposes, skipping empty slots.
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (stack.isEmpty())
                    continue;

                // Match against both display name and registry ID
                String displayName = stack.getHoverName().getString().toLowerCase();
                // getDescriptionId returns the translation key, for example
                // "item.minecraft.diamond_sword", not a namespaced registry ID.
                String registryId = stack.getItem().getDescriptionId().toLowerCase();

                // Matching is a plain substring test: the search "sword" matches a display name
                // "diamond sword" and the key "item.minecraft.diamond_sword", and "axe" matches a
                // pickaxe as well as an axe.
                boolean nameMatches = displayName.contains(searchName)
                                || registryId.contains(searchName)
                                || registryId.replace("item.", "")
                                                .replace("block.", "")
                                                .replace("minecraft.", "")
                                                .contains(searchName);

                // Only stacks that both match and carry the claim key are changed and counted;
                // matching stacks without the key are left alone.
                if (nameMatches && hasTierClaim(stack)) {
                    // The stack returned by getItem is the one held in the slot, so setting the
                    // component here changes the inventory directly without a setItem call.
                    removeTierClaim(stack);
                    removed++;
                    TierDrop.LOGGER.info("[TierDrop|CMD] Unclaimed '{}' (slot {}) for player {}",
                                    displayName, i, player.getName().getString());
                }
            }

            if (removed > 0) {
                // The lambda passed to sendSuccess needs an effectively final variable, so the
                // running counter is copied first.
                int finalRemoved = removed;
                // Passing false keeps the message from being broadcast to other operators.
                ctx.getSource().sendSuccess(
                                () -> Component.literal("[TierDrop] Removed tier claim from " + finalRemoved
                                                + " item(s) matching \"" + itemName + "\" in "
                                                + player.getName().getString() + "'s inventory."),
                                false);
            } else {
                // A search that changes nothing is reported as a failure and gives a command
                // result of 0.
                ctx.getSource().sendFailure(
                                Component.literal("[TierDrop] No claimed tiered items matching \"" + itemName
                                                + "\" found in " + player.getName().getString() + "'s inventory."));
            }

            return removed;

        } catch (Exception e) {
            // Only the exception message is logged, without its stack trace.
            TierDrop.LOGGER.error("[TierDrop|CMD] unclaim error: {}", e.getMessage());
            ctx.getSource().sendFailure(
                            Component.literal("[TierDrop] Command error: " + e.getMessage()));
            return 0;
        }
    }

    // ─── unclaimall ──────────────────────────────────────────────────────────

    private static int executeUnclaimAll(CommandContext<CommandSourceStack> ctx,
                    ServerPlayer targetArg) {
        // Same scan as executeUnclaim but without any name filter, so every claimed stack in the
        // target's inventory loses its claim.
        try {
            ServerPlayer player = resolvePlayer(ctx, targetArg);
            if (player == null)
                return 0;

            int removed = 0;

            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (stack.isEmpty())
                    continue;

                if (hasTierClaim(stack)) {
                    // The name keeps its original case here, unlike the lowercased name logged by
                    // executeUnclaim.
                    String displayName = stack.getHoverName().getString();
                    removeTierClaim(stack);
                    removed++;
                    TierDrop.LOGGER.info("[TierDrop|CMD] Unclaimed '{}' (slot {}) for player {}",
                                    displayName, i, player.getName().getString());
                }
            }

            if (removed > 0) {
                int finalRemoved = removed;
                ctx.getSource().sendSuccess(
                                () -> Component.literal("[TierDrop] Removed tier claim from " + finalRemoved
                                                + " item(s) in " + player.getName().getString() + "'s inventory."),
                                false);
            } else {
                ctx.getSource().sendFailure(
                                Component.literal("[TierDrop] No claimed tiered items found in "
                                                + player.getName().getString() + "'s inventory."));
            }

            return removed;

        } catch (Exception e) {
            TierDrop.LOGGER.error("[TierDrop|CMD] unclaimall error: {}", e.getMessage());
            ctx.getSource().sendFailure(
                            Component.literal("[TierDrop] Command error: " + e.getMessage()));
            return 0;
        }
    }

    // ─── help ────────────────────────────────────────────────────────────────

    private static int executeHelp(CommandContext<CommandSourceStack> ctx) {
        // The § codes are legacy chat formatting codes that colour each line; the command always
        // returns 1.
        ctx.getSource().sendSuccess(
                        () -> Component.literal(
                                        "§6[TierDrop Commands]\n"
                                                        + "§e/tierdrop unclaim <name>§r — Remove tier claim from items matching name\n"
                                                        + "§e/tierdrop unclaim <name> <player>§r — Same, targets another player (OP 2)\n"
                                                        + "§e/tierdrop unclaimall§r — Remove tier claim from ALL tiered items\n"
                                                        + "§e/tierdrop unclaimall <player>§r — Same, targets another player (OP 2)\n"
                                                        + "§7Item name can be partial — 'sword' matches 'diamond sword', etc."),
                        false);
        return 1;
    }

    // ─── Shared helpers ──────────────────────────────────────────────────────

    /**
     * Resolves the target player — uses the explicit argument if given,
     * otherwise falls back to the command sender.
     */
    private static ServerPlayer resolvePlayer(CommandContext<CommandSourceStack> ctx,
                    ServerPlayer targetArg) {
        // An explicit target wins even when the sender is itself a player.
        if (targetArg != null)
            return targetArg;

        try {
            // getPlayerOrException throws for a non-player source such as the console; the failure
            // message is sent here, and callers treat the null result as a reason to return 0.
            return ctx.getSource().getPlayerOrException();
        } catch (Exception e) {
            ctx.getSource().sendFailure(
                            Component.literal(
                                            "[TierDrop] This command must be run by a player, or specify a target player."));
            return null;
        }
    }

    /**
     * Returns true if this stack has a tierdrop:origin tag set.
     */
    private static boolean hasTierClaim(ItemStack stack) {
        // No custom-data component means no claim; when present, only the key's presence is
        // tested, not its value or type.
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null)
            return false;
        return data.copyTag().contains("tierdrop:origin");
    }

    /**
     * Removes the tierdrop:origin NBT from the stack.
     */
    private static void removeTierClaim(ItemStack stack) {
        CustomData current = stack.get(DataComponents.CUSTOM_DATA);
        // A stack without custom data has nothing to remove, so it is left unchanged.
        if (current == null)
            return;
        // update applies the edit to a copy of the tag and returns a new CustomData, so the result
        // must be stored back with set for the change to reach the stack.
        CustomData updated = current.update(
                        nbt -> {
                            nbt.remove("tierdrop:origin");
                        });
        stack.set(DataComponents.CUSTOM_DATA, updated);
    }
}
