/*
 * Test fixture that every test class uses through SERVER. Class initialisation deletes the
 * TierDrop config file and then starts one MinecraftServer, so tests share that server and a
 * config written fresh at startup. Player records the system messages it receives, player()
 * registers a player and can make it an operator, openChest fills and opens a chest in a chosen
 * dimension, and tier() asserts that a stack shows every sign of tiering and returns its tier
 * number.
 */
package net.norvinia.tierdrop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// One stand-in server for all tests, started as the host starts it, on a fresh config folder.
final class Host {
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("tierdrop_config.json");
    /**
     * SERVER must be declared after CONFIG: static fields initialise in text order, and start()
     * deletes CONFIG.
     */
    static final MinecraftServer SERVER = start();
    /**
     * The whole name must match, for example "[Tier IV] Epic Diamond Sword", where group 1 is
     * "IV"; the alternation backtracks, so "III" still matches even though "I" is tried first.
     */
    private static final Pattern TIER = Pattern.compile("\\[Tier (I|II|III|IV|V|VI|VII|VIII|IX|X)] \\S+ .+");
    /**
     * The list index plus one is the tier, so "IV" at index 3 gives tier 4.
     */
    private static final List<String> ROMAN = List.of("I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X");

    private static MinecraftServer start() {
        try {
            Files.deleteIfExists(CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        MinecraftServer server = new MinecraftServer();
        server.start();
        return server;
    }

    static class Player extends ServerPlayer {
        /**
         * Messages are kept in the order they arrive, so tests can compare them with a List.of of
         * the exact lines.
         */
        final List<String> messages = new ArrayList<>();

        Player(String name) { super(SERVER.getLevel(Level.OVERWORLD), name); }

        @Override
        public void sendSystemMessage(Component message) { messages.add(message.getString()); }
    }

    static Player player(String name, boolean op) {
        Player player = new Player(name);
        SERVER.getPlayerList().placeNewPlayer(player);
        if (op) SERVER.getPlayerList().op(player.nameAndId());
        return player;
    }

    static void openChest(ServerPlayer player, ResourceKey<Level> dimension, ItemStack... items) {
        // Every call puts its chest at the same position, 0,64,0, in the chosen dimension's level.
        ChestBlockEntity chest = new ChestBlockEntity(new BlockPos(0, 64, 0), new BlockState());
        SERVER.getLevel(dimension).setBlockEntity(chest);
        // Items go into slots 0, 1, 2 and so on in argument order, and the chest is opened only
        // after they are all in place.
        for (int i = 0; i < items.length; i++) chest.setItem(i, items[i]);
        chest.startOpen(player);
    }

    // The tier of a stack that was tiered: its name, lore, attribute modifiers and claim are all set.
    static int tier(ItemStack stack) {
        Matcher name = TIER.matcher(stack.getHoverName().getString());
        assertTrue(name.matches(), stack.getHoverName().getString());
        // The lore must have at least two lines, and the second must read "Modifier".
        assertEquals("Modifier", stack.get(DataComponents.LORE).lines().get(1).getString());
        assertFalse(stack.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().isEmpty());
        assertTrue(ItemTierHandler.hasTierAlready(stack));
        return ROMAN.indexOf(name.group(1)) + 1;
    }
}
