// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class EntityType {
    public static final EntityType ZOMBIE = new EntityType("zombie", MobCategory.MONSTER);

    private final String id;
    private final MobCategory category;

    public EntityType(String id, MobCategory category) {
        this.id = id;
        this.category = category;
    }

    public MobCategory getCategory() { return category; }

    public Component getDescription() { return Component.translatable("entity.minecraft." + id); }
}
