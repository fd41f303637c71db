// Stand-in for Minecraft's Mob: a typed creature with a custom name and a glowing tag.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final EntityType type;
    private Component customName;
    private boolean customNameVisible;
    private boolean glowing;

    public Mob(EntityType type, Level level) {
        super(level);
        this.type = type;
    }

    public EntityType getType() { return type; }

    @Override
    public Component getName() { return customName != null ? customName : type.getDescription(); }

    public void setCustomName(Component name) { customName = name; }

    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    public boolean isCustomNameVisible() { return customNameVisible; }

    public void setGlowingTag(boolean glowing) { this.glowing = glowing; }

    public boolean hasGlowingTag() { return glowing; }
}
