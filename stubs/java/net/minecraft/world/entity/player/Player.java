// Stand-in for Minecraft's Player: a name, an inventory, and chat that prints a line.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    @Override
    public Component getName() { return Component.literal(name); }

    public Inventory getInventory() { return inventory; }

    /**
     * Always slot 0, where Minecraft reads the selected hotbar slot.
     */
    public ItemStack getMainHandItem() { return inventory.getItem(0); }

    public void sendSystemMessage(Component message) { System.out.println("  [chat to " + name + "] " + message.getString()); }
}
