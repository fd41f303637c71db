/*
 * Plays one scripted session through a MinecraftServer and prints every stack the TierDrop hooks
 * touch. Two players join: Alex is made an operator and given play time, and Steve stays a plain
 * player. The session then opens chests in three dimensions, takes crafted results, trades with
 * merchants, uses keys on vaults, tiers a mob's gear and runs the /tierdrop commands, in that
 * order. The helpers share the pattern: take, useKey and the chest loop each build or hand over a
 * stack, let the game call run, then print the stack's name, lore, attribute modifiers and custom
 * data. The run ends by throwing if MixinAgent recorded a weaving failure.
 */
import java.util.List;

import net.fabricmc.loader.launch.MixinAgent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;
import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.VaultBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.vault.VaultBlockEntity;
import net.minecraft.world.level.block.entity.vault.VaultConfig;
import net.minecraft.world.level.block.entity.vault.VaultState;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.norvinia.tierdrop.ItemTierHandler;

// The host's part of one play session on the stand-in server: each thing TierDrop does, as a player meets it.
public class TierDropExample {
    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        server.start();
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        ServerPlayer alex = join(server, "Alex"), steve = join(server, "Steve");
        // Alex becomes an operator so the /tierdrop commands below accept him; Steve is never made
        // one, which sets up the refused command at the end.
        server.getPlayerList().op(alex.nameAndId());
        // 24000 ticks is one in-game day, so this sets ten days, or 240000 ticks, of play time.
        alex.getStats().setValue(alex, Stats.CUSTOM.get(Stats.PLAY_TIME), 10 * 24000);

