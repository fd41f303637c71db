// Stand-in for Minecraft's Items: the items TierDrop and its example use, each with its kind's components.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.equipment.Equippable;

public class Items {
    public static final Item BREAD = new Item("bread"), TRIAL_KEY = new Item("trial_key"),
            OMINOUS_TRIAL_KEY = new Item("ominous_trial_key"),
            IRON_SWORD = sword("iron_sword", 250), DIAMOND_SWORD = sword("diamond_sword", 1561),
            IRON_HELMET = armor("iron_helmet", 165, EquipmentSlot.HEAD), DIAMOND_HELMET = armor("diamond_helmet", 363, EquipmentSlot.HEAD),
            DIAMOND_CHESTPLATE = armor("diamond_chestplate", 528, EquipmentSlot.CHEST),
            DIAMOND_LEGGINGS = armor("diamond_leggings", 495, EquipmentSlot.LEGS), DIAMOND_BOOTS = armor("diamond_boots", 429, EquipmentSlot.FEET),
            IRON_PICKAXE = tool("iron_pickaxe", 250, ItemTags.PICKAXES), DIAMOND_PICKAXE = tool("diamond_pickaxe", 1561, ItemTags.PICKAXES),
            DIAMOND_AXE = tool("diamond_axe", 1561, ItemTags.AXES), DIAMOND_SHOVEL = tool("diamond_shovel", 1561, ItemTags.SHOVELS),
            BOW = new ProjectileWeaponItem("bow").durability(384), CROSSBOW = new ProjectileWeaponItem("crossbow").durability(465);

    /**
     * Adds no tag, although Minecraft puts swords in the swords item tag, so a tag check for
     * swords is false here.
     */
    private static Item sword(String id, int durability) {
        return new Item(id).durability(durability).with(DataComponents.WEAPON, new Weapon()).with(DataComponents.TOOL, new Tool());
    }

    private static Item tool(String id, int durability, TagKey<Item> tag) { return sword(id, durability).tag(tag); }

    private static Item armor(String id, int durability, EquipmentSlot slot) {
        return new Item(id).durability(durability).with(DataComponents.EQUIPPABLE, new Equippable(slot));
    }
}
