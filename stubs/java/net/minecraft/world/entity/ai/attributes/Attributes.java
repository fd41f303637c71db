// Stand-in for Minecraft's Attributes: the attributes a tier can name.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> ARMOR = register("armor"), ARMOR_TOUGHNESS = register("armor_toughness"),
            ATTACK_DAMAGE = register("attack_damage"), ATTACK_KNOCKBACK = register("attack_knockback"),
            ATTACK_SPEED = register("attack_speed"), BLOCK_BREAK_SPEED = register("block_break_speed"),
            BLOCK_INTERACTION_RANGE = register("block_interaction_range"), BURNING_TIME = register("burning_time"),
            EXPLOSION_KNOCKBACK_RESISTANCE = register("explosion_knockback_resistance"),
            ENTITY_INTERACTION_RANGE = register("entity_interaction_range"),
            FALL_DAMAGE_MULTIPLIER = register("fall_damage_multiplier"), FLYING_SPEED = register("flying_speed"),
            FOLLOW_RANGE = register("follow_range"), GRAVITY = register("gravity"), JUMP_STRENGTH = register("jump_strength"),
            KNOCKBACK_RESISTANCE = register("knockback_resistance"), LUCK = register("luck"),
            MAX_ABSORPTION = register("max_absorption"), MAX_HEALTH = register("max_health"),
            MINING_EFFICIENCY = register("mining_efficiency"), MOVEMENT_EFFICIENCY = register("movement_efficiency"),
            MOVEMENT_SPEED = register("movement_speed"), OXYGEN_BONUS = register("oxygen_bonus"),
            SAFE_FALL_DISTANCE = register("safe_fall_distance"), SCALE = register("scale"),
            SNEAKING_SPEED = register("sneaking_speed"), STEP_HEIGHT = register("step_height"),
            SUBMERGED_MINING_SPEED = register("submerged_mining_speed"), SWEEPING_DAMAGE_RATIO = register("sweeping_damage_ratio"),
            WATER_MOVEMENT_EFFICIENCY = register("water_movement_efficiency"), CAMERA_DISTANCE = register("camera_distance"),
            SPAWN_REINFORCEMENTS_CHANCE = register("spawn_reinforcements_chance"), TEMPT_RANGE = register("tempt_range"),
            WAYPOINT_TRANSMIT_RANGE = register("waypoint_transmit_range"), WAYPOINT_RECEIVE_RANGE = register("waypoint_receive_range");

    /**
     * Attributes here hold only a description id, while Minecraft's also carry default, minimum
     * and maximum values.
     */
    private static Holder<Attribute> register(String name) { return Holder.direct(new Attribute("attribute.name." + name)); }
}