        System.out.println("== Alex opens a chest in each dimension");
        // x rises by 100 before each chest, giving positions 100, 200 and 300.
        int x = 0;
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            ServerLevel level = server.getLevel(dimension);
            // Alex is moved into each level before the chest there is opened, so the player and
            // the chest are in the dimension being shown.
            alex.setServerLevel(level);
            ChestBlockEntity chest = new ChestBlockEntity(new BlockPos(x += 100, 64, 0), new BlockState());
            level.setBlockEntity(chest);
            chest.setItem(0, new ItemStack(Items.DIAMOND_SWORD));
            chest.setItem(1, new ItemStack(Items.DIAMOND_HELMET));
            chest.setItem(2, new ItemStack(Items.BOW));
            chest.setItem(3, new ItemStack(Items.BREAD, 3));
            System.out.println("-- chest in " + dimension.location());
            // Opening runs the chest hook, and the four slots are read back afterwards; the tests
            // expect bread to stay plain Bread.
            chest.startOpen(alex);
            for (int i = 0; i < 4; i++) print(chest.getItem(i));
        }
        // Alex returns to the overworld so the trades, commands and mob step that follow take
        // place there.
        alex.setServerLevel(overworld);

        System.out.println("== Steve takes a crafted sword and helmet, and Alex a crafted pickaxe, from the crafting result slot");
        // Each take gets a new ResultSlot, and the bound onTake method fits the Slot interface
        // declared below.
        take(new ResultSlot()::onTake, steve, Items.IRON_SWORD);
        take(new ResultSlot()::onTake, steve, Items.IRON_HELMET);
        take(new ResultSlot()::onTake, alex, Items.IRON_PICKAXE);

        System.out.println("== Alex, Hero of the Village, trades with villagers of level 1 and 5 and with a wandering trader");
        // The arguments are duration 48000 ticks (two in-game days), amplifier 1, not ambient, and
        // visible.
        alex.addEffect(new MobEffectInstance(MobEffects.HERO_OF_THE_VILLAGE, 48000, 1, false, true));
        // Both villagers sell a diamond chestplate and the wandering trader sells a crossbow; the
        // tests expect a level-5 villager's result to reach at least tier 3.
        for (Merchant merchant : List.of(new Villager(1), new Villager(5), new WanderingTrader()))
            take(new MerchantResultSlot(merchant)::onTake, alex, merchant instanceof Villager ? Items.DIAMOND_CHESTPLATE : Items.CROSSBOW);

        System.out.println("== A player uses a trial key on a vault, and an ominous trial key on an ominous vault");
        // Kai uses one key and Mia uses two; the tests expect a second use on the same vault to
        // drop nothing more.
        useKey(server, "Kai", new BlockPos(0, 64, 200), false, Items.TRIAL_KEY, 1);
        useKey(server, "Mia", new BlockPos(0, 64, 300), true, Items.OMINOUS_TRIAL_KEY, 2);

        System.out.println("== A zombie in iron gear spawns as an elite");
        Mob zombie = new Mob(EntityType.ZOMBIE, overworld);
        zombie.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        zombie.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        // The gear is set before this call, so the equipped helmet and sword are printed after it
        // along with the mob's name, glowing tag and name visibility.
        ItemTierHandler.processMobTiers(zombie, overworld, 1, 50);
        System.out.println("-- " + zombie.getName().getString() + ", glowing " + zombie.hasGlowingTag() + ", name shown " + zombie.isCustomNameVisible());
        print(zombie.getItemBySlot(EquipmentSlot.HEAD));
        print(zombie.getItemBySlot(EquipmentSlot.MAINHAND));

        System.out.println("== Commands");
        // Alex runs each command as an operator: help first, then unclaim with a quoted name
        // (required because the name has a space), then unclaim against Steve's inventory, then
        // unclaimall for himself and for Steve.
        run(server, alex, "/tierdrop help");
        run(server, alex, "/tierdrop unclaim \"iron pickaxe\"");
        run(server, alex, "/tierdrop unclaim sword Steve");
        run(server, alex, "/tierdrop unclaimall");
        run(server, alex, "/tierdrop unclaimall Steve");
        // Steve is not an operator, so the tests expect this to be refused with "Unknown or
        // incomplete command".
        run(server, steve, "/tierdrop unclaimall");
        // With no player and no target, the console is told the command must be run by a player or
        // name a target.
        run(server, null, "/tierdrop unclaim sword");

        // The recorded failure becomes the cause, so its stack trace shows which mixin did not
        // apply.
        if (MixinAgent.failure() != null) throw new IllegalStateException("A mixin was not woven", MixinAgent.failure());
    }

    /**
     * The player is built in the overworld and registered through placeNewPlayer, so commands can
     * find it by name.
     */
    private static ServerPlayer join(MinecraftServer server, String name) {
        ServerPlayer player = new ServerPlayer(server.getLevel(Level.OVERWORLD), name);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /**
     * This lets ResultSlot's and MerchantResultSlot's onTake, bound to different slots, share the
     * take helper.
     */
    private interface Slot {
        void onTake(ServerPlayer player, ItemStack stack);
    }

    /**
     * The stack is made here and printed after onTake, so any name, lore or data the hook writes
     * into it shows up.
     */
    private static void take(Slot slot, ServerPlayer player, Item item) {
        ItemStack stack = new ItemStack(item);
        slot.onTake(player, stack);
        System.out.println("-- " + player.getName().getString() + " takes");
        print(stack);
    }

    private static void useKey(MinecraftServer server, String name, BlockPos pos, boolean ominous, Item key, int uses) {
        ServerLevel level = server.getLevel(Level.OVERWORLD);
        ServerPlayer player = join(server, name);
        // The player stands centred on the vault's x, at its height, 2.5 blocks toward smaller z.
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() - 2.5);
        BlockState state = new BlockState().setValue(VaultBlock.STATE, VaultState.ACTIVE).setValue(VaultBlock.OMINOUS, ominous);
        // The vault is active, its ominous flag comes from the argument, its loot is a diamond
        // sword and two bread, and it takes the given key.
        level.setBlockEntity(new VaultBlockEntity(pos, state, new VaultConfig(List.of(new ItemStack(Items.DIAMOND_SWORD), new ItemStack(Items.BREAD, 2)), new ItemStack(key))));
        for (int use = 0; use < uses; use++) {
            // A new key is added before each use, and the use is made with whatever the main hand
            // holds.
            player.getInventory().add(new ItemStack(key));
            // Only entities added after this count are printed, so each use lists just its own
            // drops; every new entity is cast to ItemEntity.
            int before = level.getAllEntities().size();
            System.out.println("-- " + name + " uses " + new ItemStack(key).getHoverName().getString() + " on " + (ominous ? "an ominous vault" : "a vault"));
            player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(pos));
            for (Entity entity : level.getAllEntities().subList(before, level.getAllEntities().size())) print(((ItemEntity) entity).getItem());
        }
    }

    /**
     * A null player means the server's own command source, which prints as "console".
     */
    private static void run(MinecraftServer server, ServerPlayer player, String command) {
        System.out.println("-- " + (player == null ? "console" : player.getName().getString()) + ": " + command);
        server.getCommands().performPrefixedCommand(player == null ? server.createCommandSourceStack() : player.createCommandSourceStack(), command);
    }

    private static void print(ItemStack stack) {
        // The count is appended only above one, so three bread print as "Bread x3" and one sword
        // prints as its name alone.
        System.out.println("   " + stack.getHoverName().getString() + (stack.getCount() > 1 ? " x" + stack.getCount() : ""));
        ItemLore lore = stack.get(DataComponents.LORE);
        if (lore != null) for (Component line : lore.lines()) System.out.println("     lore: " + line.getString());
        ItemAttributeModifiers modifiers = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
        // %+.3f always shows a sign and three decimals, so 1.25 prints as +1.250; the attribute is
        // shown by its translated name, followed by the slot and the modifier's id.
        if (modifiers != null) for (ItemAttributeModifiers.Entry entry : modifiers.modifiers())
            System.out.printf("     modifier: %s %+.3f in %s (%s)%n", Component.translatable(entry.attribute().value().getDescriptionId()).getString(),
                    entry.modifier().amount(), entry.slot(), entry.modifier().id());
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data != null) System.out.println("     custom data: " + data.copyTag());
    }
}
